/**
 * A quick-chat phrase: its text, where each '%' stands for a value, and the kind of each value
 * (which gives its byte size) with the kind's config keys, in the order the values are sent.
 */
public class ArgumentHandler {
	final String text;
	final int[] valueSizes;
	final ResourceKind[] kinds;
	final int[][] keys;

	/**
	 * Reads the phrase file: the text, a value count, then per value its kind id byte and as many
	 * int config keys as the kind has.
	 */
	ArgumentHandler(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		text = buffer.readString((byte) 0);
		int count = buffer.readUnsignedByte((short) 0);
		valueSizes = new int[count];
		kinds = new ResourceKind[count];
		keys = new int[count][];
		for (int i = 0; i < count; i++) {
			int id = buffer.readUnsignedByte((short) 0);
			for (ResourceKind kind : Registry.getKinds(0))
				if (kind.typeId * -1401201571 == id)
					kinds[i] = kind;
			keys[i] = new int[kinds[i].flags * 968244121];
			for (int k = 0; k < keys[i].length; k++)
				keys[i][k] = buffer.readInt(0);
			valueSizes[i] = kinds[i].height * 429589321;
		}
	}

	ResourceKind getColumn(int index, int dummy) {
		return kinds[index];
	}

	int getIntValue(int index, int key, int dummy) {
		return keys[index][key];
	}

	int getColumnCount(byte dummy) {
		return kinds.length;
	}

	/** Writes the phrase's values, each in its size. */
	void encode(RSByteBuffer stream, int[] args, int dummy) {
		for (int i = 0; i < valueSizes.length; i++) {
			long value = args != null && i < args.length ? args[i] : 0;
			for (int shift = (valueSizes[i] - 1) * 8; shift >= 0; shift -= 8)
				stream.writeByte((int) (value >> shift), dummy);
		}
	}

	/**
	 * Reads the phrase's values and gives the text with each '%' replaced by its value, as the phrase
	 * loader's name lookup names it (an item's name, an enum's string), else the number.
	 */
	String readChatText(RSByteBuffer buffer, byte dummy) {
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '%' && next < valueSizes.length) {
				long value = 0;
				for (int b = 0; b < valueSizes[next]; b++)
					value = value << 8 | buffer.readUnsignedByte((short) 0);
				String name = SceneObject.dataCache.nameLookup.resolveName(kinds[next], keys[next], value);
				out.append(name != null ? name : String.valueOf(value));
				next++;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
