/** Where the camera looks and how high above the ground it is held. */
public class CameraTarget {
    static int targetX;
    static int heightOffset;
}
