/** The text shown for a menu entry or a named node. */
public class EntryNames {
    static String getEntryName(NamedNode node, byte guard) {
        return node.name;
    }

    static String getName(MenuEntry entry, byte guard) {
        return entry.target == null || entry.target.isEmpty() ? entry.option : entry.option + " " + entry.target;
    }
}
