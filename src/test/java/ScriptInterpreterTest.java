/*
 * Builds small scripts as bytes in the client script format, decodes them into script definitions
 * and runs them through the interpreter, then checks the locals, stacks, player vars, interface
 * state and camera they leave. Each test instance owns a map of scripts by id, which setUp
 * installs as ScriptRunner.scripts so that CALL and the queued and trigger paths can find a callee
 * by id. Var and varbit lookups go through the callback to the single var and varbit fields, which
 * setUp pairs with a fresh player-var store. Many tests change static client state and put it back
 * before they assert, so a failed assertion leaves the next test no changed statics.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs small scripts, built here as bytes in the client script format, through the interpreter.
 */
class ScriptInterpreterTest {
	/**
	 * Opcode numbers as the decoder reads them. In encode, a value follows one of these in the
	 * varargs only when the opcode table marks it intOperand, or when it is a var or varbit op.
	 * RETURN, ADD, CONCAT and the other ops without an int operand take no value there.
	 */
	static final int RETURN = 6, POP_VAR = 3, PUSH_VAR = 2, PUSH_INT = 105, PUSH_INT_LOCAL = 124, STORE_INT_LOCAL = 134,
			PUSH_STRING_LOCAL = 145, STORE_STRING_LOCAL = 169, JUMP = 235, BRANCH_EQUAL = 267, BRANCH_LESS = 287,
			CALL = 753, JOIN_STRINGS = 894, ADD = 381, CONCAT = 218, SUBTRACT = 477, SEND_COMMAND = 668, SET_MODEL = 665, SET_TEXT = 375, UNKNOWN = 1199,
			QUEUE_SCRIPT = 664, WIDGET_ACTION = 54, CURRENT_WORLD = 672, TEST_BIT = 571, PUSH_VARBIT = 4, POP_VARBIT = 5,
			LOCAL_POSITION = 46, POSITION_Y = 56, POSITION_Z = 154, CAMERA_TARGET = 243;

	/**
	 * Script definitions by id, filled by script(). JUnit makes a new instance for each test by
	 * default, so ids such as 1 and 2 can be reused freely from test to test.
	 */
	final Map scripts = new HashMap();
	/**
	 * The one var every var key resolves to, through the callback's getByType.
	 */
	final ConfigComponent var = new ConfigComponent(null, 7);
	/**
	 * The one varbit every varbit id resolves to, through getById; tests point its component at
	 * var and set its bit range.
	 */
	final VarpBitDefinitions varbit = new VarpBitDefinitions(3, null);
	/**
	 * Answers each lookup with the same object whatever the key, so the var and varbit ids written
	 * into a script only need to be well formed.
	 */
	final ScriptCallback callback = new ScriptCallback() {
		public Object getByType(TwitchHolder domain, int key, byte dummy) {
			return var;
		}

		public Object getById(int id, int dummy) {
			return varbit;
		}
	};

	@BeforeEach
	void setUp() {
		// Each test starts with var as an int var; the string-var tests switch it to STRING.
		var.definitionTable = ArgType.INT;
		// Gives each test a fresh player-var store, since the store is static and would otherwise
		// carry values from one test into the next.
		DefaultVarProviders.playerVars = new VarpBitAccessor((TwitchHolder) null, new OverlayMapStore(null));
		// Routes script lookups to this instance's map. An unregistered id gives null from
		// Map.get, and every count method reports the map's size.
		ScriptRunner.scripts = new DefinitionSource() {
			public Definition getDefinition(int id, int dummy) {
				return (Definition) scripts.get(id);
			}

			public Definition fetchDefinition(int id) {
				return getDefinition(id, 0);
			}

			public Definition lookupDefinition(int id) {
				return getDefinition(id, 0);
			}

			public int getCount(int dummy) {
				return scripts.size();
			}

			public int getSize() {
				return scripts.size();
			}

			public int getLimit() {
				return scripts.size();
			}

			public int getLength() {
				return scripts.size();
			}

			public Iterator iterator() {
				return scripts.values().iterator();
			}
		};
	}

	/**
	 * Encodes a script: each instruction is an opcode followed by its operand (an int for the
	 * opcodes declared with one, else a byte; var instructions take domain, key and store bytes).
	 */
	static byte[] encode(int intArgs, int stringArgs, int intLocals, int stringLocals, int... code) {
		// Layout: a leading zero byte, then the instructions, then the instruction count as an
		// int, six shorts (the four arg and local counts, then two zeros), a zero byte and a short
		// 1.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		int count = 0;
		// The table tells which opcodes carry an int operand, so the encoder writes exactly the
		// operand widths the decoder expects.
		Opcode[] opcodes = FadeCalculator.getOpcodeTypes((byte) 0);
		// The loop advances i itself, one step for the opcode and one for any operand it takes
		// from code, so count ends as the number of instructions and not the number of ints.
		for (int i = 0; i < code.length; count++) {
			int opcode = code[i++];
			writeShort(out, opcode);
			// A var op is written as domain byte 0, key short and store byte 0. For example,
			// PUSH_VAR, 7 gives the bytes 00 02, 00, 00 07, 00.
			if (opcode == PUSH_VAR || opcode == POP_VAR) {
				out.write(0);
				writeShort(out, code[i++]);
				out.write(0);
			} else if (opcode == PUSH_VARBIT || opcode == POP_VARBIT) {
				writeShort(out, code[i++]);
				out.write(0);
			} else if (opcodes[opcode].intOperand)
				writeInt(out, code[i++]);
			else
				out.write(0);
		}
		writeInt(out, count);
		for (int value : new int[] { intArgs, stringArgs, intLocals, stringLocals, 0, 0 })
			writeShort(out, value);
		out.write(0);
		writeShort(out, 1);
		return out.toByteArray();
	}

	/**
	 * Big-endian low 16 bits of value. ByteArrayOutputStream.write keeps only the low 8 bits of
	 * its argument, so 753 gives 0x02, 0xF1.
	 */
	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/**
	 * Big-endian 32 bits, high half first; -1 gives four 0xFF bytes.
	 */
	static void writeInt(ByteArrayOutputStream out, int value) {
		writeShort(out, value >> 16);
		writeShort(out, value);
	}

	/**
	 * Decodes the bytes and registers the definition under id before returning its script, so a
	 * later CALL id or lookup finds it through ScriptRunner.scripts.
	 */
	ClientScript script(int id, byte[] data) {
		ScriptDefinition definition = new ScriptDefinition(callback);
		definition.decodeLoop(new RSByteBuffer(data), (byte) 0);
		scripts.put(id, definition);
		return definition.script;
	}

	/** A script state with value alone on its int stack, as an op's argument. */
	static ScriptState stateWithInt(int value) {
		// Lets a test call one op's handler directly, without building and running a script.
		ScriptState state = new ScriptState();
		state.intStack[0] = value;
		// The pointer field holds a scaled count. The tests write n times 1542421643 for n
		// entries, so this value is one entry.
		state.intStackPointer = 1542421643;
		return state;
	}

	/**
	 * Copies the arguments into all[1..]. Slot 0 stays null, the layout the other tests pass to
	 * execute by hand, and the script's args fill its first locals in order.
	 */
	ScriptState run(ClientScript script, Object... arguments) {
		ScriptState state = new ScriptState();
		Object[] all = new Object[arguments.length + 1];
		System.arraycopy(arguments, 0, all, 1, arguments.length);
		ScriptState.execute(state, script, all, 1000);
		return state;
	}

	@Test
	void arithmeticAndBranches() {
		// local0 = 3 + 4; if local0 == 7 skip the store of 99; local1 = local0 < 10 ? 1 : 0
		ClientScript script = script(1, encode(0, 0, 2, 0,
				PUSH_INT, 3, PUSH_INT, 4, ADD, STORE_INT_LOCAL, 0,
				PUSH_INT_LOCAL, 0, PUSH_INT, 7, BRANCH_EQUAL, 2, PUSH_INT, 99, STORE_INT_LOCAL, 0,
				PUSH_INT_LOCAL, 0, PUSH_INT, 10, BRANCH_LESS, 3, PUSH_INT, 0, STORE_INT_LOCAL, 1, JUMP, 2,
				PUSH_INT, 1, STORE_INT_LOCAL, 1, RETURN));
		// Trace: 3 + 4 stores 7 in local 0. 7 == 7 takes BRANCH_EQUAL 2, which skips the two
		// instructions that would store 99. 7 < 10 takes BRANCH_LESS 3, which skips the store of 0
		// and the JUMP and lands on the store of 1. Branch offsets therefore count instructions,
		// not bytes.
		ScriptState state = run(script);
		assertEquals(7, state.intLocals[0]);
		assertEquals(1, state.intLocals[1]);
	}

	@Test
	void bitTestPopsBothOperands() {
		// 6 has bit 1 set and bit 0 clear; the op pops the value and the bit and pushes one result
		ScriptState state = run(script(1, encode(0, 0, 2, 0, PUSH_INT, 6, PUSH_INT, 1, TEST_BIT, STORE_INT_LOCAL, 0,
				PUSH_INT, 6, PUSH_INT, 0, TEST_BIT, STORE_INT_LOCAL, 1, RETURN)));
		// 6 is binary 110, so bit 1 tests as 1 and bit 0 as 0.
		assertEquals(1, state.intLocals[0]);
		assertEquals(0, state.intLocals[1]);
		// The pointer read back through its scale is 0: each TEST_BIT popped both of its ints and
		// pushed one, and each result was stored away.
		assertEquals(0, state.intStackPointer * -524809437);
	}

	@Test
	void stringOps() {
		ClientScript script = script(1, encode(0, 2, 0, 3,
				PUSH_STRING_LOCAL, 0, PUSH_STRING_LOCAL, 1, CONCAT, STORE_STRING_LOCAL, 2,
				PUSH_STRING_LOCAL, 2, PUSH_STRING_LOCAL, 0, PUSH_STRING_LOCAL, 1, JOIN_STRINGS, 3, STORE_STRING_LOCAL, 0,
				RETURN));
		// The two string args become string locals 0 and 1. CONCAT builds "abcd" in local 2, then
		// JOIN_STRINGS 3 pops "abcd", "ab" and "cd" in push order and overwrites local 0 with
		// "abcdabcd".
		ScriptState state = run(script, "ab", "cd");
		assertEquals("abcd", state.objectLocals[2]);
		assertEquals("abcdabcd", state.objectLocals[0]);
	}

	@Test
	void stringCompareTellsCaseApartOnlyAfterTheLetters() {
		// The letters match when case is ignored, so case decides: uppercase sorts first.
		assertEquals(-1, Integer.signum(PathOverlay.compareStrings("Abc", "abc", Language.DEFAULT, 0)));
		assertEquals(1, Integer.signum(PathOverlay.compareStrings("abc", "Abc", Language.DEFAULT, 0)));
		// A difference in letters (d after c) outweighs the earlier difference in case.
		assertEquals(1, Integer.signum(PathOverlay.compareStrings("Abd", "abc", Language.DEFAULT, 0)));
	}

	@Test
	void stringCompareReadsALigatureAsItsTwoLetters() {
		// Æ compares as A then E, and E sorts before f; ß compares as s s, and the second s sorts
		// before u.
		assertEquals(-1, Integer.signum(PathOverlay.compareStrings("\u00c6z", "Af", Language.DEFAULT, 0)));
		assertEquals(-1, Integer.signum(PathOverlay.compareStrings("\u00dfa", "su", Language.DEFAULT, 0)));
	}

	@Test
	void callsWithArgumentsAndReturns() {
		// Callee 2 takes two int args as its locals 0 and 1 and returns 9 - 4 = 5 onto the
		// caller's int stack.
		script(2, encode(2, 0, 2, 0, PUSH_INT_LOCAL, 0, PUSH_INT_LOCAL, 1, SUBTRACT, RETURN));
		ClientScript caller = script(1, encode(0, 0, 1, 0,
				PUSH_INT, 9, PUSH_INT, 4, CALL, 2, STORE_INT_LOCAL, 0, RETURN));
		ScriptState state = run(caller);
		assertEquals(5, state.intLocals[0]);
		// Frame depth back at 0 shows the return popped the callee's frame.
		assertEquals(0, state.frameDepth * 599190267);
	}

	@Test
	void varReadsAndWrites() {
		// POP_VAR 7 stores 42 in var, PUSH_VAR 7 reads it back, and ADD makes 43.
		ClientScript script = script(1, encode(0, 0, 1, 0,
				PUSH_INT, 42, POP_VAR, 7, PUSH_VAR, 7, PUSH_INT, 1, ADD, STORE_INT_LOCAL, 0, RETURN));
		ScriptState state = run(script);
		assertEquals(43, state.intLocals[0]);
		// The write went through to the shared player-var store, not only to the script's stack.
		assertEquals(42, DefaultVarProviders.playerVars.getIntValue(var, 0));
	}

	@Test
	void stringVarWritesReadBack() {
		var.definitionTable = ArgType.STRING;
		// With var typed STRING, POP_VAR and PUSH_VAR move values between the var and the string
		// stack.
		ScriptState state = run(script(1, encode(0, 1, 0, 2,
				PUSH_STRING_LOCAL, 0, POP_VAR, 7, PUSH_VAR, 7, STORE_STRING_LOCAL, 1, RETURN)), "name");
		assertEquals("name", state.objectLocals[1]);
	}

	@Test
	void aScriptsVarWriteDropsTheServersPendingChangeOfThatVar() {
		// Queues a server change of var 7 before the script writes the same var.
		TileGraphicsEffect.setPendingState(7, 5, 0);
		run(script(1, encode(0, 0, 0, 0, PUSH_INT, 42, POP_VAR, 7, RETURN)));
		// lastWasCreated true means no pending entry for var 7 was there to be found: the script's
		// write removed it.
		SpriteProgressBar.getOrCreateCached(1, 7);
		assertTrue(CachedEntry.lastWasCreated);
		var.definitionTable = ArgType.STRING;
		// The same check for a string var, with the server's string change queued first.
		ScriptUtils3.setStringConfig(7, "server", 0);
		run(script(1, encode(0, 1, 0, 1, PUSH_STRING_LOCAL, 0, POP_VAR, 7, RETURN)), "script");
		SpriteProgressBar.getOrCreateCached(2, 7);
		assertTrue(CachedEntry.lastWasCreated);
	}

	@Test
	void varbitWritesReachThePlayerVarsAndReadBack() {
		// Bits 4 to 9 make a six-bit field, so 45 (binary 101101) fits.
		varbit.component = var;
		varbit.lowBit = 4;
		varbit.highBit = 9;
		// 0x7000000f has no bits set inside 4 to 9, so the check below shows that the bits outside
		// the field survive the write.
		DefaultVarProviders.playerVars.setIntStorage(var, 0x7000000f, 0);
		ScriptState state = run(script(1, encode(0, 0, 1, 0,
				PUSH_INT, 45, POP_VARBIT, 3, PUSH_VARBIT, 3, STORE_INT_LOCAL, 0, RETURN)));
		assertEquals(45, state.intLocals[0]);
		// 45 << 4 is 0x2d0, so the var reads 0x700002df after the write.
		assertEquals(0x7000000f | 45 << 4, DefaultVarProviders.playerVars.getIntValue(var, 0));
	}

	@Test
	void aScriptsVarbitWriteDropsTheServersPendingChangeOfItsVar() {
		varbit.component = var;
		// Sets the varbit's var to 0 before the server change is queued for it.
		DefaultVarProviders.playerVars.setIntStorage(var, 0, 0);
		TileGraphicsEffect.setPendingState(7, 5, 0);
		run(script(1, encode(0, 0, 0, 0, PUSH_INT, 1, POP_VARBIT, 3, RETURN)));
		SpriteProgressBar.getOrCreateCached(1, 7);
		assertTrue(CachedEntry.lastWasCreated);
	}

	@Test
	void sendCommandRunsAConsoleCommand() {
		// A nonzero history count, so that cls has something to clear.
		ChatInput.historyCount = 5;
		run(script(1, encode(0, 1, 0, 1, PUSH_STRING_LOCAL, 0, SEND_COMMAND, RETURN)), "cls");
		assertEquals(0, ChatInput.historyCount);
	}

	/** setoutput's file is read back by runscript's reader: the console's characters come back whole. */
	@Test
	void aConsoleLineGoesToTheOutputFileInTheClientCharset() throws Exception {
		java.nio.file.Path out = java.nio.file.Files.createTempFile("console", ".log");
		// The print writes to the console history as well, so the history is given one slot and
		// then restored along with its count.
		String[] saved = ChatInput.history;
		int count = ChatInput.historyCount;
		ChatInput.history = new String[1];
		LogFile.logStream = new java.io.FileOutputStream(out.toFile());
		// Characters outside ASCII are written; the assertion decodes the file with the client's
		// byte-to-string routine and expects each of them back, plus a trailing newline.
		ArraySorter.print("x\u20ac\u0152\u2014\u2122\u00e9", (byte) 0);
		LogFile.logStream.close();
		LogFile.logStream = null;
		ChatInput.history = saved;
		ChatInput.historyCount = count;
		assertEquals("x\u20ac\u0152\u2014\u2122\u00e9\n", ModeType.bytesToString(java.nio.file.Files.readAllBytes(out), 0));
		java.nio.file.Files.delete(out);
	}

	/** runscript queues the file's lines and ends there: no unknown-command line follows it. */
	@Test
	void runscriptQueuesTheFilesLinesAndIsNoUnknownCommand() throws Exception {
		java.nio.file.Path file = java.nio.file.Files.createTempFile("lines", ".txt");
		// Mixed CRLF and LF endings; both lines must come out without their line ends.
		java.nio.file.Files.writeString(file, "displayfps\r\ncls\n");
		String[] saved = ChatInput.history;
		String[] savedLines = LoginManager2.scriptLines;
		int count = ChatInput.historyCount;
		ChatInput.history = new String[1];
		ClientUtils.handleDebugCommand("runscript " + file, false, false, 0);
		String printed = ChatInput.history[0];
		String[] lines = LoginManager2.scriptLines;
		// Statics and the temp file are restored before the assertions so a failure leaves no
		// changed state.
		ChatInput.history = saved;
		ChatInput.historyCount = count;
		LoginManager2.scriptLines = savedLines;
		java.nio.file.Files.delete(file);
		assertEquals("displayfps cls", lines[0] + " " + lines[1]);
		// A null first history slot means the command printed nothing, no unknown-command line
		// among it.
		assertEquals(null, printed);
	}

	@Test
	void debugCommand29ShowsTheConsoleLinesWithoutItsEmptySlots() {
		// Skips the test, rather than failing it, when no display is available to open the console
		// window.
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "the console window needs a display");
		String[] saved = ChatInput.history;
		ChatInput.history = new String[] { "b", "", "a" };
		ChatInput.handleDebugCommand(29);
		// The lines show newest slot first ("a" before "b"), and the empty slot is left out.
		assertEquals("a\nb\n", ChatFrame.panel.text.getText());
		// Disposes the window the command opened so it does not outlive the test.
		ChatFrame.panel.frame.dispose();
		ChatInput.history = saved;
	}

	@Test
	void currentWorldOpPushesTheWorldThatTheWorldPacketSet() {
		int saved = ChatFrame.chatStatusA.counter;
		// The counter field is stored scaled; this is world 5 in that form.
		ChatFrame.chatStatusA.counter = 5 * 1423876989;
		ScriptState state = run(script(1, encode(0, 0, 1, 0, CURRENT_WORLD, STORE_INT_LOCAL, 0, RETURN)));
		// Restored before the assertion so a failure leaves the counter as it was.
		ChatFrame.chatStatusA.counter = saved;
		assertEquals(5, state.intLocals[0]);
	}

	/** The local player at scene tile 50,40 over a base of 3200,3200, height 64. */
	static void placeLocalPlayer() {
		// Loads the default definitions the player needs, then sets a region whose scene base is
		// 3200,3200.
		ActorUpdateTest.loadDefaults(new byte[] { 0 });
		client.region = new Region(false);
		client.region.sceneBase = new Tile2(0, 3200, 3200);
		(ScriptTable.localPlayer = new Player(null)).setPosition(50 * 512, 64, 40 * 512);
	}

	@Test
	void positionOpsReadTheLocalPlayersPositionThatOp46Pushes() {
		placeLocalPlayer();
		ScriptState state = run(script(1, encode(0, 0, 2, 0, LOCAL_POSITION, POSITION_Z, STORE_INT_LOCAL, 0,
				LOCAL_POSITION, POSITION_Y, STORE_INT_LOCAL, 1, RETURN)));
		// The z op gives (3200 + 40) * 512: the scene base plus the tile, in units of 512 per
		// tile.
		assertEquals(3240 * 512, state.intLocals[0]);
		assertEquals(64, state.intLocals[1]);
	}

	@Test
	void cameraTargetOpOffsetsTheCoordinateThatOp46Pushes() {
		placeLocalPlayer();
		// Puts the camera's model type in the state the camera-target op works on.
		VarpBitValueResolver.camera.modelType = ActionState2.READY;
		run(script(1, encode(0, 0, 0, 0, LOCAL_POSITION, PUSH_INT, 1, PUSH_INT, 2, PUSH_INT, 3, PUSH_INT, 4, PUSH_INT, 5,
				PUSH_INT, 6, CAMERA_TARGET, RETURN)));
		// The six pushed ints 1 to 6 offset the pushed coordinate. The first is added to the start
		// x, (3200 + 50) * 512 + 1; the fifth to the end height, 64 + 5; and the sixth to the end
		// z.
		assertEquals(3250 * 512 + 1, VarpBitValueResolver.camera.startPosition.x);
		assertEquals(64 + 5, VarpBitValueResolver.camera.endPosition.y);
		assertEquals(3240 * 512 + 6, VarpBitValueResolver.camera.endPosition.z);
	}

	@Test
	void theActiveComponentsTextOpSetsItsText() {
		// op 275 is the active component's twin of the set-text op 615 (both pop one string)
		ObjectDefinitions component = new ObjectDefinitions();
		// The component's id hash is 0.
		component.defaultHash = 0;
		ScriptState state = new ScriptState();
		state.frame.definitions = component;
		// The string goes to the active component, the frame's definitions, with no id on the
		// stack.
		ScriptState.execute(state, script(1, encode(0, 1, 0, 1, PUSH_STRING_LOCAL, 0, 275, RETURN)), new Object[] {null, "Caf\u00e9"}, 1000);
		assertEquals("Caf\u00e9", component.textDefault);
	}

	@Test
	void serverChangeReachesTheComponentUnlessAScriptSetTheSamePropertyFirst() {
		ObjectDefinitions component = new ObjectDefinitions();
		// Gives the component the id 5 << 16 (interface 5, component 0) in the scaled form the
		// field holds.
		component.baseHashSeed = (5 << 16) * -204369177;
		component.defaultHash = 0;
		ObjectDefinitions.scriptContexts = new ScriptContext[6];
		ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {component}, false);
		// Queues a server model change to 77; processPendingEvents applies it, which shows the
		// path reaches the component when no script intervenes.
		SceneObjectDef.createAndConfigure(5 << 16, 1, 77, 0, 0);
		SecondaryDefinitionCache.processPendingEvents((byte) 0);
		assertEquals(77, component.modelId * -1330175209);
		// Queues 88 next, but the script's SET_MODEL 99 runs before the queue is processed, so 99
		// must win.
		SceneObjectDef.createAndConfigure(5 << 16, 1, 88, 0, 0);
		ScriptState state = new ScriptState();
		state.frame.definitions = component;
		state.frame.context = ObjectDefinitions.scriptContexts[5];
		ScriptState.execute(state, script(1, encode(0, 0, 0, 0, PUSH_INT, 99, SET_MODEL, RETURN)), null, 1000);
		SecondaryDefinitionCache.processPendingEvents((byte) 0);
		assertEquals(99, component.modelId * -1330175209);
		// The same order for text: the server queues "server", then the script sets "script" on
		// the same component.
		ResourceHolderB.setWidgetText(5 << 16, "server", 0);
		ScriptState.execute(state, script(1, encode(0, 1, 0, 1, PUSH_STRING_LOCAL, 0, SET_TEXT, RETURN)), new Object[] {null, "script"}, 1000);
		SecondaryDefinitionCache.processPendingEvents((byte) 0);
		assertEquals("script", component.textDefault);
		// The model is still 99: the text change did not bring back the dropped model change.
		assertEquals(99, component.modelId * -1330175209);
	}

	@Test
	void scriptAnimationAndColourSlotDropTheServersPendingChange() {
		ObjectDefinitions component = new ObjectDefinitions();
		component.baseHashSeed = (5 << 16) * -204369177;
		ScriptContext context = new ScriptContext(new ObjectDefinitions[] {component}, false);
		ObjectDefinitions.scriptContexts = new ScriptContext[6];
		ObjectDefinitions.scriptContexts[5] = context;
		// Queues two server changes for component 5 << 16: an animation change through one call
		// and a colour-slot change through the other.
		SoundSource.setStringAttribute(5 << 16, 10, (byte) 0);
		GzipDecompressor.setSpawnDetails(5 << 16, 0, 11, 22, 0);
		ScriptState state = stateWithInt(-1);
		// The script op sets the sequence to -1, the value on the stack.
		WidgetSequenceStep.WidgetSequenceStep_setWidgetSequence(component, context, state, 0);
		// Slot 0 set to 33 and 44 through the three-int form the region op pops.
		state.intStack[0] = 0;
		state.intStack[1] = 33;
		state.intStack[2] = 44;
		state.intStackPointer = 3 * 1542421643;
		IntHashTable.setWidgetRegion(component, context, state, 0);
		SecondaryDefinitionCache.processPendingEvents((byte) 0);
		// Each script value is still in place after processing, so neither server change that was
		// queued earlier landed.
		assertEquals(-1, component.secondaryModel * 323997195);
		assertEquals(null, component.animationPlayer);
		assertEquals(33, component.colorFrom[0]);
	}

	@Test
	void theFilledOpsSetAndReadTheFlagTheServerChangeAndTheDrawUse() {
		ObjectDefinitions component = new ObjectDefinitions();
		component.filled = true;
		// The 0 on the stack makes the set op clear the flag.
		ScriptState state = stateWithInt(0);
		state.frame.definitions = component;
		state.frame.context = new ScriptContext(new ObjectDefinitions[] {component}, true);
		// The set op pops 0 and clears filled on the frame's component.
		AnimationResourceLoader.pushFrameValue(state, (byte) 0);
		assertEquals(false, component.filled);
		component.filled = true;
		// With filled true again, the read op pushes 1.
		ScriptTable.scriptPushFlag(state, 0);
		assertEquals(1, state.intStack[0]);
	}

	@Test
	void componentIsPlacedInItsParentByItsPositionModes() {
		// 100 x 40 in an 800 x 600 parent: modes 0 to 2 take the offset in pixels from the left
		// (top), centred and from the right (bottom); 3 to 5 the same with the offset a fraction
		// of the parent in 1/16384 (4096 is a quarter)
		ObjectDefinitions component = new ObjectDefinitions();
		// The layout fields are stored scaled; these set a 100 x 40 component.
		component.layoutWidth = 100 * 2021773803;
		component.layoutHeight = 40 * 711000499;
		// Each row is mode, offset, expected x, expected y. Mode 1 gives (800 - 100) / 2 + 10 =
		// 360. Mode 2 gives 800 - 100 - 10 = 690. Mode 3 takes 4096 / 16384 of 800, which is 200.
		// Mode 4 gives 350 + 200 = 550, and mode 5 gives 700 - 200 = 500; the y column follows the
		// same rules with 600 and 40.
		int[][] cases = {{0, 10, 10, 10}, {1, 10, 360, 290}, {2, 10, 690, 550}, {3, 4096, 200, 150}, {4, 4096, 550, 430}, {5, 4096, 500, 410}};
		for (int[] c : cases) {
			// The same mode is set for both axes, so one row checks both.
			component.horizontalAlign = component.verticalAlign = (byte) c[0];
			component.baseX = c[1] * 348540859;
			component.baseY = c[1] * -2109713833;
			WidgetTextRenderer.updateSlotLayout(component, 800, 600, (byte) 0);
			assertEquals(c[2], component.layoutX * -1858195671);
			assertEquals(c[3], component.layoutY * 1459329423);
		}
	}

	@Test
	void theActiveComponentsOptionOpReadsTheOptionsTheSetOpWrites() {
		// The op takes a 1-based slot, as the set-option op does.
		ObjectDefinitions component = new ObjectDefinitions();
		// Writes the option at zero-based slot 1, which the op reads as slot 2.
		component.setActionString(1, "Open", 0);
		ScriptState state = stateWithInt(2);
		state.frame.definitions = component;
		LayoutMode.pushStringOperand(state, 0);
		assertEquals("Open", state.objectStack[0]);
	}

	@Test
	void theSlotOpsReadAnEmptySlotInTheFirstSessionAsAfterAGameReset() {
		// No game reset has run in this JVM, as in the first session; the server has set no slot.
		ScriptState state = stateWithInt(0);
		// With no slot set, the op pushes 0 for slot 0.
		CallbackQueue.pushEntityField(state, 0);
		assertEquals(0, state.intStack[0]);
	}

	@Test
	void theNameOpTakesTheComponentFromTheLow16BitsOfTheId() {
		ObjectDefinitions component = new ObjectDefinitions();
		component.name = "Stand-in pane";
		ObjectDefinitions.scriptContexts = new ScriptContext[] {null, new ScriptContext(new ObjectDefinitions[] {null, null, component}, false)};
		// Bits 16 and up pick script context 1, and the low 16 bits pick entry 2 in its array.
		ScriptState state = stateWithInt(1 << 16 | 2);
		MenuInputHandler.pushObjectName(state, 0);
		assertEquals("Stand-in pane", state.objectStack[0]);
	}

	@Test
	void theKeyedOutlineOpSetsTheOutlineAsTheComponentFormDoes() {
		ObjectDefinitions component = new ObjectDefinitions();
		ObjectDefinitions.scriptContexts = new ScriptContext[] {null, new ScriptContext(new ObjectDefinitions[] {null, null, component}, false)};
		ScriptState state = stateWithInt(2);
		// The stack holds the outline value 2 below the component id 1 << 16 | 2, which the op
		// pops first.
		state.intStack[1] = 1 << 16 | 2;
		state.intStackPointer = 2 * 1542421643;
		QueueEntry.io(state, 0);
		assertEquals(2, component.contourOffset * 1483570603);
		// The op pops both ints and pushes nothing.
		assertEquals(0, state.intStackPointer);
	}

	@Test
	void theFriendsChatNameOpPushesOneString() {
		String joined = client.pendingString;
		client.pendingString = "Stand-in chat";
		ScriptState state = new ScriptState();
		InterfaceEventRelay.pushClientString(state, (byte) 0);
		// The scaled pointer reads back as 1: exactly one string was pushed.
		assertEquals(1, state.objectStackPointer * 201286561);
		assertEquals("Stand-in chat", state.objectStack[0]);
		client.pendingString = joined;
	}

	@Test
	void thePointOpSetsTheCamerasOffsetLikeTheScaleOp() throws Exception {
		// Clears camera state left by earlier tests before the offset is set.
		VarpBitValueResolver.camera.resetState(false);
		ScriptState state = new ScriptState();
		state.intStack[0] = 7;
		state.intStack[1] = 8;
		state.intStack[2] = 9;
		state.intStackPointer = 3 * 1542421643;
		IcmpCleanupTask.executeCreateEntity(state, (byte) 0);
		Vector3 offset = VarpBitValueResolver.camera.getLocalOffset((byte) 0);
		// Joining the three parts into one string checks all of them in a single assertion.
		assertEquals(7 + " " + 8 + " " + 9, (int) offset.x + " " + (int) offset.y + " " + (int) offset.z);
	}

	@Test
	void theRotationValueOpSetsTheRotationTheCreateOpQueued() {
		VarpBitValueResolver.camera.resetState(false);
		// The create op takes the float 0.5, passed as its int bits.
		ScriptState state = stateWithInt(Float.floatToIntBits(0.5F));
		AnimationDefinition.execCreateParticle(state, 0);
		// The set op reads the first int slot, as the create op left it, and takes its new value,
		// 1.25 as int bits, from the second.
		state.intStack[1] = Float.floatToIntBits(1.25F);
		state.intStackPointer = 2 * 1542421643;
		ScriptHelper3.setFloatValue(state, 0);
		// getEffect, given that same first slot, finds a ValueRotation holding 1.25.
		assertEquals(1.25F, ((ValueRotation) VarpBitValueResolver.camera.getEffect(state.intStack[0], 0)).value);
	}

	@Test
	void theHasOpFindsTheRotationTheCreateOpQueued() {
		VarpBitValueResolver.camera.resetState(false);
		ScriptState state = stateWithInt(Float.floatToIntBits(0.5F));
		AnimationDefinition.execCreateParticle(state, 0);
		// The has op, given the slot the create op left, pushes 1.
		ScriptHelper3.hasObject(state, 0);
		assertEquals(1, state.intStack[0]);
	}

	@Test
	void aTriggerScriptHandsItsBorrowedStateBack() {
		ClientScript trigger = script(9, encode(0, 0, 1, 0, PUSH_INT, 3, STORE_INT_LOCAL, 0, RETURN));
		// Binds the trigger script to mode 76 with key 5, packed as the lookup builds it, so the
		// invoke below finds script 9.
		ScriptStateHelper.cache.put(trigger, (long) (-1629956283 * ModeType2.MODE_76.typeId | 5 << 10) << 16);
		int index = ClientSettings.scriptStateIndex;
		// Runs twice: if the first run kept its borrowed state, the index would have moved by the
		// second.
		BufferCodec.invokeWithNewFrame(ModeType2.MODE_76, 5, -1, 0);
		BufferCodec.invokeWithNewFrame(ModeType2.MODE_76, 5, -1, 0);
		assertEquals(index, ClientSettings.scriptStateIndex);
		// The slot at the unchanged index holds the state the trigger ran in, with its local set
		// to 3.
		assertEquals(3, ((ScriptState) ClientSettings.scriptStates.get(index * -984251567)).intLocals[0]);
	}

	@Test
	void aTriggerScriptReadsTheVarItNames() {
		int key = -1629956283 * ModeType2.MODE_76.typeId | 6 << 10;
		// Builds a definitions table that names the trigger key for mode 76 with key 6.
		RSByteBuffer table = DefinitionsTest.put(new RSByteBuffer(40), 1, 5, 1);
		DefinitionsTest.put(DefinitionsTest.put(DefinitionsTest.put(DefinitionsTest.put(table, 2, 1, 0), 4, key, 0, 0), 2, 1, 0), 4, 0);
		ArchiveCache archive = ItemDefinitionCopy.archive;
		Map domains = ConfigDefinition.axisCodecs;
		// The archive serves the trigger script as a container holding encode's bytes; the script
		// reads var 7 into its local 0.
		ItemDefinitionCopy.archive = DefinitionsTest.archive(DefinitionsTest.bytes(table), 0,
				Js5FetchTest.container(encode(0, 0, 1, 0, PUSH_VAR, 7, STORE_INT_LOCAL, 0, RETURN)));
		// A proxy answers every ValueProvider call with var, so the domain's var lookup lands on
		// var.
		ConfigDefinition.axisCodecs = Collections.singletonMap(TwitchHolder.playerDomain,
				Proxy.newProxyInstance(ValueProvider.class.getClassLoader(), new Class[] {ValueProvider.class}, (proxy, method, args) -> var));
		DefaultVarProviders.playerVars.setIntStorage(var, 41, 0);
		int index = ClientSettings.scriptStateIndex;
		// The finally puts the archive and codec map back even if the invoke throws.
		try {
			BufferCodec.invokeWithNewFrame(ModeType2.MODE_76, 6, -1, 0);
		} finally {
			ItemDefinitionCopy.archive = archive;
			ConfigDefinition.axisCodecs = domains;
		}
		assertEquals(41, ((ScriptState) ClientSettings.scriptStates.get(index * -984251567)).intLocals[0]);
	}

	@Test
	void unknownOpcodeEndsTheRun() {
		ClientScript script = script(1, encode(0, 0, 1, 0,
				PUSH_INT, 1, STORE_INT_LOCAL, 0, UNKNOWN, PUSH_INT, 2, STORE_INT_LOCAL, 0, RETURN));
		ScriptState state = run(script);
		// Local 0 holds 1, not 2: nothing after the unknown opcode ran.
		assertEquals(1, state.intLocals[0]);
	}

	@Test
	void aQueuedScriptRunsOneLevelDeeperThanTheScriptThatQueuedIt() {
		ObjectDefinitions component = new ObjectDefinitions();
		component.baseHashSeed = 0;
		// The component's queued-script args name script 1, the script that queues again.
		component.queuedScriptArgs = new Object[] {Integer.valueOf(1)};
		ObjectDefinitions.scriptContexts = new ScriptContext[1];
		script(1, encode(0, 0, 0, 0, QUEUE_SCRIPT, RETURN));
		// Drains events left by earlier tests, so the next poll returns this test's event.
		while (client.scriptEventQueue.poll((byte) 44) != null)
			;
		WidgetSequenceStep.WidgetSequenceStep_queueWidgetScript(component, new ScriptState(), 0);
		// Runs the first queued event; its QUEUE_SCRIPT op adds the event that is polled next.
		ScriptState.runEvent((ScriptEvent) client.scriptEventQueue.poll((byte) 44), 1000);
		// Depth 2, read back through its scale, is one level deeper than the event that queued it.
		assertEquals(2, ((ScriptEvent) client.scriptEventQueue.poll((byte) 44)).depth * -296470705);
	}

	@Test
	void aHookSignaturesLongComesOffTheLongStack() {
		ScriptState state = stateWithInt(4);
		state.longStack[0] = 99L;
		// The long pointer set to one entry in its own scaled form, so the parse finds 99 on the
		// long stack.
		state.longStackPointer = 465683917;
		// The signature "l" takes one long, which lands at index 1 of the parsed arguments.
		assertEquals(Long.valueOf(99L), ScriptArgs.parse("l", state, (byte) 0)[1]);
	}

	@Test
	void closeHooksReachTheInterfaceOpenInAComponent() {
		// mode 1 on a pane whose component 0 holds interface 6 runs interface 6's close hook
		script(2, encode(1, 0, 1, 0, PUSH_VAR, 7, PUSH_INT_LOCAL, 0, ADD, POP_VAR, 7, RETURN));
		ObjectDefinitions pane = new ObjectDefinitions(), sub = new ObjectDefinitions();
		pane.baseHashSeed = (5 << 16) * -204369177;
		sub.baseHashSeed = (6 << 16) * -204369177;
		// Interface 6's close hook: script 2 with the argument 43.
		sub.secondaryArgs = new Object[] {Integer.valueOf(2), Integer.valueOf(43)};
		ObjectDefinitions.scriptContexts = new ScriptContext[7];
		ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {sub}, false);
		WidgetBounds.flags = new boolean[7];
		// Marks interface 6 as loaded, as it is after loading, so the close hook is run.
		WidgetBounds.flags[6] = true;
		DefaultVarProviders.playerVars.setIntStorage(var, 0, 0);
		// Opens interface 6 in component 0 of pane 5.
		client.openInterfaces.put(new InterfaceNode(6, 0), 5 << 16);
		Tile2.dispatchScripts(new ObjectDefinitions[] {pane}, 1, 0);
		// Var 7 went from 0 to 43: the hook of the interface open in the pane's component ran
		// once.
		assertEquals(43, DefaultVarProviders.playerVars.getIntValue(var, 0));
	}

	@Test
	void closingAnInterfaceClosesTheSubInterfacesOpenInItsComponents() {
		client.openInterfaces = new IntNodeList(8);
		InterfaceNode closed = new InterfaceNode(5, 0), first = new InterfaceNode(6, 0), second = new InterfaceNode(7, 0), other = new InterfaceNode(8, 0);
		// Interface 5 sits in component 2 of interface 1. Interfaces 6 and 7 sit in components of
		// interface 5 and must close with it; interface 8 sits in interface 1 and must stay open.
		client.openInterfaces.put(closed, 1 << 16 | 2);
		client.openInterfaces.put(first, 5 << 16 | 3);
		client.openInterfaces.put(second, 5 << 16 | 4);
		client.openInterfaces.put(other, 1 << 16 | 5);
		InterfaceManager.closeInterface(closed, true, true, (byte) 0);
		assertEquals(false, first.isActive(0));
		assertEquals(false, second.isActive(0));
		assertEquals(true, other.isActive(0));
	}

	@Test
	void theOpenInterfaceCountTakesTheSubInterfacesAndThePane() {
		// op 100 with pane 5 open and interface 6 open in its component 0
		client.openInterfaces = new IntNodeList(8);
		client.openInterfaces.put(new InterfaceNode(6, 0), 5 << 16);
		// Pane 5 in the field's scaled form.
		client.windowPaneId = 5 * -1041780489;
		ScriptState state = new ScriptState();
		ClientScriptUtil.pushPendingCount(state, 0);
		// Puts the field back to -1 in the same scaled form.
		client.windowPaneId = 1041780489;
		// The count is 2: the sub-interface plus the pane.
		assertEquals(2, state.intStack[0]);
	}

	@Test
	void aClosedInterfaceIsReleasedSoItOpensAgainAsItsCacheHasIt() {
		// loaded (flagged as InterfaceLoader leaves it), closed without keepLoaded: the children scripts made go with it
		ArchiveCache archive = InterfaceStore.archive;
		// An archive that holds interface 6, so the release has something to work on.
		InterfaceStore.archive = DefinitionsTest.archive(null, 6, null);
		ObjectDefinitions.scriptContexts = new ScriptContext[7];
		ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {new ObjectDefinitions()}, false);
		WidgetBounds.flags = new boolean[7];
		WidgetBounds.flags[6] = true;
		client.openInterfaces = new IntNodeList(8);
		InterfaceNode node = new InterfaceNode(6, 0);
		client.openInterfaces.put(node, 1 << 16 | 4);
		// Closing without keepLoaded drops interface 6's scripts context and clears its loaded
		// flag.
		InterfaceManager.closeInterface(node, true, false, (byte) 0);
		// The archive is restored before the assertions so a failure leaves it as it was.
		InterfaceStore.archive = archive;
		assertEquals(null, ObjectDefinitions.scriptContexts[6]);
		assertEquals(false, WidgetBounds.flags[6]);
	}

	@Test
	void aWalkOverTheTableThatClosesEachNodeClosesThemAll() {
		// the reset's loop: a close walks the table for sub-interfaces, and the loop's walk goes on after it
		client.openInterfaces = new IntNodeList(8);
		for (int i = 0; i < 4; i++)
			client.openInterfaces.put(new InterfaceNode(10 + i, 0), 1 << 16 | i);
		// The close walks the same table for sub-interfaces while the outer loop is still walking
		// it; next must still return the following node afterwards.
		for (InterfaceNode node = (InterfaceNode) client.openInterfaces.first(0); node != null; node = (InterfaceNode) client.openInterfaces.next(0))
			InterfaceManager.closeInterface(node, true, true, (byte) 0);
		// All four nodes are gone, so no node was skipped.
		assertEquals(0, client.openInterfaces.count());
	}

	@Test
	void widgetActionOpTakesItsComponentAndChildOffTheStack() {
		ObjectDefinitions.scriptContexts = new ScriptContext[] {new ScriptContext(new ObjectDefinitions[] {new ObjectDefinitions()}, false)};
		// 9 is pushed below the component and child ints; the op pops only those two, so 9 is left
		// for the store.
		ScriptState state = run(script(1, encode(0, 0, 1, 0, PUSH_INT, 9, PUSH_INT, 0, PUSH_INT, 5, WIDGET_ACTION, STORE_INT_LOCAL, 0, RETURN)));
		assertEquals(9, state.intLocals[0]);
	}

	@Test
	void aComponentsOneShotSequenceStaysOnItsEndUnderTheInterfaceTick() {
		// A cache holding only the test's sequence, id 30.
		AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
		AnimationDefinitions sequence = new AnimationDefinitions(30, null);
		sequence.frameIds = new int[2];
		// Two frames of delay 1 each, so six ticks run well past the sequence's end.
		sequence.frameDelays = new int[] {1, 1};
		AnimationPlayer.definitionCache.lruCache.put(sequence, 30);
		ObjectDefinitions component = new ObjectDefinitions();
		component.animationPlayer = new WidgetAnimationPlayer();
		component.animationPlayer.playOnceAt(30, 0);
		for (int tick = 0; tick < 6; tick++)
			InterfaceTicker.advance(new ObjectDefinitions[] {component}, 0);
		// Still finished after the extra ticks: a one-shot sequence does not loop back to its
		// start.
		assertEquals(true, component.animationPlayer.isFinished((byte) 0));
	}

	/** Op 15 (AccessLevel.pushBooleanCheck) pushes whether key 86 (Alt) is held on the keyboard, the first commit's isKeyDown dummy 2072025255. */
	@Test
	void altHeldOpReadsTheKeyboard() {
		java.awt.Canvas canvas = new java.awt.Canvas();
		// Wraps the canvas so its key events reach the client's input handler.
		InputHandler.handler = NewsFeed.wrapComponent(canvas, 0);
		((java.awt.event.KeyListener) InputHandler.handler).keyPressed(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ALT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		ScriptState state = new ScriptState();
		AccessLevel.pushBooleanCheck(state, 0);
		assertEquals(1, state.intStack[0]);
	}

	/** The name search keeps its matches as shorts, so a match in the upper block (from 32768) is read back through its 16-bit id. */
	@Test
	void nameSearchFindsUpperBlockNames() {
		NameEntry upper = new NameEntry();
		upper.name = "Beta";
		upper.visible = true;
		NameList list = new NameList();
		// An empty lower block, and the single entry in the upper block, at index 32768.
		list.setBlocks(new NameEntry[0], new NameEntry[] {upper});
		CollisionMap2.nameList = list;
		PathingEntity.filterPlayerList("bet", true, 0);
		assertEquals(1, ScriptMiscCommands.matchCount * 1624094259);
		// 32768 stored as a short is -32768; masking with 0xffff gives back 32768.
		assertEquals(32768, OverlayMapStore.matchIndices[0] & 0xffff);
	}

	/** The script ops' dates (TileCoordinate.formatDate) are Gregorian GMT dates on any machine: a Thai locale gives no Buddhist-era year. */
	@Test
	void aDateOnAThaiMachineKeepsTheGregorianYear() throws Exception {
		java.util.Locale locale = java.util.Locale.getDefault();
		// Switches the default locale before the class is loaded, so anything the class builds
		// when it loads sees the Thai locale.
		java.util.Locale.setDefault(new java.util.Locale("th", "TH"));
		// A fresh loader over the same code location, with the platform loader as parent, loads
		// TileCoordinate anew and runs its static setup under the Thai default; try-with-resources
		// closes the loader.
		try (java.net.URLClassLoader loader = new java.net.URLClassLoader(new java.net.URL[] {TileCoordinate.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getPlatformClassLoader())) {
			java.lang.reflect.Method formatDate = loader.loadClass("TileCoordinate").getDeclaredMethod("formatDate", long.class, int.class, int.class);
			// formatDate is not public, so reflection must be allowed to call it.
			formatDate.setAccessible(true);
			// A fixed millisecond instant must format to the fixed Gregorian string.
			assertEquals("16/12/26", formatDate.invoke(null, 1797379200000L, 0, 0));
		} finally {
			// Puts the default locale back even when the call or the assertion fails.
			java.util.Locale.setDefault(locale);
		}
	}
}
