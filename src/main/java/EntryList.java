/**
 * A clan chat channel as the server sends it (SET_WORLD_LIST): its name (label) and its members,
 * the table's entries, each an Entry (name, rank as its type, world as its value); the member
 * updates of the channel's change packet (FriendListHolder) add, remove and overwrite them. count
 * is stored times -1064679591.
 */
public class EntryList extends EntryTable {
	String label;
	int count;

	/** The name, then a short member count and per member its name, rank byte and world short. */
	EntryList(RSByteBuffer buffer) {
		label = buffer.readString((byte) 0);
		entries = new TableEntry[buffer.readUnsignedShort()];
		for (int i = 0; i < entries.length; i++) {
			Entry member = new Entry();
			member.label = buffer.readString((byte) 0);
			member.type = buffer.readByte((short) 256);
			member.value = buffer.readUnsignedShort() * 1865726453;
			entries[i] = member;
		}
		count = entries.length * -1064679591;
	}

	@Override
	void addEntry(Entry entry, int dummy) {
		super.addEntry(entry, dummy);
		count += -1064679591;
	}

	@Override
	void removeEntry(int index, int dummy) {
		super.removeEntry(index, dummy);
		count -= -1064679591;
	}

	/** The index of the member named name, or -1. */
	int indexOf(String name, byte dummy) {
		for (int i = 0; i < count * 1018925289; i++)
			if (entries[i] != null && name.equals(((Entry) entries[i]).label))
				return i;
		return -1;
	}
}
