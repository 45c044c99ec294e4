/** Holder of the notice a script op gives after hiding or showing a component itself. */
public class WidgetLoader {
	/** The script's hidden flag stands: a pending server change of it (kind 23) is dropped. */
	static void loadWidget(int componentHash, int dummy) {
		AwtMouseHandler.sendCursorPacket(componentHash, dummy);
	}
}
