/**
 * Static-only helper: every cache operation locks the shared cache instance, so clears, removes
 * and flushes from different threads never interleave.
 */
public class CacheSyncUtil {
	static int cacheCounter;
	static LruCache cache = new LruCache(32);
	public static int updateCounter;

	/**
	 * The counter is written before the lock is taken, so another thread can see the new value
	 * while old entries are still cached.
	 */
	static void setPendingAndReset(int i) {
		cacheCounter = i * 894968997;
		synchronized (cache) {
			cache.clear(67206337);
		}
	}

	/**
	 * Always throws, so this class can never be instantiated.
	 */
	CacheSyncUtil() throws Throwable {
		throw new Error();
	}

	public static void clearCache2() {
		synchronized (cache) {
			cache.clear(-1116613845);
		}
	}

	static void setPendingAndResetAlt(int i) {
		cacheCounter = i * 894968997;
		synchronized (cache) {
			cache.clear(-703958456);
		}
	}
	
	public static void clearCacheAlt() {
		synchronized (cache) {
			cache.clear(1593293740);
		}
	}
	
	/**
	 * Holding the cache lock keeps this removal from interleaving with a concurrent clear or
	 * flush.
	 */
	static void removeFromCache(int i) {
		synchronized (cache) {
			cache.remove(i, -1339266234);
		}
	}
	
	static void removeFromCacheAlt(int i) {
		synchronized (cache) {
			cache.remove(i, 622516399);
		}
	}
	
	static void flushCache() {
		synchronized (cache) {
			cache.flush(16711935);
		}
	}
	
	static void flushCacheAlt() {
		synchronized (cache) {
			cache.flush(16711935);
		}
	}
	
	static final void pushCurrentValue(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = (ClientSettings.current(-562622483).getValue(
				(byte) -82));
	}

	static final void setTextFromStack(ObjectDefinitions widget,
			ScriptContext scriptContext, ScriptState scriptState, byte i) {
		String string = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911)
				* 201286561];
		// drop the trailing marker character before building the argument list
		if (ScriptHelper2.matchSuffix(string, scriptState, 212298313) != null)
			string = string.substring(0, string.length() - 1);
		widget.scriptArgs = CameraController2.buildArgumentArray(string,
				scriptState, (byte) -107);
		widget.argsSet = true;
	}

	static final void runComponentScript(ScriptState scriptState, byte i) {
		// The alternate frame is used only when useAltFrame is set; the widget and context both
		// come from that one chosen frame.
		ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame
				: scriptState.frame);
		ObjectDefinitions widget = scriptFrame.widget;
		ScriptContext scriptContext = scriptFrame.context;
		ScriptOps4.runWidgetOp(widget, scriptContext, scriptState, (byte) 0);
	}	
	
}
