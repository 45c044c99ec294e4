/** The target text of a menu entry, for the menu-entry script op. */
public class EntryPlayerValues {
	static String getPlayerValue(MenuEntry entry, int dummy) {
		return entry == null || entry.ownerName == null ? "" : entry.ownerName;
	}
}
