/** Holder of one archive. */
public class ArchiveStore {
    static ArchiveCache archive;
}
