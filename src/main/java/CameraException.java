/** Thrown by a camera setter called while the camera mode does not allow it. */
public class CameraException extends ClientException {
}
