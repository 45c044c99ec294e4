/**
 * Defines a fixed set of kinds. Each holds an id, a width, a height and a flags value, stored
 * scaled by constant multipliers, and aliases group some kinds by role. Static script handlers sit
 * alongside and work on a ScriptState's int stack or on client globals: a sum, a zero push, a
 * preference update followed by closing the menu and saving a buffer, and opening an interface
 * from a popped parent and child id. One method ticks every pending object and then every active
 * object.
 */
public class ResourceKind {
	/**
	 * These four fields hold the constructor arguments multiplied by fixed constants. Reading one
	 * directly gives the scaled value, not the argument.
	 */
	public int typeId;
	public int width;
	public int height;
	public int flags;
	public static ResourceKind KIND_0
		= new ResourceKind(0, 2, 2, 1);
	public static ResourceKind KIND_1
		= new ResourceKind(1, 2, 2, 0);
	static ResourceKind KIND_2
		= new ResourceKind(2, 4, 4, 0);
	static ResourceKind KIND_4
		= new ResourceKind(4, 1, 1, 1);
	public static ResourceKind KIND_6
		= new ResourceKind(6, 0, 4, 2);
	public static ResourceKind KIND_7
		= new ResourceKind(7, 0, 1, 1);
	static ResourceKind KIND_8
		= new ResourceKind(8, 0, 4, 1);
	static ResourceKind KIND_9
		= new ResourceKind(9, 0, 4, 1);
	public static ResourceKind KIND_10
		= new ResourceKind(10, 2, 2, 0);
	public static ResourceKind KIND_11
		= new ResourceKind(11, 0, 1, 2);
	static ResourceKind KIND_12
		= new ResourceKind(12, 0, 1, 0);
	static ResourceKind KIND_13
		= new ResourceKind(13, 0, 1, 0);
	static ResourceKind KIND_14
		= new ResourceKind(14, 0, 4, 1);
	static ResourceKind KIND_15
		= new ResourceKind(15, 0, 1, 0);
	/** The kinds whose id is a key of the script map named by the first config key. */
	static ResourceKind SCRIPT_MAP_KIND_A = KIND_0, SCRIPT_MAP_KIND_B = KIND_4, SCRIPT_MAP_KIND_C = KIND_7, SCRIPT_MAP_KIND_D = KIND_11;
	/** The kinds whose id is an item id. */
	static ResourceKind ITEM_KIND_A = KIND_1, ITEM_KIND_B = KIND_10;

	ResourceKind(int id, int w, int h, int f) {
		// field values are stored scaled by fixed multipliers
		typeId = 1727092725 * id;
		width = 1201752925 * w;
		height = h * -1612882183;
		flags = -1271863127 * f;
	}

	static final void resetSelection(ScriptState scriptstate, byte i) {
		// Pops one int and applies it, together with the preferences' cursors entry, through
		// applyPart.
		ObjectKind.preferences.applyPart((ObjectKind
						      .preferences.cursors),
						     (scriptstate.intStack
						      [((scriptstate
							 .intStackPointer)
							-= 1542421643)
						       * -524809437]),
						     -1676626314);
		// The menu is cleared before the buffer is saved, and layoutChanged is cleared last.
		MenuInputHandler.closeMenu();
		SceneLocation.saveBufferToFile(-630386857);
		client.layoutChanged = false;
	}

	static final void flushPendingRequests(int i) {
		// Pending objects are ticked with false before active objects are ticked with true, so
		// every pending entry is processed first in each call.
		for (PendingObject request
			     = (PendingObject) PendingObject.pendingList.first(-1317738091);
		     request != null;
		     request = (PendingObject) PendingObject.pendingList.next((byte) 50))
			ObjectKind.tickPendingObject(request, false, 1334819220);
		for (PendingObject request
			     = (PendingObject) PendingObject.activeObjects.first(-1582621785);
		     request != null;
		     request = (PendingObject) PendingObject.activeObjects.next((byte) 55))
			ObjectKind.tickPendingObject(request, true, 1188736948);
	}

	static final void pushSum(ScriptState scriptstate, int i) {
		// pops two values and pushes their sum
		scriptstate.intStackPointer -= -1210124010;
		int first = (scriptstate.intStack
			    [-524809437 * scriptstate.intStackPointer]);
		int second = (scriptstate.intStack
			    [scriptstate.intStackPointer * -524809437 + 1]);
		// The net depth drops by one. For example, a stack ending 3, 4 ends in 7.
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= second + first;
	}

	static final void pushZeroValue(ScriptState scriptstate, int i) {
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= 0;
	}

	static final void applyDefinitionField
			(ScriptState scriptstate, byte i) {
		// Reads the definitions from altFrame when useAltFrame is set, so the one handler serves
		// both frames.
		ScriptFrame frame = (scriptstate.useAltFrame
				     ? scriptstate.altFrame : scriptstate.frame);
		ObjectDefinitions def = frame.definitions;
		WidgetSequenceStep.WidgetSequenceStep_queueWidgetScript(def, scriptstate, -2115489109);
	}

	static final void openInterfaceByIds(ScriptState scriptstate, byte i) {
		// Pops two ints, with the parent id being the deeper one and the child id the top.
		scriptstate.intStackPointer -= -1210124010;
		int parentId = (scriptstate.intStack
			    [-524809437 * scriptstate.intStackPointer]);
		int childId = (scriptstate.intStack
			    [scriptstate.intStackPointer * -524809437 + 1]);
		ObjectDefinitions definition
			= QueueEntry.getChildWidget(parentId, childId, 746597250);
		// The character filter is cleared before the interface is opened with the name and id from
		// the widget's data.
		CharFilter.clearFilter(-1647995607);
		ObjectKey widgetData
			= client.getWidgetData(definition);
		WidgetSequenceStep.openInterface
		 (definition, widgetData.getInterfaceName(650920367),
		  74628433 * widgetData.interfaceId, -1841165207);
	}
}
