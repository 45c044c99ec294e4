/** An NPC that a menu option names has left view: the menu is reset and closed. */
public class TrackingRefresher {
	static void refresh(int dummy) {
		PacketUtil.resetPendingState(dummy);
	}
}
