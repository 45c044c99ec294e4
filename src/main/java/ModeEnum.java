/**
 * Ten shared ModeEnum instances, MODE_0 to MODE_9, each built from its number, plus aliases that
 * name controller states, and static script operations. The operations take a ScriptState.
 * pushWidgetScrollWidth and pushLocalizedText pop an id and put a looked-up value on a stack.
 * applyWidgetState pops six ints into a definition's fields, marks the widget visible and may
 * report the change.
 */
public class ModeEnum {
	public static ModeEnum MODE_7;
	public static ModeEnum MODE_1;
	public static ModeEnum MODE_2;
	static ModeEnum MODE_0 = new ModeEnum(0);
	public static ModeEnum MODE_4;
	public static ModeEnum MODE_5;
	public static ModeEnum MODE_3;
	public static ModeEnum MODE_6;
	static ModeEnum MODE_8;
	public static ModeEnum MODE_9;
	public int modeValue;
	public static ArchiveCache archiveCache;

	static {
		// The aliases below read these fields during class initialization, which runs in textual
		// order after this block; placed above it, they would copy null for every state except
		// IDLE.
		MODE_1 = new ModeEnum(1);
		MODE_2 = new ModeEnum(2);
		MODE_3 = new ModeEnum(3);
		MODE_4 = new ModeEnum(4);
		MODE_5 = new ModeEnum(5);
		MODE_6 = new ModeEnum(6);
		MODE_7 = new ModeEnum(7);
		MODE_8 = new ModeEnum(8);
		MODE_9 = new ModeEnum(9);
	}

	/** The states of a sound controller, in modeValue order; the playing ones run from PLAYING to before STOPPED. */
	static final ModeEnum IDLE = MODE_0, DISABLED = MODE_1, STARTING = MODE_3, SUSPENDED = MODE_4,
			READY = MODE_5, PLAYING = MODE_6, FADING = MODE_7, STOPPED = MODE_8, ERROR = MODE_9;
	/** A terminated controller is idle again: the pool's acquireEntry restarts only IDLE ones. */
	static final ModeEnum FINISHING = STOPPED, STOPPING = ERROR, HALTED = READY, FROZEN = FADING, QUEUED = SUSPENDED,
			STATE_5145 = STOPPED, STATE_5152 = ERROR, TERMINATED = IDLE;

	/**
	 * modeValue holds the number times 657604581 with int wraparound, not 0 to 9; since the
	 * multiplier is odd, only MODE_0 stores 0.
	 */
	ModeEnum(int value) {
		modeValue = value * 657604581;
	}

	/**
	 * Pops a definition id and pushes that definition's scrollWidth back, leaving the int stack
	 * depth unchanged.
	 */
	static final void pushWidgetScrollWidth(ScriptState scriptState, int param) {
		int widgetId = scriptState.intStack[
				(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions obj = ScriptOps3.getCachedDefinition(widgetId, 1503562602);
		scriptState.intStack[
				(scriptState.intStackPointer += 1542421643) * -524809437 - 1]
				= obj.scrollWidth * -1270313167;
	}

	/**
	 * Pops an entry id from the int stack, fetches that entry from CollisionMap2.entryTable and
	 * stores its text in the object stack.
	 */
	static final void pushLocalizedText(ScriptState scriptState, int param) {
		int entryId = scriptState.intStack[
				(scriptState.intStackPointer -= 1542421643) * -524809437];
		scriptState.objectStack[
				(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1]
				= CollisionMap2.entryTable.lookup(entryId, 232051067)
				.getText(1208649539);
	}

	static final void applyWidgetState(ObjectDefinitions obj, ScriptContext sc,
									   ScriptState state, int depth) {
		// pops six values from the int stack
		state.intStackPointer -= 664595266;
		// The six reads start at the lowest popped slot, so the value the script pushed first goes
		// to wallWidth and the last to colorShiftE.
		obj.wallWidth = -2083488823
				* state.intStack[state.intStackPointer * -524809437];
		obj.wallHeight = 1660196801
				* state.intStack[state.intStackPointer * -524809437 + 1];
		obj.colorShiftA = -1255134107
				* state.intStack[state.intStackPointer * -524809437 + 2];
		obj.colorShiftB = -1245631211
				* state.intStack[3 + -524809437
				* state.intStackPointer];
		obj.colorShiftF = 1632469361
				* state.intStack[4 + -524809437
				* state.intStackPointer];
		obj.colorShiftE = -1323650329
				* state.intStack[5 + state.intStackPointer
				* -524809437];
		WidgetActionSender.markWidgetVisible(obj, (byte) 127);
		// The packet and processNode calls, both keyed by baseHashSeed, run only when
		// baseHashSeed2 reads -1 and the context is not detached; otherwise only the visibility
		// mark happens.
		if (-1 == obj.baseHashSeed2 * 1416782733
				&& !sc.detached) {
			PacketUtil.sendWidgetPacket(1191272663 * obj.baseHashSeed,
					578270481);
			FlagEffect.processNode(1191272663 * obj.baseHashSeed,
					-1788090522);
		}
	}
}
