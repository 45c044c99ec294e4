/**
 * Holds the map data archive.
 */
public class MapDataHolder {

    public static ArchiveCache mapDataArchive;
}
