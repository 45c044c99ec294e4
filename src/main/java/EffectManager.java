/**
 * Watches that long jobs (region building, packet flushes) still show signs of life; also the
 * config of the loading screen's frame counter, and the holder of the sound effect manager and
 * the texture source under the names their users give them.
 */
public class EffectManager implements TypedEffect {
	static ColorLevelOwner engine;
	static ColorLevelOwner effects = engine;
	static ColorLevelOwner manager = engine;
	static ColorLevelOwner effectQueue = engine;
	static ColorLevelOwner mixer = engine;
	static ColorLevelOwner renderer = engine;
	static ColorLevelOwner effectRenderer = engine;
	static ColorLevelOwner animationRenderer = engine;
	static ColorLevelOwner colorLevelOwner = engine;
	static ColorLevelOwner settings = engine;
	static ColorLevelOwner effectPlayer = engine;
	static ColorLevelOwner effectHandler = engine;
	static ColorLevelOwner requestSender = engine;
	static TextureSource textureSource;
	static TextureSource textureProvider;
	static EffectManager activityMonitor = new EffectManager();
	static EffectManager profiler = activityMonitor;
	long lastActivity;

	@Override
	public EnumType getType(int guard) {
		return EnumType.FRAME_COUNTER;
	}

	/** Records that the watched job is still making progress. */
	void keepAlive(byte dummy) {
		lastActivity = Clock.currentTimeMillis(dummy);
	}

	void mark(byte dummy) {
		keepAlive(dummy);
	}

	/** Forgets the last sign of life, as when the watched job has ended. */
	void flush(int dummy) {
		lastActivity = 0L;
	}

	/** Script op on a component given by id: the same as the op on the active component. */
	static void apply(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		ScriptInvoker.invoke(component, context, state, dummy);
	}

	/** Script op: sets the component's op listener script from a string with an optional trigger list. */
	static void applyOperation(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		Region.setWidgetListener(component, context, state, dummy);
	}

	/** Script op: sets the component's script arguments from a string with an optional trigger list. */
	static void run(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		PendingRequestTask.setScriptString(component, context, state, dummy);
	}
}
