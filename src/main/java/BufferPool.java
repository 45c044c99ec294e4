/** Byte arrays for stream buffers, from the pools the buffers share; also holds the world map's centre Y (times 174537003), a selected tri-state and the menu groups' placement order (sameKey). */
public class BufferPool {
	static int bufferIndex;
	static TriState selectedState;

	/**
	 * Whether a menu group placed with the entry first goes before one placed with second:
	 * use-on-target options come first, then ordinary options, then the examine and cancel kind
	 * (opcode 1000 and up, the lowered 2000 and up too), as MenuInputHandler.processInput orders the
	 * entries; within a kind the newer group goes first, as the newer entry draws above, so Cancel
	 * stays last.
	 */
	static boolean sameKey(MenuEntry first, MenuEntry second, byte dummy) {
		return MenuGroup.rank(first) <= MenuGroup.rank(second);
	}

	/** A byte array of at least size bytes; a pooled one comes from the smallest size class that holds it. */
	static byte[] allocate(int size, boolean pooled, int dummy) {
		if (pooled) {
			for (int i = 0; i < RSByteBuffer.poolSizes.length; i++) {
				if (size <= RSByteBuffer.poolSizes[i]) {
					byte[] array;
					synchronized (RSByteBuffer.pools) {
						array = (byte[]) RSByteBuffer.pools[i].poll();
					}
					return array != null ? array : new byte[RSByteBuffer.poolSizes[i]];
				}
			}
		}
		return new byte[size];
	}
}
