/** Refreshes what is drawn from the scene once a new one is built. */
public class SceneRefresher {
	static void refresh(int unused) {
		if (client.region != null && client.region.getTerrain(0) != null)
			client.region.refreshTerrain();
	}
}
