/** The base-64 alphabet: the 6-bit value of each character, '+' or '-' for 62 and '/' or '_' for 63. */
public class Base64Chars {
	static final int[] VALUES = new int[128];

	static {
		java.util.Arrays.fill(VALUES, -1);
		for (int i = 0; i < 26; i++) {
			VALUES['A' + i] = i;
			VALUES['a' + i] = 26 + i;
		}
		for (int i = 0; i < 10; i++)
			VALUES['0' + i] = 52 + i;
		VALUES['+'] = VALUES['-'] = 62;
		VALUES['/'] = VALUES['_'] = 63;
	}

	/** The character's 6-bit value, or -1 for padding and any character outside the alphabet. */
	static int charValue(char c, int dummy) {
		return c < 128 ? VALUES[c] : -1;
	}
}
