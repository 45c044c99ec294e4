import java.util.HashMap;

/** The quick-chat phrases by id, loaded from the chat phrase archive, and the world list the lobby sends. */
public class ChatResources {
	static ChatResources textDecoderTable = new ChatResources();

	static int[] worldIds = new int[0];
	static int[] worldFlags = new int[0];
	static String[] worldHosts = new String[0];
	static String[] worldActivities = new String[0];
	static int[] worldPlayers = new int[0];
	static AnimationScriptOps[] worldPings = new AnimationScriptOps[0];

	final HashMap<Integer, ArgumentHandler> phrases = new HashMap<Integer, ArgumentHandler>();

	ArgumentHandler getTable(int id, int dummy) {
		return getEntry(id, dummy);
	}

	ArgumentHandler getEntry(int id, int dummy) {
		ArgumentHandler phrase = phrases.get(id);
		if (phrase == null) {
			byte[] data = OutgoingPacket.chatPhraseArchive == null ? null : OutgoingPacket.chatPhraseArchive.readFileById(id, (byte) 0);
			phrase = new ArgumentHandler(data == null ? new byte[2] : data);
			phrases.put(id, phrase);
		}
		return phrase;
	}

	/**
	 * A full list: a short count, then per world a short id, int flags, the host, the activity and
	 * a short player count; each host is pinged. An update: a short count, then per world a short
	 * id and a short player count.
	 */
	static void decodeWorldList(boolean full, byte[] data, byte dummy) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int count = buffer.readUnsignedShort();
		if (full) {
			worldIds = new int[count];
			worldFlags = new int[count];
			worldHosts = new String[count];
			worldActivities = new String[count];
			worldPlayers = new int[count];
			worldPings = new AnimationScriptOps[count];
			for (int i = 0; i < count; i++) {
				worldIds[i] = buffer.readUnsignedShort();
				worldFlags[i] = buffer.readInt(0);
				worldHosts[i] = buffer.readString((byte) 0);
				worldActivities[i] = buffer.readString((byte) 0);
				worldPlayers[i] = buffer.readUnsignedShort();
				if (client.lookupService != null)
					worldPings[i] = client.lookupService.requestPing(worldHosts[i], dummy);
			}
			return;
		}
		for (int i = 0; i < count; i++) {
			int id = buffer.readUnsignedShort();
			int players = buffer.readUnsignedShort();
			for (int j = 0; j < worldIds.length; j++) {
				if (worldIds[j] == id)
					worldPlayers[j] = players;
			}
		}
	}
}
