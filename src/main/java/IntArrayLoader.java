/** The chat name prefix of a rank: its crown icon. */
public class IntArrayLoader {
	/** The icon tag for a rank above 0 (icon rank - 1), else nothing. */
	static String getRankPrefix(int rank, int dummy) {
		return rank > 0 ? "<img=" + (rank - 1) + ">" : "";
	}
}
