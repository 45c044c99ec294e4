/**
 * The change packet of a clan chat channel (SET_FRIEND_LIST): a short count, then per change a kind
 * byte and the member update it builds, in that update's own layout: 1 EntryAddUpdate (a member
 * joins), 2 EntryRemoveUpdate (a member leaves), 3 EntrySetUpdate and 4 EntryReplaceUpdate (a
 * member's name, rank and world change). The kind numbers were chosen here.
 */
public class FriendListHolder {
	final RSByteBuffer buffer;

	FriendListHolder(RSByteBuffer buffer) {
		this.buffer = buffer;
	}

	/** Reads each change and applies it to the channel; with no channel the changes are read only. */
	void apply(EntryList channel, byte dummy) {
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			// The updates keep an owner that nothing reads.
			int kind = buffer.readUnsignedByte((short) 0);
			EntryTableUpdate update = kind == 1 ? new EntryAddUpdate(null) : kind == 2 ? new EntryRemoveUpdate(null)
					: kind == 3 ? new EntrySetUpdate(null) : new EntryReplaceUpdate(null);
			update.decode(buffer, 0);
			if (channel != null)
				update.applyState(channel);
		}
	}
}
