/** Holder of one archive. */
public class ArchiveSet {
    static ArchiveCache archive;
}
