/** Decodes base-64 text into bytes. */
public class Base64Codec {
	/** Decodes text into out from offset on, stopping at the first character outside the alphabet; returns the bytes written. */
	static int decode(String text, byte[] out, int offset, int dummy) {
		int start = offset;
		int bits = 0;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			int value = Base64Chars.charValue(text.charAt(i), dummy);
			if (value == -1)
				break;
			bits = bits << 6 | value;
			count += 6;
			if (count >= 8) {
				count -= 8;
				if (offset < out.length)
					out[offset++] = (byte) (bits >> count);
			}
		}
		return offset - start;
	}
}
