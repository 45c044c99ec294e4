import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window that shows the console history; also holds the client's server addresses (the world
 * the client plays on, the lobby, and the addresses set by the launcher and packets) and a few
 * statics of the config loading and chat code.
 */
public class ChatFrame {
	static ChatFrame panel = new ChatFrame();
	static IPAddress connectionInfo;
	static IPAddress server;
	static IPAddress mediaServer;
	static IPAddress serverAddress;
	static IPAddress frameFirst = new IPAddress(true);
	static IPAddress frameSecond = new IPAddress(false);
	static IPAddress chatStatusA = frameFirst;
	static IPAddress chatStatusB = frameFirst;
	static IPAddress chatState = frameFirst;
	static IPAddress currentFrame = frameFirst;
	static IPAddress chatStatusC = frameSecond;
	static IPAddress pendingMessage = new IPAddress(false);
	static int entryIndex;
	static RSByteBuffer landscapeBuffer;
	static FlaggedNodeValue[] rangeNodes;
	static boolean dirty;
	static boolean resolving;
	static int resolveIndex;
	static AnimationScriptOps pendingLookup;
	Frame frame;
	TextArea text;

	static {
		pendingMessage.counter = -1423876989;
	}

	/** Opens the window, or brings it to the front, with the console lines newest last. */
	void show(int dummy) {
		if (frame == null) {
			frame = new Frame("Console");
			text = new TextArea(25, 80);
			text.setEditable(false);
			frame.add(text);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					frame.setVisible(false);
				}
			});
			frame.pack();
		}
		StringBuilder lines = new StringBuilder();
		if (ChatInput.history != null) {
			for (int i = ChatInput.history.length - 1; i >= 0; i--) {
				if (ChatInput.history[i] != null && ChatInput.history[i].length() > 0) {
					lines.append(ChatInput.history[i]).append('\n');
				}
			}
		}
		text.setText(lines.toString());
		frame.setVisible(true);
		frame.toFront();
	}

	/** Script op: opens the text prompt with a message, title and default input. */
	static void handleAction(String text, String title, String defaultInput, boolean passwordMode, boolean open, int dummy) {
		if (open) {
			ViewMode.showTextPrompt(text, title, defaultInput, passwordMode, dummy);
		}
	}
}
