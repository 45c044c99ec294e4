/**
 * Base type for effects decoded from a byte record: the constructor reads the start cycle,
 * subclasses read the rest and implement play, reset and stop, while isReady, isComplete and
 * canProceed default to true and the other hooks do nothing. The static helpers read a value from
 * a pooled packet record, apply an NPC variable through the script stack, and clear four
 * ObjectDefinitions caches.
 */
public abstract class ClientEffect {

	public int startCycle;

	void onCreate() {
	}

	void clear(byte b) {
	}

	public abstract void play();

	public abstract void reset(byte i);

	public abstract void stop();

	boolean isReady() {
		return true;
	}

	boolean isComplete() {
		return true;
	}

	void onReset() {
	}

	void onStop() {
	}

	void onDispose() {
	}

	/**
	 * Subclasses call this before reading their own fields, so the start cycle is always the first unsigned
	 * short of an effect record.
	 */
	ClientEffect(RSByteBuffer stream) {
		startCycle = stream.readUnsignedShort() * -2097076495;
	}

	boolean canProceed(int i) {
		return true;
	}

	public static int readPacketValue(int i) {
		ClientPacketRecord packet = PacketRecordPool.obtain(-1706330813);
		PacketUtil.handleClientPacket(packet, (byte) -32);
		return packet.getValue(-86727331);
	}

	static final void applyNpcVar(ScriptState state, byte i) {
		// The alternate frame supplies the definitions only while useAltFrame is set.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptStackOps.setNpcVarValue(definitions, state, -2138879126);
	}

	public static void clearStaticCaches(int i) {
		ObjectDefinitions.spriteCache.clear(-475321428);
		ObjectDefinitions.modelCache.clear(-222600137);
		ObjectDefinitions.shapeCache.clear(-300824914);
		ObjectDefinitions.particleCache.clear(18834739);
	}
}
