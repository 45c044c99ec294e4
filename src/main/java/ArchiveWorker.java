/** Holder of one archive. */
public class ArchiveWorker {
    static ArchiveCache archive;
}
