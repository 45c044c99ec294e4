/**
 * Static helpers: two push an int onto a ScriptState's int stack, and the others look up array
 * elements or rotation tables or load an interface. The constructor throws an Error, so no
 * instance is made.
 */
public class ScriptUtils {
	ScriptUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * The upper 16 bits select the group, and 0 is pushed when that group is not loaded. The
	 * component is then indexed by the lower 16 bits.
	 */
	static final void pushWidgetInt(ScriptState state, byte dummy) {
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int group = id >> 16;
		if (ObjectDefinitions.scriptContexts[group] == null) {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		} else {
			// For id 0x00050003 this is group 5, component 3.
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectDefinitions.scriptContexts[group].components[id & 0xffff].lodIndex * -1588754827;
		}
	}
	public static int getArrayElement(int key, int index, boolean flag, int dummy) {
		IntArrayNode node = BitMasks.lookup(key, flag, 2059688646);
		if (node == null) {
			return -1;
		} else {
			// Gives -1 for a missing node or an out-of-range index, so a stored -1 cannot be told
			// apart from a miss.
			return index >= 0 && index < node.values.length ? node.values[index] : -1;
		}
	}
	public static String defaultString;
	static String osNameLower;
	static int getRotatedOffset(int packed, int angle, int dummy) {
		// rotations is used when packed equals either colour type, rotationsAlt otherwise, and
		// angle 5 selects entry 1.
		return packed != ColourTable.colourA.type * 1048069175 && 1048069175 * ColourTable.colourB.type != packed ? RotationTables.rotationsAlt[angle & 3] : RotationTables.rotations[angle & 3];
	}
	static final void pushClampedValue(ScriptState state, int dummy) {
		// The clanSize product is pushed only when it lies in 5 to 9 inclusive, so 7 pushes 7
		// while 4 or 10 push 0.
		if (client.clanSize * -1230601699 >= 5 && -1230601699 * client.clanSize <= 9) {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1230601699 * client.clanSize;
		} else {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		}
	}

	/** Loads the interface with its keys (see InterfaceLoader). */
	static boolean setWidgetFlag(int interfaceId, int[] keys, byte dummy) {
		return InterfaceLoader.loadInterface(interfaceId, keys, dummy);
	}
}
