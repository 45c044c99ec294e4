/** One flag per 8 by 8 block of the current map. */
public class ChunkFlagMap {
	static boolean[][] chunkFlags;
}
