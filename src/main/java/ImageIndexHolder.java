/**
 * Holds the image index archive.
 */
public class ImageIndexHolder {

    public static ArchiveCache imageIndexArchive;
}
