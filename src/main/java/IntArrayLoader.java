/** The chat name prefix of a rank (its crown icon), the hidden string constants, and the cache int arrays by id. */
public class IntArrayLoader {
	/** The icon tag of a chat mode's icon index (its sortKey; callers pass none for -1, no icon). */
	static String getRankPrefix(int rank, int dummy) {
		return "<img=" + rank + ">";
	}

	/**
	 * The client's hidden string constants. Their table is not part of this build and is not
	 * restored (the owner's rule on hidden strings), so asking for one fails.
	 */
	static String getStringConstant(int index, int dummy) {
		throw new UnsupportedOperationException("hidden string constant " + index);
	}

	/**
	 * Writes up to 36 mouse events the server has not been told of, each as its type + 1 (byte),
	 * x and y (shorts) and the ms since the one before (short).
	 */
	static void writeEvents(RSByteBuffer buffer, int dummy) {
		int count = 0;
		for (QueuedEvent event = IntParser.firstUnreported(); event != null && count < 36; event = (QueuedEvent) client.clickTargets.next(0)) {
			long time = event.getTime(0);
			buffer.writeByte(event.getType((byte) 0) + 1, 0);
			buffer.writeShort(event.getX(0), (short) 0);
			buffer.writeShort(event.getY(0), (short) 0);
			buffer.writeShort((int) Math.min(65535L, IntParser.reportedTime == 0L ? 0L : time - IntParser.reportedTime), (short) 0);
			IntParser.reportedTime = time;
			IntParser.reportedEvent = event;
			count++;
		}
	}

	/** The values of the cache int array with this id. */
	static int[] load(int id, int dummy) {
		return ColourTable.arrayStore.getArray(id, dummy).values;
	}
}
