/** One flag per 8x8 chunk of the current map: chunks whose locs count from level 0 on the minimap. */
public class ChunkOption {
	static boolean[][] chunkFlags;
}
