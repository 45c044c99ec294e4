/** Indexed value slots a script reads (each value stored times 1865726453). */
public class EntryHolder {
	Slot[] entryValues;

	static class Slot {
		int value;
	}
}
