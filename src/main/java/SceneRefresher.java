/** Refreshes what is drawn from the scene once a new one is built: the environment the server set applies to it at once. */
public class SceneRefresher {
	static void refresh(int unused) {
		if (client.region != null && client.region.getTerrain(0) != null)
			client.region.getTerrain(0).setRegionOverlay(client.region, client.region.getTerrain(0).getTransitionTarget((byte) 0), 0, (byte) 0);
	}
}
