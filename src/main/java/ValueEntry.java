/**
 * Reads the news slot of an entry table (type 1): a big smart news index, an alignment byte for
 * each axis, shorts x and y, unsigned shorts width and height, ints text and shadow colour, an
 * int background colour and a byte that is 1 when the background is drawn.
 */
public class ValueEntry {
	static SlotEntry decode(RSByteBuffer buffer, int dummy) {
		int id = buffer.readBigSmart((byte) 0);
		ScriptInvoker horizontal = ScriptUtils3.getVisibilityValues(0)[buffer.readUnsignedByte((short) 0)];
		DefinitionStore vertical = FlagType.getValues(0)[buffer.readUnsignedByte((short) 0)];
		int x = buffer.readShort(0);
		int y = buffer.readShort(0);
		int width = buffer.readUnsignedShort();
		int height = buffer.readUnsignedShort();
		int textColour = buffer.readInt(0);
		int shadowColour = buffer.readInt(0);
		int colour = buffer.readInt(0);
		return new SlotEntry(id, horizontal, vertical, x, y, width, height, textColour, shadowColour, colour, buffer.readUnsignedByte((short) 0) == 1);
	}
}
