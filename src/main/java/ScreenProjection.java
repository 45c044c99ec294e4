/** Projects a point above an actor onto the screen, into client.screenCoords (x below 0 when off screen). */
public class ScreenProjection {
	static void showOverlay(PathingEntity entity, int height, boolean flag, int dummy) {
		Vector3 position = entity.getTransform().position;
		Cache.worldToScreen(entity.plane, (int) position.x, (int) position.z, 0, height, flag, false, dummy);
	}
}
