/**
 * Holds the composite part archive.
 */
public class CompositePartHolder {

    public static ArchiveCache partArchive;
}
