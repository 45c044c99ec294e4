/** Holder of the shared data archive. */
public class SharedArchiveHolder {
    static ArchiveCache sharedArchive;
}
