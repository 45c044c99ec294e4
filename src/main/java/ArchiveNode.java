/** Holder of one archive. */
public class ArchiveNode {
    static ArchiveCache archive;
}
