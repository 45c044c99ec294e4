/** The camera mode. */
public class CameraSettings {
    static int cameraMode;
}
