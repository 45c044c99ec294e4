/**
 * Static script-op handlers and helpers that pop and push on a ScriptState's stacks, plus a
 * smoothed noise sample and a queued text config; the constructor throws, so the class is never
 * instantiated.
 */
public class ScriptUtils3 {

	static int[] cachedValues;
	static ClientHolder clientHolder;

	public static byte flagByte = (byte) 0;

	ScriptUtils3() throws Throwable {
		throw new Error();
	}

	static final void invokeStringCommand(ScriptState state, byte ignored) {
		// Drops two entries from the object stack; the lower one is the first string and the upper
		// one the second, and the comparison result is pushed as an int.
		state.objectStackPointer -= 887521474;
		String first = (String) state.objectStack[201286561 * state.objectStackPointer];
		String second = (String) state.objectStack[201286561
				* state.objectStackPointer + 1];
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = PathOverlay.compareStrings(first,
				second, ClientConstants.language, 827492510);
	}

	public static ScriptInvoker[] getVisibilityValues(int ignored) {
		// Builds a new array on each call, so a caller's changes don't reach other callers.
		return (new ScriptInvoker[] { ScriptInvoker.PRIMARY,
				ScriptInvoker.SECONDARY, ScriptInvoker.TERTIARY });
	}

	static final void pushStatBase(ScriptState state, int ignored) {
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = 1351506577 * state.scriptTable.rowCount;
	}

	static final void unpackAndSetTile(ScriptState state, int ignored) {
		// the popped value holds two 14-bit coordinates
		int packed = state.intStack[(state.intStackPointer -= 1542421643)
				* -524809437];
		// For example, packed (5 << 14) | 7 gives x 5 and y 7, and bits above 28 are ignored.
		int x = packed >> 14 & 16383;
		int y = packed & 16383;
		FlaggedNode.setDragOrigin(x, y, (byte) 82);
	}

	static final int sampleSmoothedHeight(int x, int y, int unused) {
		// Weights the centre by 1/4, the four edge neighbours by 1/8 and the four corners by 1/16,
		// which sums to 1; each group is divided before adding, so fractions are dropped per
		// group.
		int sum4 = ActorGraphicsEffect.noise(x - 1, y - 1, 451524526)
				+ ActorGraphicsEffect.noise(1 + x, y - 1, 1887769961)
				+ ActorGraphicsEffect.noise(x - 1, 1 + y, 413811219)
				+ ActorGraphicsEffect.noise(1 + x, y + 1, 1248473847);
		int sum8 = ActorGraphicsEffect.noise(x - 1, y, 487699634)
				+ ActorGraphicsEffect.noise(x + 1, y, 1161759754)
				+ ActorGraphicsEffect.noise(x, y - 1, 426191250)
				+ ActorGraphicsEffect.noise(x, 1 + y, 513116552);
		int center = ActorGraphicsEffect.noise(x, y, 1289979448);
		return center / 4 + (sum4 / 16 + sum8 / 8);
	}

	/** A global text variable from the server, applied on the next update pass. */
	static void setStringConfig(int id, String text, int dummy) {
		WidgetUpdateQueue.add(2, id).text = text;
	}
}
