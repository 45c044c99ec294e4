/** Holder of one archive. */
public class ArchiveTable {
    static ArchiveCache archive;
}
