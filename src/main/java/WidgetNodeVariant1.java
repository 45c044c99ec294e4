/** A sub-interface opened on a component for a spot on a tile. */
public class WidgetNodeVariant1 extends InterfaceNode {
	TileLocation location;

	WidgetNodeVariant1(int interfaceId, int type, TileLocation location) {
		super(interfaceId, type);
		this.location = location;
	}
}
