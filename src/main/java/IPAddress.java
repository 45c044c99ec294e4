/**
 * A server address: the host, its id (the base port or world number, stored times 1423876989) and
 * two derived ports (stored times -76633555 and 1483171423). Connections try the ports in turn.
 */
public class IPAddress {
	String host;
	int counter;
	int layoutX;
	int layoutY;
	boolean reversed;
	boolean valid;
	int attempt;

	IPAddress(boolean reversed) {
		this.reversed = reversed;
	}

	/** The port to connect to now: the base port first, then the derived ports after each reset. */
	int getPort(int dummy) {
		int[] ports = {counter * 623455701, layoutX * -707447387, layoutY * -20810337};
		for (int i = 0; i < ports.length; i++) {
			int port = ports[(attempt + i) % ports.length];
			if (port > 0 && port < 65536) {
				return port;
			}
		}
		return ports[0];
	}

	SocketOpener getHostAddress(int dummy) {
		return ActorResetEffect.createNamedEntry(host, getPort(dummy), dummy);
	}

	/** After a failed connection the next port is tried. */
	void reset(int dummy) {
		attempt++;
	}

	/** The component that drags along with this one: the ancestor as many levels up as its settings give (bits 18-20, above the target mask's bits 11-17). */
	static ObjectDefinitions findDragTarget(ObjectDefinitions widget, int dummy) {
		int depth = client.getWidgetSettings(widget).getSettingsHash(dummy) >> 18 & 7;
		if (depth == 0) {
			return null;
		}
		for (int i = 0; i < depth && widget != null; i++) {
			widget = client.getParentWidget(widget);
		}
		return widget;
	}
}
