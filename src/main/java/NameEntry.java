/** One entry of the searchable name list: its display name and whether it may be listed. */
public class NameEntry {
	boolean visible;
	String displayName;

	String getDisplayName(int dummy) {
		return displayName;
	}
}
