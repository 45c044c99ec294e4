/** Holder of one archive. */
public class ArchiveRegistry {
    static ArchiveCache archive;
}
