import java.util.HashMap;
import java.util.Map;

/**
 * Interpreter state for one script run, with separate int, object and long stacks that each keep
 * their own pointer.
 */
public class ScriptState {

	int version;
	Object[] localObjects;
	SceneEntity sceneEntity;
	Map stateMap;
	int[][] localInts;
	SceneObject pendingObject;
	int intStackPointer;
	Object[] objectStack;
	SceneActor sceneActor;
	long[] longStack;
	int[] intStack;
	int frameDepth;
	ScriptOps2[] scriptOps;
	ScriptFrame frame;
	int longStackPointer;
	ScriptHandle scriptHandle;
	ScriptTable scriptTable;
	PacketTargetInfo packetTarget;
	int[] stackFlags;
	int objectStackPointer;
	int[] scratchInts;
	long[] scratchLongs;
	Map handlerMap;
	ScriptFrame savedFrame;
	int pendingCount;
	int[] jumpTargets;
	Opcode[] opcodes;
	int seed;
	ScriptRunner activeRunner;
	boolean halted;

	ScriptState() {
		scratchInts = new int[5];
		// Five banks of 5000 local ints each.
		localInts = new int[5][5000];
		intStack = new int[1000];
		intStackPointer = 0;
		objectStack = new Object[1000];
		objectStackPointer = 0;
		longStack = new long[1000];
		longStackPointer = 0;
		frameDepth = 0;
		scriptOps = new ScriptOps2[50];
		frame = new ScriptFrame();
		savedFrame = new ScriptFrame();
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
				* -524809437 - 1] = (ObjectKind.clientSettings.displayConfig
				.getFlagValue(1794284035) == 1 ? 1 : 0);
	}

	/**
	 * Replaces the top int with the table value at that index; an index outside values throws.
	 */
	static final void pushStatValue(ScriptState state, int ignored) {
		int index = state.intStack[(state.intStackPointer -= 1542421643)
				* -524809437];
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = state.scriptTable.values[index];
	}

}
