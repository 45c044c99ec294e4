/** The full shown text of a menu entry, for the menu-entry script op. */
public class EntrySettingLookup {
	static String getSetting(MenuEntry entry, byte dummy) {
		return entry == null ? "" : EntryNames.getName(entry, dummy);
	}
}
