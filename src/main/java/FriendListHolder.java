/** Changes to a clan chat channel: a count, then per change a kind (1 set member, 2 remove member, 3 rename) and its values. */
public class FriendListHolder {
	final RSByteBuffer buffer;

	FriendListHolder(RSByteBuffer buffer) {
		this.buffer = buffer;
	}

	void apply(ClanChannel channel, byte dummy) {
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			int kind = buffer.readUnsignedByte((short) 0);
			if (kind == 1) {
				int index = buffer.readUnsignedShort();
				String name = buffer.readString((byte) 0);
				byte rank = (byte) buffer.readByte((short) 256);
				int world = buffer.readUnsignedShort();
				if (channel != null)
					channel.setMember(index, name, rank, world);
			} else if (kind == 2) {
				int index = buffer.readUnsignedShort();
				if (channel != null)
					channel.removeMember(index);
			} else if (kind == 3) {
				String label = buffer.readString((byte) 0);
				if (channel != null)
					channel.label = label;
			}
		}
	}
}
