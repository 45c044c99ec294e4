/** A sub-interface opened on a component for an NPC: the interface, its type and the NPC's index. */
public class WidgetNodeVariant3 extends InterfaceNode {
	int npcIndex;

	WidgetNodeVariant3(int interfaceId, int type, int npcIndex) {
		super(interfaceId, type);
		this.npcIndex = npcIndex;
	}
}
