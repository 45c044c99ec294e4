/** Holder of one archive. */
public class PrimaryArchives {
    static ArchiveCache archive;
}
