/**
 * Shared type tokens, each built with a value of 1 or 2 and stored scaled, are compared by
 * identity because several tokens carry the same value. The alias fields give each token the names
 * its readers and loading-screen components use.
 */
public class EnumType {
	
	public static EnumType TYPE_1;
	public static EnumType TYPE_2;
	public static EnumType TYPE_3;
	public static EnumType TYPE_4;
	public static EnumType TYPE_5;
	public static EnumType TYPE_6;
	public static EnumType TYPE_7;
	public static EnumType TYPE_8;
	public static EnumType TYPE_9;
	public int value;
	public static EnumType TYPE_10;
	/**
	 * This initializer runs before the static block, and the alias fields further down run after
	 * it. Each alias therefore copies an instance that already exists; moving the aliases above
	 * the block would leave them null.
	 */
	public static EnumType TYPE_11 = new EnumType(1);

	static {
		TYPE_2 = new EnumType(2);
		TYPE_7 = new EnumType(2);
		TYPE_3 = new EnumType(2);
		TYPE_4 = new EnumType(1);
		TYPE_6 = new EnumType(1);
		TYPE_5 = new EnumType(1);
		TYPE_8 = new EnumType(2);
		TYPE_9 = new EnumType(1);
		TYPE_1 = new EnumType(2);
		TYPE_10 = new EnumType(1);
	}

	/** The entry types by the type byte of an entry table (TYPE_n is byte n - 1), under their readers' names. */
	static final EnumType VALUE = TYPE_1, FLOOR = TYPE_2, TIMED = TYPE_2, LIST = TYPE_3, PING = TYPE_4, extendedKind = TYPE_4,
			CAMERA_Z = TYPE_5, basicKind = TYPE_5, TEXTURE = TYPE_6, ANIMATED = TYPE_6, MATERIAL = TYPE_7, SEQUENCE = TYPE_7,
			TRACKER = TYPE_9, WIDGET_SNAPSHOT = TYPE_10, WIDGET = TYPE_10, SKY_COLOUR = TYPE_11, LOGIN = TYPE_11;
	/** The same types under the names of the loading-screen components built from them. */
	static final EnumType NEWS = TYPE_1, SLOT_ENTRY = TYPE_1, TEXT_GAUGE = TYPE_2, FRAME_COUNTER = TYPE_3, EXTENDED_SCENE = TYPE_4,
			SCENE = TYPE_5, GAUGE = TYPE_6, SPRITE_GAUGE = TYPE_7, CAMERA_Z_STATE = TYPE_8, VIEWPORT = TYPE_9, ANIMATED_GAUGE = TYPE_10;

	EnumType(int value) {
		this.value = value * -974312003;
	}

	static final void setObjectStringArgs(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		// Pops a string from the object stack. When parseTriggers finds triggers in it, the last
		// char is dropped before the argument array is built.
		String stopwatch = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		int[] loopstop = ScriptHelper2.parseTriggers(stopwatch, state, 212298313);
		if (loopstop != null)
			stopwatch = stopwatch.substring(0, stopwatch.length() - 1);
		definition.argsHandler = CameraController2.buildArgumentArray(stopwatch, state, (byte) -24);
		// The handler, its triggers, which may be null, and the handler flag are stored together
		// on the definition.
		definition.argsTriggers = loopstop;
		definition.hasScriptHandlers = true;
	}

	static final void applyAndSaveOption(ScriptState state, int stackIdWhapDownAHammerAndSmeckSomeHeads) {
		int alwaysUpdateManual = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// Only operands 1 and 2 are applied, to both window mode parts, and then saved; any other
		// value is ignored.
		if (alwaysUpdateManual >= 1 && alwaysUpdateManual <= 2) {
			ObjectKind.preferences.applyPart(ObjectKind.preferences.windowMode, alwaysUpdateManual, -1925347820);
			ObjectKind.preferences.applyPart(ObjectKind.preferences.activeWindowMode, alwaysUpdateManual, -2103917678);
			SceneLocation.saveBufferToFile(-26032324);
		}
	}

	static PoolNode acquirePoolNode(SceneEntity entity, int stackSize) {
		PoolNode node;
		// The pool is shared across threads, so the head is taken and unlinked under the class
		// lock. A fresh node is made when the pool is empty.
		synchronized (PoolNode.class) {
			if (PoolNode.poolHead == null) {
				node = new PoolNode();
			} else {
				node = PoolNode.poolHead;
				PoolNode.poolHead = PoolNode.poolHead.next;
				node.next = null;
				PoolNode.poolSize -= -1645956129;
			}
		}
		// The entity must be an AreaSceneEntity, otherwise the cast throws ClassCastException. The
		// stackSize argument is unused.
		node.payload = (AreaSceneEntity) entity;
		return node;
	}

}
