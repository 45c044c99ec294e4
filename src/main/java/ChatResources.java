/*
 * Caches quick-chat phrases by id. The first lookup reads the file from
 * OutgoingPacket.chatPhraseArchive and wraps it in an ArgumentHandler, and later lookups return
 * that same object.
 */
import java.util.HashMap;

/** The quick-chat phrases by id, loaded from the chat phrase archive. */
public class ChatResources {
	static ChatResources textDecoderTable = new ChatResources();

	final HashMap<Integer, ArgumentHandler> phrases = new HashMap<Integer, ArgumentHandler>();

	ArgumentHandler getTable(int id, int dummy) {
		return getEntry(id, dummy);
	}

	ArgumentHandler getEntry(int id, int dummy) {
		ArgumentHandler phrase = phrases.get(id);
		// A missing archive or file still caches a two-byte zero buffer.
		if (phrase == null) {
			byte[] data = OutgoingPacket.chatPhraseArchive == null ? null : OutgoingPacket.chatPhraseArchive.readFileById(id, (byte) 0);
			phrase = new ArgumentHandler(data == null ? new byte[2] : data);
			phrases.put(id, phrase);
		}
		return phrase;
	}
}
