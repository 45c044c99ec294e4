/** The camera position an interpolated camera move starts from. */
public class CameraOrigin {
    static int timingBase;
}
