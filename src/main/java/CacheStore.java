/**
 * Gathers static script-stack handlers that read operands from a ScriptState and apply them to
 * client state, alongside named opcode constants and static tables. setNpcVarFromStack turns one
 * popped id into a cached definition and hands it on. setClientSizeLimits reads four operands and
 * clamps them into the client's window bounds.
 */
public class CacheStore {
	static DefinitionCache2_Sub15 clientScriptMaps;
	
	public static final int OP_19 = 19;
	public static final int OP_1 = 1;
	public static final int OP_2 = 2;
	public static final int OP_3 = 3;
	public static final int OP_4 = 4;
	public static final int OP_5 = 5;
	public static final int OP_6 = 6;
	public static final int OP_42 = 42;
	public static final int OP_9 = 9;
	public static final int OP_17 = 17;
	public static final int OP_18 = 18;
	public static final int OP_41 = 41;
	public static final int OP_0 = 0;
	public static final int OP_20 = 20;
	public static final int OP_25 = 25;
	public static final int OP_23 = 23;
	public static final int OP_44 = 44;
	public static final int OP_24 = 24;
	public static final int OP_7 = 7;
	public static final int OP_43 = 43;
	public static final int OP_22 = 22;
	public static final int OP_45 = 45;
	public static final int OP_46 = 46;
	public static final int OP_98 = 98;
	public static final int OP_99 = 99;
	public static StoreState storeState;
	static StoreSlot[] slots;
	static Sprite[] modIconSprites;

	/**
	 * Throws on every call, so the class is never instantiated and its fields and methods are used
	 * statically.
	 */
	CacheStore() throws Throwable {
		throw new Error();
	}

	static final void setNpcVarFromStack(ScriptState state, byte dummy) {
		// Lowers the int stack pointer and reads the id at the new top. The definition fetched for
		// that id is handed, with the same state, to the NPC variable setter.
		int keys = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions totalKeys = ScriptOps3.getCachedDefinition(keys, 2046663470);
		ScriptStackOps.setNpcVarValue(totalKeys, state, -2122165641);
	}

	static final void setClientSizeLimits(ScriptState state, int dummy) {
		// The pointer is lowered once for all four operands. They are then read at offsets 0 to 3
		// as min width, max width, min height and max height.
		state.intStackPointer -= 1874719276;
		client.minWidth = (short) (state.intStack[state.intStackPointer * -524809437]);
		// Each min is set before its max is checked: a non-positive min becomes 1, a non-positive
		// max becomes 32767 (the largest short), and a max below its min is raised to it. For
		// example, width operands 200 and 100 give min 200 and max 200.
		if (client.minWidth <= 0)
			client.minWidth = (short) 1;
		client.maxWidth = (short) (state.intStack[1 + -524809437 * state.intStackPointer]);
		if (client.maxWidth <= 0)
			client.maxWidth = (short) 32767;
		else if (client.maxWidth < client.minWidth)
			client.maxWidth = client.minWidth;
		client.minHeight = (short) (state.intStack[state.intStackPointer * -524809437 + 2]);
		if (client.minHeight <= 0)
			client.minHeight = (short) 1;
		client.maxHeight = (short) (state.intStack[state.intStackPointer * -524809437 + 3]);
		if (client.maxHeight <= 0)
			client.maxHeight = (short) 32767;
		else if (client.maxHeight < client.minHeight)
			client.maxHeight = client.minHeight;
	}
}
