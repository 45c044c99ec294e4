/**
 * Holds the layouts archive.
 */
public class LayoutArchiveHolder {

    public static ArchiveCache layoutArchive;
}
