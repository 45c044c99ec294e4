/*
 * Holds a synthesizer's mixing state: eight active and eight idle SoundVoice objects, per-sample
 * arrays sized by SoundVoice.sampleCount, eight-entry voice tables, 10000-entry event queue and
 * event time arrays, 64-float work buffers, matrices, and a SoundMixer2 built with this instance.
 * The constructor allocates all of these, and reinitMixer later replaces only the mixer. Static
 * helpers reset EntryCache, run script operations against a ScriptState's stacks, show a message
 * dialog and start a login from saved session data.
 */
import java.util.Iterator;

public class SoundSynthesizer {

	/**
	 *  Fields
	 */
	float smoothing = 0.85F;
	/**
	 * Computed once at construction from the initial smoothing, giving 1 - 0.85 = 0.15; a later
	 * change to smoothing does not update it.
	 */
	float inverseSmoothing = 1.0F - smoothing;
	int sampleIndex = 0;
	float smoothedLevel;
	boolean ready;
	SoundVoice[] activeVoices;
	SoundMixer2 mixer;
	Matrix matrixB;
	int activeCount;
	int tickCounter;
	float levelOffset;
	Runnable callback;
	Matrix matrixC;
	Matrix4 transformA;
	SoundContext context;
	int pendingCount;
	int eventHead;
	int[] sampleIds;
	boolean active;
	Matrix matrix;
	float[] mixBuffer;
	Matrix4 transformB;
	float[] sampleTargets;
	boolean enabled;
	float[] sampleLevels;
	int[] lastEvent;
	float[] sampleRates;
	float[] sampleWeights;
	int[] voiceSlots;
	int[] voiceIds;
	int[] voiceFlags;
	int[] eventQueue;
	int[] eventTimes;
	float level;
	float[] tempBuffer;
	float gain;
	float volume;
	float scale;
	float[] range;
	SoundVoice[] idleVoices;
	float[] leftBuffer;
	float[] rightBuffer;
	float balance;
	float[] outputBuffer;
	float[] position;

	/**
	 *  Constants
	 */
	static final float MAX_LEVEL = 255.0F;

	/**
	 * Field initializers have already run when this body starts; the body then allocates the
	 * arrays that the voice and event loops below fill.
	 */
	SoundSynthesizer(SoundContext context) {
		eventHead = 0;
		ready = false;
		activeCount = 0;
		tickCounter = 0;
		enabled = true;
		matrix = new Matrix();
		transformB = new Matrix4();
		transformA = new Matrix4();
		matrixB = new Matrix();
		matrixC = new Matrix();
		sampleIds = new int[SoundVoice.sampleCount];
		sampleLevels = new float[SoundVoice.sampleCount];
		sampleTargets = new float[SoundVoice.sampleCount];
		sampleRates = new float[SoundVoice.sampleCount];
		sampleWeights = new float[SoundVoice.sampleCount];
		voiceSlots = new int[8];
		voiceIds = new int[8];
		voiceFlags = new int[8];
		eventQueue = new int[10000];
		eventTimes = new int[10000];
		volume = 1.0F;
		levelOffset = 0.0F;
		scale = 1.0F;
		range = new float[2];
		activeVoices = new SoundVoice[8];
		idleVoices = new SoundVoice[8];
		leftBuffer = new float[64];
		rightBuffer = new float[64];
		mixBuffer = new float[64];
		tempBuffer = new float[64];
		outputBuffer = new float[64];
		position = new float[3];
		this.context = context;
		// The mixer receives this before the voice arrays are filled and before lastEvent exists,
		// so at that moment it sees null voice entries and a null lastEvent.
		mixer = new SoundMixer2(context, this);
		// Each of the eight slots gets its own voice in both arrays, all sharing the same context.
		for (int i = 0; i < 8; i++) {
			activeVoices[i] = new SoundVoice(this.context);
			idleVoices[i] = new SoundVoice(this.context);
		}
		// Sized by SoundVoice.slotCount, unlike the per-sample arrays, which use sampleCount.
		lastEvent = new int[SoundVoice.slotCount];
		// -1 marks a slot without an event
		for (int i = 0; i < SoundVoice.slotCount; i++) {
			lastEvent[i] = -1;
		}
	}

	/**
	 * Discards the current mixer and builds a new one from the same context and this synthesizer.
	 */
	void reinitMixer() {
		mixer = new SoundMixer2(context, this);
	}

	void reinitMixerOnce(int ignore)
	{
		mixer = new SoundMixer2(context, this);
	}

	void setCallback(Runnable runnable, byte ignore)
	{
		// Stores the runnable, replacing any earlier one.
		callback = runnable;
	}

	public static void flushCaches(int ignore) {
		// Replaces the secondary map with a fresh eight-entry list and zeroes the size, then
		// empties each batch while keeping the batches themselves in the list.
		EntryCache.secondaryMap = new IntNodeList(8);
		EntryCache.cacheSize = 0;
		for (Iterator iterator = EntryCache.batches.iterator(); iterator.hasNext();) {
			EntityBatch batch = (EntityBatch) iterator.next();
			batch.clear();
		}
	}

	/**
	 * Pops a string and builds the definition's argument array from it, then marks the arguments
	 * ready so that they are used.
	 */
	final static void setScriptStringValue(ObjectDefinitions definition, ScriptContext context, ScriptState state, int ignore) {
		String value = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// drop the trailing marker character when one is present
		if (ScriptHelper2.parseTriggers(value, state, 212298313) != null)
			value = value.substring(0, value.length() - 1);
		definition.arguments = CameraController2.buildArgumentArray(value, state, (byte) -128);
		definition.argumentsReady = true;
	}

	/**
	 * Pops a hash whose upper 16 bits select the script context, then applies the array-value
	 * operation to the cached definition.
	 */
	final static void executeWidgetOp(ScriptState state, int ignore)
	{
		int hash = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(hash, 729383653);
		ScriptContext context = ObjectDefinitions.scriptContexts[hash >> 16];
		PlayerMasks.setArrayValue(definition, context, state, -41);
	}

	public static void showMessageDialog(String message, int ignore)
	{
		// Shows only the message, with zeros, empty strings and null for the other dialog
		// arguments.
		IdentityWeakCache.invokeDialog(0, 0, "", "", "", message, null, -1380557145);
	}

	final static void pushVarLookup(ScriptState state, short ignore)
	{
		// Pops a string from the object stack, looks it up, and pushes the resulting int.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = TwitchHolder.lookupValue((String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561], (short) -27237);
	}

	static boolean loadLoginSession(byte ignore)
	{
		// Sets the login stage and world address before any session data is read.
		LoginState.loginStage = 1993165943;
		LoginState.connectionInfo = ConnectionInfo.worldAddress;
		// The two unsigned longs are read in a fixed order, session id first and then key; with no
		// saved data, both keep their earlier values.
		if (client.savedSessionData != null) {
			RSByteBuffer sessionBuffer = new RSByteBuffer(client.savedSessionData);
			LoginState.sessionId = sessionBuffer.readUnsignedLong(1899376116) * -8904372590687535781L;
			LoginState.sessionKey = sessionBuffer.readUnsignedLong(-10659476) * 7665643525419844927L;
		}
		// A negative session id updates the login state with 35 and returns false; otherwise the
		// result of initLogin is returned.
		if (LoginState.sessionId * -6151375669838894381L < 0L) {
			LoginHelper.updateLoginState(35, -506187454);
			return false;
		} else {
			return SweptAabbCollision.initLogin(false, true, "", "", LoginState.sessionId * -6151375669838894381L);
		}
	}

}
