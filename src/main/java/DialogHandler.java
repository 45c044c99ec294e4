/**
 * Adds a line to the chat history: its chat type, flags, the sender's name and display name, the
 * name shown in the line, the message, the channel name (or null), the quick-chat or icon id (-1
 * for none) and the rank layout (or null).
 */
public class DialogHandler {
	static EntryHistory history = new EntryHistory();

	static void openDialog(int type, int flags, String name, String displayName, String shownName, String message, String channel, int extra, LayoutMode layout, int dummy) {
		history.addEntry(type, flags, name, displayName, shownName, channel, message, extra, layout, dummy);
	}
}
