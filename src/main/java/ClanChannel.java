/** A clan chat channel as the server sends it: its name (label), and per member the name, rank and world. */
public class ClanChannel {
	String label;
	int memberCount;
	String[] memberNames;
	byte[] memberRanks;
	int[] memberWorlds;

	ClanChannel(RSByteBuffer buffer) {
		label = buffer.readString((byte) 0);
		memberCount = buffer.readUnsignedShort();
		memberNames = new String[memberCount];
		memberRanks = new byte[memberCount];
		memberWorlds = new int[memberCount];
		for (int i = 0; i < memberCount; i++) {
			memberNames[i] = buffer.readString((byte) 0);
			memberRanks[i] = (byte) buffer.readByte((short) 256);
			memberWorlds[i] = buffer.readUnsignedShort();
		}
	}

	void setMember(int index, String name, byte rank, int world) {
		if (index >= memberNames.length) {
			int size = Math.max(index + 1, memberNames.length * 2);
			memberNames = java.util.Arrays.copyOf(memberNames, size);
			memberRanks = java.util.Arrays.copyOf(memberRanks, size);
			memberWorlds = java.util.Arrays.copyOf(memberWorlds, size);
		}
		memberNames[index] = name;
		memberRanks[index] = rank;
		memberWorlds[index] = world;
		if (index >= memberCount)
			memberCount = index + 1;
	}

	void removeMember(int index) {
		if (index < 0 || index >= memberCount)
			return;
		memberCount--;
		System.arraycopy(memberNames, index + 1, memberNames, index, memberCount - index);
		System.arraycopy(memberRanks, index + 1, memberRanks, index, memberCount - index);
		System.arraycopy(memberWorlds, index + 1, memberWorlds, index, memberCount - index);
	}
}
