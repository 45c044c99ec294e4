import java.util.LinkedList;

/** The client's window display mode, the queues between the event threads and the game tick, and the outgoing-report timers. */
public class ClientState3 {
	static int displayMode;
	static int cooldown;
	static long lastSent;
	static boolean lastFlag;
	static LinkedList eventQueue = new LinkedList();
	static LinkedList pendingQueue = new LinkedList();
	static PacketDecoder primaryBuffer = new TargetPacketDecoder();
	static PacketDecoder secondaryBuffer = new TargetPacketDecoder();

	/** The address of a web service: the given sub-domain of the game's host. */
	static String getServiceUrl(String service, boolean secure, int dummy) {
		return UrlBuilder.buildHost(service, secure, dummy);
	}

	/** Records the window mode (1 fixed, 2 resizable, 3 full screen) and lays the window pane out again. */
	static void resetClientState(int mode, int dummy) {
		displayMode = mode;
		int pane = client.windowPaneId * 1163530439;
		if (pane != -1)
			LoginConnector.refreshComponent(pane, 1, dummy);
		for (int i = 0; i < client.widgetVisibility.length; i++)
			client.widgetVisibility[i] = true;
	}
}
