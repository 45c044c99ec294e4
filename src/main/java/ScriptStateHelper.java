/**
 * Keeps a pool of ScriptState objects handed out by index, two 128-entry object caches, and a pool
 * of QuadValue objects reused for copies. It also has int-stack handlers. One pushes a
 * definition's spriteId and one pushes the script context's flag. Another pops a device index and
 * a capability index and pushes five capability values. One trims a callback queue before adding
 * an entry. The private constructor always throws, so the class is used only through its static
 * members.
 */
public class ScriptStateHelper {
	static ObjectCache cache = new ObjectCache(128);
	/** Client scripts by their group in the script archive. */
	static ObjectCache entryCache = new ObjectCache(128);

	public static void clearCache() {
		cache.resetTo(-636160714);
	}

	public static void clearCacheAlt() {
		cache.resetTo(2063883823);
	}

	ScriptStateHelper() throws Throwable {
		throw new Error();
	}

	static final ScriptState borrowScriptState(int i) {
		// grows the pool when every existing state is in use
		if (-984251567 * ClientSettings.scriptStateIndex
		    == ClientSettings.scriptStates.size())
			ClientSettings.scriptStates.add(new ScriptState());
		ScriptState scriptstate
			= ((ScriptState)
			   ClientSettings.scriptStates
			   .get(-984251567 * ClientSettings.scriptStateIndex));
		ClientSettings.scriptStateIndex += 1294837169;
		return scriptstate;
	}

	static final void pushInterfaceWidth(ScriptState scriptstate, int i) {
		// Pops a definition id and pushes that definition's spriteId, read back through its
		// multiplier. Stack depth is unchanged overall.
		int definitionId = (scriptstate.intStack
			    [((scriptstate.intStackPointer -= 1542421643)
			      * -524809437)]);
		ObjectDefinitions definitions
			= ScriptOps3.getCachedDefinition(definitionId, 1787825570);
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= definitions.spriteId * 1513288125;
	}

	static final void pushScriptFlag(ScriptState scriptstate, byte i) {
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= scriptstate.context.flag;
	}

	public static QuadValue copyObject(QuadValue toCopy, byte i) {
		synchronized (QuadValue.pool) {
			// When the pool count is zero, a fresh copy is allocated. Otherwise the count drops by
			// one and the pooled object at the new count is overwritten and returned.
			if (UiHelper.menuCount * -1421140359 == 0) {
				return new QuadValue(toCopy);
			}
			(QuadValue.pool[((UiHelper.menuCount -= -1033049143)
					      * -1421140359)])
				.copyFrom(toCopy, 1650400535);
			return QuadValue.pool[-1421140359 * UiHelper.menuCount];
		}
	}

	static void addRecentEntry(ValueSender newEntry, int i) {
		// Removes entries until ten or fewer remain, so after the add the queue holds at most
		// eleven.
		while (CallbackQueue.pendingCallbacks.size() > 10)
			CallbackQueue.pendingCallbacks.remove();
		CallbackQueue.pendingCallbacks.add(newEntry);
	}

	static void pushWebcamCapability(ScriptState scriptstate, int i) {
		scriptstate.intStackPointer -= -1210124010;
		int deviceIndex = (scriptstate.intStack
			     [-524809437 * scriptstate.intStackPointer]);
		int capabilityIndex = (scriptstate.intStack
			     [scriptstate.intStackPointer * -524809437 + 1]);
		TwitchWebcamDevice device
			= MenuInputHandler.getWebcamDevice(deviceIndex, (byte) 22);
		TwitchWebcamDeviceCapability capability = null;
		if (device != null)
			capability = device.getCapability(capabilityIndex);
		// A missing device and a missing capability both push five -1 values. The stack therefore
		// grows by three in every case, net of the two pops.
		if (capability == null) {
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1;
		} else {
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -1710084591 * capability.anInt928;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= -59472199 * capability.anInt929;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= capability.anInt930 * 1941424287;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= capability.anInt931 * -2017795305;
			scriptstate.intStack[((scriptstate.intStackPointer
					       += 1542421643) * -524809437)
					     - 1]
				= 1351445935 * capability.anInt932;
		}
	}
}
