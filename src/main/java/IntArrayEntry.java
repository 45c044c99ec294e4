import java.util.HashMap;

/**
 * An int array of the cache, by id; a table of them answers the scripts' array lookups.
 */
public class IntArrayEntry {
	int[] values;
	HashMap<Integer, IntArrayEntry> arrays = new HashMap<Integer, IntArrayEntry>();

	IntArrayEntry() {
	}

	IntArrayEntry(int[] values) {
		this.values = values;
	}

	/** The array with this id in the table; an unknown id gives an empty array. */
	IntArrayEntry getArray(int id, int dummy) {
		IntArrayEntry array = arrays.get(id);
		return array != null ? array : new IntArrayEntry(new int[0]);
	}

	IntArrayEntry getCharacterIndexes(int id, int dummy) {
		return getArray(id, dummy);
	}

	IntArrayEntry get(int id, int dummy) {
		return getArray(id, dummy);
	}

	/** The index of the first element equal to the character, or -1. */
	int indexOf(char c, int dummy) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
