/** One entry of the searchable name list: its display name and whether it may be listed. */
public class NameEntry {
	boolean visible;
	String name;

	String getDisplayName(int dummy) {
		return name;
	}

	String getText(int dummy) {
		return name;
	}
}
