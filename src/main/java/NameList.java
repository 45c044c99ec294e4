import java.util.Arrays;
import java.util.List;

/**
 * The searchable name list: a lower block of names from index 0 and an upper block from 32768,
 * each entry a display name and whether it may be listed.
 */
public class NameList {
	NameEntry[] lower = new NameEntry[0];
	NameEntry[] upper = new NameEntry[0];
	/** Read times -189060091 and 319387301. */
	int lowerCount;
	int upperCount;

	void setBlocks(NameEntry[] lower, NameEntry[] upper) {
		this.lower = lower;
		this.upper = upper;
		lowerCount = lower.length * -1244479283;
		upperCount = upper.length * -540442323;
	}

	/** The index is a 16-bit id: the search keeps its matches as shorts, so 32768 and up come in negative. */
	NameEntry getEntry(int index, int dummy) {
		index &= 0xffff;
		return index >= 32768 ? upper[index - 32768] : lower[index];
	}

	NameEntry lookup(int index, int dummy) {
		return getEntry(index, dummy);
	}

	List getEntries(int dummy) {
		return Arrays.asList(lower);
	}
}
