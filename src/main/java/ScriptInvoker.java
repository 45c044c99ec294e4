/**
 * Three identity tokens for start, centre and end alignment, whose offset methods place an item of
 * a known size within a width. That width is the larger of the canvas width and the given value.
 * The class also holds script handlers that pop operands from a ScriptState into object definition
 * fields, some of them under several forwarding names.
 */
public class ScriptInvoker {

	static ScriptInvoker ALIGN_NONE = new ScriptInvoker();

	static ScriptInvoker ALIGN_END;

	static ScriptInvoker ALIGN_CENTER;

	static int counter;

	static {
		// These run after ALIGN_NONE's initializer and before the aliases below, so PRIMARY,
		// SECONDARY and TERTIARY copy instances that already exist.
		ALIGN_CENTER = new ScriptInvoker();
		ALIGN_END = new ScriptInvoker();
	}

	/** The alignments in the order streams number them: start, centre, end. */
	static final ScriptInvoker PRIMARY = ALIGN_NONE, SECONDARY = ALIGN_CENTER, TERTIARY = ALIGN_END;

	ScriptInvoker() {
	}

	public int computeAlignedOffset(int known, int value, int unused) {
		// The width is at least the canvas width. For example, with a canvas of 800 and value 600
		// the width stays 800, so a known size of 200 gives an end offset of 600 and a centre
		// offset of 300. A known size larger than the width gives a negative offset, and the
		// centre division truncates toward zero.
		int again = Layout.canvasWidth * 893721729 > value ? Layout.canvasWidth * 893721729 : value;
		if (ALIGN_NONE == this) {
			return 0;
		}
		if (this == ALIGN_END) {
			return again - known;
		}
		if (this == ALIGN_CENTER) {
			return (again - known) / 2;
		}
		return 0;
	}

	/**
	 * Same result as computeAlignedOffset, without the unused third argument.
	 */
	public int computeAlignedOffsetTwo(int known, int value) {
		int again = Layout.canvasWidth * 893721729 > value ? Layout.canvasWidth * 893721729 : value;
		if (ALIGN_NONE == this) {
			return 0;
		}
		if (this == ALIGN_END) {
			return again - known;
		}
		if (this == ALIGN_CENTER) {
			return (again - known) / 2;
		}
		return 0;
	}

	static final void setObjectStringValue(ObjectDefinitions det, ScriptContext context, ScriptState scriptState, int semaphoreHere) {
		String stringArg = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
		// When the string carries triggers its last char is dropped, but the triggers themselves
		// are not kept, unlike setObjectStringArgs.
		if (ScriptHelper2.parseTriggers(stringArg, scriptState, 212298313) != null) {
			stringArg = stringArg.substring(0, stringArg.length() - 1);
		}
		det.valueHandler = CameraController2.buildArgumentArray(stringArg, scriptState, (byte) -107);
		det.hasScriptHandlers = true;
	}

	static final void pushSpriteId(ScriptState state, int dummy) {
		// Reads the sprite id from the alternate frame's definition when the state is flagged to
		// use it, and otherwise from the main frame's.
		ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions det = scriptFrame.definitions;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = det.spriteId * 1513288125;
	}

	static final void clearAllCaches(ScriptState state, byte dummy) {
		RestrictableOption.clearCaches(490378088);
	}

	static final void setObjectName(ObjectDefinitions det, ScriptContext context, ScriptState scriptState, int dummy) {
		String stringArg = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
		det.name = stringArg;
	}

	/** Runs script scriptId with the string as its argument. */
	static void invoke(int scriptId, String argument, int dummy) {
		ScriptEvent event = new ScriptEvent();
		// The event arguments are the boxed script id followed by the string, and the event runs
		// with the limit 200000.
		event.arguments = new Object[] { Integer.valueOf(scriptId), argument };
		ScriptState.runEvent(event, 200000);
	}

	static final void invoke(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		setObjectVisibleFlag(definition, context, state, dummy);
	}

	/**
	 * The byte argument widens to int, so this overload forwards to the same setter as the int
	 * version.
	 */
	static final void invoke(ObjectDefinitions definition, ScriptContext context, ScriptState state, byte dummy) {
		setObjectVisibleFlag(definition, context, state, dummy);
	}

	static final void runScript(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		setObjectStringValue(definition, context, state, dummy);
	}

	static final void invokeScript(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		setObjectStringValue(definition, context, state, dummy);
	}

	static final void setObjectVisibleFlag(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
		// The flag is true only when the popped operand equals exactly 1. The definition is then
		// passed on to be marked visible.
		definition.flagBit1 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(definition, (byte) 40);
	}

}
