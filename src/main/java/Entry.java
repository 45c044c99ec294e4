/**
 * A member of a clan chat channel (EntryList): its name (label), its world (value, stored times
 * 1865726453) and its rank (type).
 */
public class Entry implements TableEntry {
	String label;
	int value;
	byte type;
}
