/** A sub-interface opened on a component for an object on a tile. */
public class WidgetNodeVariant4 extends InterfaceNode {
	TileTarget target;

	WidgetNodeVariant4(int interfaceId, int type, TileTarget target) {
		super(interfaceId, type);
		this.target = target;
	}
}
