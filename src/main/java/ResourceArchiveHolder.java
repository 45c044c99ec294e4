/**
 * Holds the resources archive.
 */
public class ResourceArchiveHolder {

    public static ArchiveCache resourceArchive;
}
