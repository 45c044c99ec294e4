/** The option text of a menu entry, for the menu-entry script op. */
public class EntryDefinitionLoader {
	static String loadDefinition(MenuEntry entry, int dummy) {
		return entry == null || entry.option == null ? "" : entry.option;
	}
}
