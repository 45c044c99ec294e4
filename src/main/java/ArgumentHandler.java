/**
 * A quick-chat phrase: its text, where each '%' stands for a value, and the byte size of each
 * value (1, 2, 4 or 8), in the order the values are sent.
 */
public class ArgumentHandler {
	final String text;
	final int[] valueSizes;

	/** Reads the phrase file: the text, a value count, then one size byte per value. */
	ArgumentHandler(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		text = buffer.readString((byte) 0);
		valueSizes = new int[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < valueSizes.length; i++)
			valueSizes[i] = buffer.readUnsignedByte((short) 0);
	}

	/** Writes the phrase's values, each in its size. */
	void encode(RSByteBuffer stream, int[] args, int dummy) {
		for (int i = 0; i < valueSizes.length; i++) {
			long value = args != null && i < args.length ? args[i] : 0;
			for (int shift = (valueSizes[i] - 1) * 8; shift >= 0; shift -= 8)
				stream.writeByte((int) (value >> shift), dummy);
		}
	}

	/** Reads the phrase's values and gives the text with each '%' replaced by its value. */
	String readChatText(RSByteBuffer buffer, byte dummy) {
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '%' && next < valueSizes.length) {
				long value = 0;
				for (int b = 0; b < valueSizes[next]; b++)
					value = value << 8 | buffer.readUnsignedByte((short) 0);
				out.append(value);
				next++;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
