/** Holder of one archive. */
public class ArchiveBank {
    static ArchiveCache archive;
}
