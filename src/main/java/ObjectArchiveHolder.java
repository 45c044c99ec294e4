/**
 * Holds the objects archive.
 */
public class ObjectArchiveHolder {

    public static ArchiveCache objectArchive;
}
