/**
 * Holds the image source built from the image archives.
 */
public class ImageLoaderHolder {

    public static DualArchiveImageLoader imageSource;
}
