/** The light groups kept across scene rebuilds. */
public class SceneLights {
	/** Forgets the saved light group states once the map has moved, unless asked to keep them. */
	static void reset(boolean keep, byte unused) {
		if (keep || client.region == null)
			return;
		CollisionMap2 scene = client.region.getSceneGraph((byte) 0);
		if (scene != null)
			scene.setLightGroupSnapshot(new java.util.HashMap(), unused);
	}
}
