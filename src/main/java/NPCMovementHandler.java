/** Formats item counts for text: digits grouped by commas, or shortened to K and M. */
public class NPCMovementHandler {
	static String formatNumber(int count, boolean shorten, int dummy) {
		if (shorten && count >= 10000000)
			return count / 1000000 + "M";
		if (shorten && count >= 100000)
			return count / 1000 + "K";
		String digits = Integer.toString(Math.abs(count));
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0)
				out.append(',');
			out.append(digits.charAt(i));
		}
		return count < 0 ? "-" + out : out.toString();
	}
}
