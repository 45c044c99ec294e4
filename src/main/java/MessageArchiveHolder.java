/**
 * Holds the messages archive.
 */
public class MessageArchiveHolder {

    public static ArchiveCache messageArchive;
}
