/**
 * Numbers the entities the camera follows; restarts from 0 with each scene.
 */
public class CameraTracker {
   static int idCounter;
}
