/**
 * Static helpers; the constructor throws, so any attempt to instantiate the class fails. Most
 * script ops read the widget definition from the current frame, choosing altFrame when useAltFrame
 * is set, and push one of its fields. The rest are a bit trick, a visibility grid setter and a
 * sort that carries an index array along.
 */
public class ScriptUtils2 {
	static MenuEntry secondEntry;
	final static int LEVEL_2 = 2;
	final static int LEVEL_1 = 1;
	final static int LEVEL_3 = 3;
	final static int LEVEL_0 = 0;
	final static int LEVEL_4 = 4;
	final static int LEVEL_6 = 6;
	final static int LEVEL_7 = 7;
	static CachedNode cachedNode;

	ScriptUtils2() throws Throwable {
		throw new Error();
	}

	public static void flushCaches(int dummy) {
		Clip.reset(-609604553);
	}

	static final void opInvokeWidgetAction(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definition = frame.definitions;
		ScriptContext context = frame.context;
		ScriptDispatcher.dispatch(definition, context, state, 810958352);
	}

	static final void opGetWidgetX(ScriptState state, byte dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definition = frame.definitions;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.layoutX * -1858195671;
	}

	public static void setFlag(int x, int y, boolean flag, int padding) {
		VisibilityGrid.visibility[x][y] = flag;
	}

	// keeps only the highest set bit of value
	public static int highestOneBit(int value, int dummy) {
		// Example: value 12 (binary 1100) gives lowerBits 6, smeared to 7, and 12 & ~7 = 8. 0
		// gives 0, and any negative value gives Integer.MIN_VALUE.
		int lowerBits = value >>> 1;
		lowerBits |= lowerBits >>> 1;
		lowerBits |= lowerBits >>> 2;
		lowerBits |= lowerBits >>> 4;
		lowerBits |= lowerBits >>> 8;
		lowerBits |= lowerBits >>> 16;
		return value & ~lowerBits;
	}

	// sorts keys in descending order, moving the values along with them
	public static void quickSortByKey(float[] keys, int[] values, int low, int high, int dummy) {
		// low and high are inclusive, so a full sort passes 0 and length - 1. The middle element
		// becomes the pivot and is parked at high while keys strictly greater are gathered at the
		// front; equal keys stay to its right.
		if (low < high) {
			int middle = (low + high) / 2;
			int store = low;
			float pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;

			for (int index = low; index < high; ++index) {
				// Example: keys [1, 3, 2] take pivot 3, nothing beats it, and it lands at 0,
				// giving [3, 2, 1] after the right half sorts.
				if (keys[index] > pivot) {
					float key = keys[index];
					keys[index] = keys[store];
					keys[store] = key;
					int value = values[index];
					values[index] = values[store];
					values[store++] = value;
				}
			}

			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			quickSortByKey(keys, values, low, store - 1, 1871219483);
			quickSortByKey(keys, values, store + 1, high, 2093881746);
		}

	}

	static final void opGetWidgetIndex(ScriptState state, int dummy) {
		// The popped id is replaced by the cached definition's wallHeight, so the stack depth ends
		// where it started.
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 1349969465);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.wallHeight * -779913151;
	}
}
