/** Tile settings of each plane from the terrain files, and the tiles that solid locs block. */
public class CollisionMap {
	static final int BRIDGE = 2;
	static final int ROOF = 4;
	static final int FORCE_VISIBLE = 8;
	/** Settings byte of each tile: 1 blocked floor, 2 bridge, 4 roof, 8 shown from the plane below. */
	public byte[][][] tileSettings;
	/** How many solid locs cover each tile. */
	public int[][][] blockCounts;

	public CollisionMap(int planes, int width, int length) {
		tileSettings = new byte[planes][width][length];
		blockCounts = new int[planes][width][length];
	}

	public boolean isBridge(int x, int y, short unused) {
		return tileSettings.length > 1 && x >= 0 && y >= 0 && x < tileSettings[1].length && y < tileSettings[1][x].length
				&& (tileSettings[1][x][y] & BRIDGE) != 0;
	}

	public boolean hasBridge(int x, int y, short unused) {
		return isBridge(x, y, unused);
	}

	public boolean isBridgeTile(int x, int y, short unused) {
		return isBridge(x, y, unused);
	}

	public boolean isFlagged(int x, int y, short unused) {
		return isBridge(x, y, unused);
	}

	/** Whether the tile on level is drawn for a viewer on plane: its own plane unless roofed, higher ones when marked. */
	public boolean isBlocked(int plane, int level, int x, int y, int unused) {
		int settings = tileSettings[level][x][y];
		if (level == plane)
			return (settings & ROOF) == 0 || level == 0 || (tileSettings[level - 1][x][y] & ROOF) == 0;
		return (settings & FORCE_VISIBLE) != 0 || level > 0 && (tileSettings[level - 1][x][y] & BRIDGE) != 0;
	}

	public boolean isVisible(int plane, int level, int x, int y, int unused) {
		return isBlocked(plane, level, x, y, unused);
	}

	/** Whether a solid loc or a blocked floor setting stops movement onto the tile. */
	public boolean isSolid(int plane, int x, int y) {
		return blockCounts[plane][x][y] > 0 || (tileSettings[plane][x][y] & 1) != 0;
	}

	void blockArea(int plane, int x, int y, int width, int length) {
		for (int dx = 0; dx < width; dx++)
			for (int dy = 0; dy < length; dy++)
				if (x + dx < blockCounts[plane].length && y + dy < blockCounts[plane][0].length)
					blockCounts[plane][x + dx][y + dy]++;
	}

	void unblockArea(int plane, int x, int y, int width, int length) {
		for (int dx = 0; dx < width; dx++)
			for (int dy = 0; dy < length; dy++)
				if (x + dx < blockCounts[plane].length && y + dy < blockCounts[plane][0].length && blockCounts[plane][x + dx][y + dy] > 0)
					blockCounts[plane][x + dx][y + dy]--;
	}

	public void release(byte unused) {
		for (int plane = 0; plane < tileSettings.length; plane++) {
			for (int x = 0; x < tileSettings[plane].length; x++) {
				java.util.Arrays.fill(tileSettings[plane][x], (byte) 0);
				java.util.Arrays.fill(blockCounts[plane][x], 0);
			}
		}
	}

	static EnumMode[] getAllModes(int unused) {
		return new EnumMode[] { EnumMode.MODE_A, EnumMode.MODE_B, EnumMode.MODE_C };
	}
}
