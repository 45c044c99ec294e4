/** The text shown for a menu entry. */
public class EntryNames {
    static String getEntryName(MenuEntry entry, byte guard) {
        return getName(entry, guard);
    }

    static String getName(MenuEntry entry, byte guard) {
        return entry.ownerName == null || entry.ownerName.isEmpty() ? entry.option : entry.option + " " + entry.ownerName;
    }
}
