/**
 * Holds the image data archive.
 */
public class CachedTypeLoader {

    public static ArchiveCache imageDataArchive;
}
