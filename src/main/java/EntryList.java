/** A list of named entries (a chat channel's members); count is stored times -1064679591. */
public class EntryList {
	int count;
	EntryData[] entries;

	/** The index of the entry named name, or -1. */
	int indexOf(String name, byte dummy) {
		for (int i = 0; i < count * 1018925289; i++)
			if (entries[i] != null && entries[i].name.equals(name))
				return i;
		return -1;
	}
}
