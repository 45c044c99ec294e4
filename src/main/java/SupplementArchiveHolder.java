/**
 * Holds the supplements archive.
 */
public class SupplementArchiveHolder {

    public static ArchiveCache supplementArchive;
}
