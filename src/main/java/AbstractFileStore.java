/**
 * Declares an abstract per-id store of index data and entry bytes, with operations to read, size,
 * locate, move, patch, clear and delete entries, and also carries static script handlers. Two
 * handlers take an int from the script state's int stack and use it to fetch cached definitions
 * and, through its top 16 bits, a script context, then delegate. The other two take definitions
 * and context from the state's current frame instead.
 */
public abstract class AbstractFileStore {

	abstract IndexData getMeta();

	abstract IndexData getReference(int id);

	abstract int getSizeOf(int id);

	abstract IndexData getHeader();

	abstract IndexData getRoot();

	abstract void deleteEntry(int id);

	abstract byte[] readBytes(int id);

	abstract void moveEntry(int from, int to);

	abstract byte[] readRange(int id, int length);

	abstract int getOffsetOf(int id);

	abstract void clear(int id);

	abstract int getCountOf(int id);

	abstract void clearSlot(int id);

	abstract int patchByte(int id, byte value);

	static final void runCheckOp(ScriptState state, byte unused) {
		int frame = state.intStack[(state.intStackPointer -= 1542421643)
		* -524809437];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(frame, 832389652);
		// The top 16 bits of the popped value select the context slot, so a value of 0x30005 uses
		// slot 3.
		ScriptContext ctx = ObjectDefinitions.scriptContexts[frame >> 16];
		TileRenderer.setInterfaceValue(definitions, ctx, state, 448648570);
	}

	static final void runRunOp(ScriptState state, int unused) {
		int frame = state.intStack[(state.intStackPointer -= 1542421643)
		* -524809437];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(frame, 585559925);
		ScriptContext ctx = ObjectDefinitions.scriptContexts[frame >> 16];
		CacheResource2.opSetIntField(definitions, ctx, state, 896064756);
	}

	AbstractFileStore() {
	}

	static final void runWidgetActionA(ScriptState state, int unused) {
		// The alternate frame is used whenever useAltFrame is set, and both widget handlers follow
		// this rule.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext ctx = frame.context;
		GraphicsHolder.invokeWidgetAction(definitions, ctx, state, (byte) -33);
	}

	static final void runWidgetActionB(ScriptState state, int unused) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext ctx = frame.context;
		GraphicsHolder.invokeWidgetAction(definitions, ctx, state, (byte) 1364620022);
	}
}
