/** Rebuilds the ground item pile drawn on one scene tile from the client's ground item table. */
public class TileUpdater {
	static void updateTile(int plane, int x, int y, int unused) {
		Region region = client.region;
		CollisionMap2 scene = region.getSceneGraph((byte) 0);
		if (scene == null || scene.tiles == null)
			return;
		Tile2 base = region.getSceneBase(0);
		int worldX = x + base.gameSceneBaseX * -304916251;
		int worldY = y + base.gameSceneBaseY * -487893351;
		// The table key packs plane from bit 28 up, world y from bit 14 and world x below that;
		// plane 1, x 3222, y 3200 gives 268435456 + 52428800 + 3222.
		ItemStack stack = (ItemStack) client.groundItems.get((long) (plane << 28 | worldY << 14 | worldX));
		// The old pile is removed before the null check, so a tile with no stack ends up with no
		// pile at all.
		scene.removeSpecialObject(plane, x, y, 0);
		if (stack == null)
			return;
		ItemNode[] top = new ItemNode[3];
		int count = 0;
		for (ItemNode item = (ItemNode) stack.items.first(0); item != null && count < 3; item = (ItemNode) stack.items.next((byte) 0))
			top[count++] = item;
		// A stack with no items is unlinked from the table, so later updates find nothing for this
		// tile.
		if (count == 0) {
			stack.unlink((byte) 0);
			return;
		}
		int level = plane;
		// A bridge tile below plane 3 draws its pile one level higher.
		if (plane < 3 && region.getCollisionMaps(0).isBridge(x, y, (short) 0))
			level++;
		// Tiles are 512 units wide, so tile 10 has its centre at 5376.
		int centreX = (x << 9) + 256;
		int centreZ = (y << 9) + 256;
		int height = HeightMap.getHeight(centreX, centreZ, plane, 0);
		GroundItemStack pile = new GroundItemStack(scene, plane, centreX, height, centreZ, level);
		pile.primaryItemId = top[0].width * -2110143683 * 1777966533;
		pile.primaryItemVariant = top[0].height * 1344221383 * 1510779347;
		if (count > 1) {
			pile.secondaryItemId = top[1].width * -2110143683 * 637988529;
			pile.secondaryItemVariant = top[1].height * 1344221383 * -703182043;
		}
		if (count > 2) {
			pile.tertiaryItemId = top[2].width * -2110143683 * 619594541;
			pile.tertiaryItemVariant = top[2].height * 1344221383 * -1272129531;
		}
		scene.addSpecialObject(plane, x, y, height, pile, 0);
	}
}
