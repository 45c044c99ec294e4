/**
 * Holds the image source built from the image archives: the texture source the toolkits, the
 * interface and actor models and the player appearances are made with.
 */
public class ImageLoaderHolder {

    public static DualArchiveImageLoader imageSource;
}
