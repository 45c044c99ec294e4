/** A sub-interface opened on a component for a player: the interface, its type and the player's index. */
public class WidgetNodeVariant2 extends InterfaceNode {
	int playerIndex;

	WidgetNodeVariant2(int interfaceId, int type, int playerIndex) {
		super(interfaceId, type);
		this.playerIndex = playerIndex;
	}
}
