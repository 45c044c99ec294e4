/** How high above the ground the point the camera looks at is held. */
public class CameraTarget {
    static int heightOffset;
}
