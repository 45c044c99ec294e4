/**
 * Holds the maps archive.
 */
public class MapArchiveHolder {

    public static ArchiveCache mapArchive;
}
