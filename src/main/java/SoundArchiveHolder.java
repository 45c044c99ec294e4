/**
 * Holds the sounds archive.
 */
public class SoundArchiveHolder {

    public static ArchiveCache soundArchive;
}
