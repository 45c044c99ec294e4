/**
 * Holds the sequence loader and the pitch var-domain loader.
 */
public class CompositeTypeHolder {

    public static ResourceCache compositeTypeLoader;
    public static ArchiveNodeCache pitchCodec;
}
