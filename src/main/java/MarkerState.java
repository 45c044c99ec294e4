/**
 * The minimap markers collected from the scene, dropped when the scene is left.
 */
public class MarkerState {
   static void reset(int dummy) {
      ClientUtils.markers.clear((byte) 0);
      ClientUtils.pathCounter = 0;
   }
}
