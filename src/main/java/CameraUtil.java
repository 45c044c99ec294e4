/**
 * Puts an entity's position into client.cameraPosition for scripts.
 */
public class CameraUtil {
   static void computePosition(SceneEntity entity, int point, boolean world, int dummy) {
      Vector3 position = entity.getTransform().position;
      client.cameraPosition[0] = position.x;
      client.cameraPosition[1] = position.y;
      client.cameraPosition[2] = position.z;
   }
}
