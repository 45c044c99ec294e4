/**
 * Holds the yaw var-domain loader.
 */
public class AxisCodecHolder {

    public static ArchiveNodeCache yawCodec;
}
