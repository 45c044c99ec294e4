/**
 * Holds static helpers for the script interpreter: they push the open-interface count or the
 * client frame id onto a ScriptState's int stack, test whether a cache table holds an id, load an
 * interface group and sleep for a requested time. The constructor always throws, so the class is
 * only used through its static members.
 */
public class ClientScriptUtil {

	public static CacheStore cache;
	static SpriteProvider rendererTextures;

	static boolean loadGroup(int interfaceId, int[] keys, int dummy) {
		return InterfaceLoader.loadInterface(interfaceId, keys, dummy);
	}

	ClientScriptUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Zero or negative durations do nothing; for example 20 is slept as 19 then 1, while 7 is
	 * slept in a single call.
	 */
	public static final void processTimedUpdate(long l) {
		if (l > 0L) {
			// Durations divisible by ten are slept in two parts
			if (0L == l % 10L) {
				ObjectFactory.sleep(l - 1L);
				ObjectFactory.sleep(1L);
			} else
				ObjectFactory.sleep(l);
		}
	}

	static final void pushPendingCount(ScriptState scriptState, int i) {
		int count = client.openInterfaces.count();
		// The window pane counts as one more open interface.
		if (1163530439 * client.windowPaneId != -1)
			count++;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = count;
	}

	static final void pushClientFrame(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 701857213 * client.frameId;
	}

	static final void pushHasCache(ScriptState scriptState, int i) {
		// Pops one id and always pushes one result, either 1 or 0, so the stack depth is the same
		// whether or not a table is loaded.
		int cacheId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		if (CacheTables.table != null) {
			Node cacheNode = CacheTables.table.get(cacheId);
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = cacheNode != null ? 1 : 0;
		} else
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
	}
}
