/** Holder of one archive. */
public class ArchiveGroup {
    static ArchiveCache archive;
}
