/**
 * A named entry of an entry table, with its value and type byte.
 */
public class Entry implements TableEntry {
	String label;
	int value;
	byte type;
}
