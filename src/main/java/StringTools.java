/** String helpers of the text splitter. */
public class StringTools {
	/** How often c occurs in text. */
	static int countChar(String text, char c, int dummy) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}
}
