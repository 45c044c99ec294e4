/** The entries a script reads by index (Entry.value is stored times 1865726453). */
public class EntryHolder {
	Entry[] entryValues;
}
