/** Byte arrays for stream buffers, from the pools the buffers share; also holds the world map's centre Y (times 174537003) and a selected tri-state. */
public class BufferPool {
	static int bufferIndex;
	static TriState selectedState;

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
