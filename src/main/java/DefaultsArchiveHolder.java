/** Holder of the defaults archive. */
public class DefaultsArchiveHolder {
    static ArchiveCache defaultsArchive;
}
