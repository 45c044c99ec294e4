/** Holder of one archive. */
public class OptionalArchives {
    static ArchiveCache archive;
}
