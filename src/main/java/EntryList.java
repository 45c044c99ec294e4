/** A list of named entries (a chat channel's members); count is stored times -1064679591. */
public class EntryList {
	int count;
	EntryData[] entries;
}
