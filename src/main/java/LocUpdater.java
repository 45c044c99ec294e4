/** Applies pending loc changes to a region whose scene is still being built in the background. */
public class LocUpdater {
	/** Takes the loc of a scene layer off a tile of the loading region, leaving the replacement to its own build. */
	static void applyLocInteraction(int plane, int layer, int x, int y, Object replacement, int unused) {
		Region region = client.region;
		if (region == null || region.getSceneRenderer((byte) 0) == null || region.getScene((byte) 0) == null)
			return;
		region.getSceneRenderer((byte) 0).drawTile(RenderHolder.renderer, plane, layer, x, y, unused);
	}
}
