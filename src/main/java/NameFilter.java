/** Whether a name is on the player's ignore list. */
public class NameFilter {
	static boolean isIgnored(String name, byte dummy) {
		return name != null && BufferedStreamReader.indexOfName(name, dummy) != -1;
	}
}
