import java.util.HashMap;
import java.util.Map;

/**
 * Interpreter state for one script run, with separate int, object and long stacks that each keep
 * their own pointer.
 */
public class ScriptState {
	int version;
	Object[] objectLocals;
	SceneEntity sceneEntity;
	Map stateMap;
	int[][] arrayValues;
	SceneObject pendingObject;
	int intStackPointer;
	Object[] objectStack;
	SceneActor sceneActor;
	long[] longStack;
	int[] intStack;
	int frameDepth;
	ClientScriptOps2[] scriptOps;
	ScriptFrame frame;
	int longStackPointer;
	ScriptHandle scriptHandle;
	/** The clan settings a script has chosen (QueueIterator.pushSelectedSettings), which the settings ops read. */
	ScriptTable scriptTable;
	PacketTargetInfo packetTarget;
	int[] intLocals;
	int objectStackPointer;
	int[] arraySizes;
	long[] sceneLongArray;
	Map handlerMap;
	ScriptFrame altFrame;
	int pendingCount;
	int[] intOperands;
	Opcode[] opcodes;
	int seed;
	ScriptRunner activeRunner;
	boolean halted;
	boolean useAltFrame;
	ClientScript script;
	IntNodeList[] currentTable;
	ScriptHost host;
	ScriptEntity targetEntity;
	/** The clan chat channel a script has chosen (QueueIterator.pushSelectedNode), whose members the channel ops read. */
	EntryList entryList;
	/** The event the running script was started for. */
	ScriptEvent context;
	/** The opcode running; handlers shared by two opcodes compare it with ClientConfig2.defaultOrigin. */
	Object origin;
	final ScriptArithmetic ops = ScriptArithmetic.INSTANCE;

	ScriptState() {
		arraySizes = new int[5];
		// Five arrays of up to 5000 ints each.
		arrayValues = new int[5][5000];
		intStack = new int[1000];
		intStackPointer = 0;
		objectStack = new Object[1000];
		objectStackPointer = 0;
		longStack = new long[1000];
		longStackPointer = 0;
		frameDepth = 0;
		scriptOps = new ClientScriptOps2[50];
		frame = new ScriptFrame();
		altFrame = new ScriptFrame();
		stateMap = new HashMap();
		handlerMap = new HashMap();
		version = 0;
		seed = 227138491;
	}

	/**
	 * Pushes 1 when the display flag equals 1, otherwise 0. The pointer is kept scaled, so always
	 * step and read it with this same constant pair.
	 */
	static final void pushPlayerFlag(ScriptState state, byte ignored) {
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = (ObjectKind.preferences.ambientOcclusion
				.getValue(1794284035) == 1 ? 1 : 0);
	}

	/**
	 * Replaces the top int with the table value at that index; an index outside values throws.
	 */
	static final void pushStatValue(ScriptState state, int ignored) {
		int index = state.intStack[(state.intStackPointer -= 1542421643)
				* -524809437];
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = state.scriptTable.intValues[index];
	}


	/**
	 * Runs the event's script: arguments[0] is the script id, the others fill its first int,
	 * string and long locals in order. The event's component is the active component.
	 */
	static void runEvent(ScriptEvent event, int maxOps) {
		Object[] arguments = event.arguments;
		ClientScript script = ScriptRunner.getScript(((Integer) arguments[0]).intValue());
		if (script == null)
			return;
		ScriptState state = ScriptStateHelper.borrowScriptState(0);
		try {
			state.version = event.depth * -1585565879;
			state.context = event;
			state.frame.definitions = event.component;
			state.frame.context = event.component == null ? null : ObjectDefinitions.scriptContexts[event.component.baseHashSeed * 1191272663 >> 16];
			execute(state, script, arguments, maxOps);
		} finally {
			ClientSettings.scriptStateIndex -= 1294837169;
		}
	}

	/**
	 * Loads the arguments (from index 1) into fresh locals and runs the script to its end.
	 */
	static void execute(ScriptState state, ClientScript script, Object[] arguments, int maxOps) {
		state.intLocals = new int[script.intLocalCount * -382030653];
		state.objectLocals = new Object[script.stringLocalCount * 910363733];
		state.sceneLongArray = new long[script.sixthCount * 1103000193];
		int ints = 0;
		int objects = 0;
		int longs = 0;
		for (int i = 1; arguments != null && i < arguments.length; i++) {
			if (arguments[i] instanceof Integer)
				state.intLocals[ints++] = ((Integer) arguments[i]).intValue();
			else if (arguments[i] instanceof Long)
				state.sceneLongArray[longs++] = ((Long) arguments[i]).longValue();
			else
				state.objectLocals[objects++] = arguments[i];
		}
		state.intStackPointer = 0;
		state.objectStackPointer = 0;
		state.longStackPointer = 0;
		state.frameDepth = 0;
		run(state, script, maxOps);
	}

	/**
	 * The interpreter loop: steps the program counter, picks the component frame named by the
	 * instruction's byte operand and runs the opcode's handler, until the outermost return. An
	 * error, an unknown opcode or more than maxOps instructions ends the run through the error
	 * report.
	 */
	static void run(ScriptState state, ClientScript script, int maxOps) {
		state.script = script;
		state.intOperands = script.ints;
		state.currentTable = script.nodeLists;
		state.seed = 227138491;
		Opcode opcode = null;
		try {
			for (int count = 1;; count++) {
				if (count > maxOps)
					throw new RuntimeException("");
				int pc = (state.seed += -227138491) * 2062372493;
				opcode = state.script.opcodeTypes[pc];
				if (opcode == Opcode.RETURN) {
					if (state.frameDepth * 599190267 == 0)
						return;
					ScriptHelper3.popScriptFrame(state, 0);
					continue;
				}
				state.useAltFrame = !opcode.intOperand && state.intOperands[pc] == 1;
				ScriptHandle handle = ScriptRunner.handler(opcode);
				if (handle == null)
					throw new IllegalStateException(String.valueOf(opcode.id * 722003885));
				state.scriptHandle = handle;
				state.origin = opcode;
				handle.run(state);
			}
		} catch (Exception exception) {
			TaskListener.reportError(state, opcode, exception, "", 0);
		}
	}
}
