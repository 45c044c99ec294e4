/*
 * Gathers static helpers for a script interpreter and the client. Some opcodes read or change a
 * ScriptState stack. A Base64 decoder sizes its output before filling it. Other helpers reuse
 * pooled outgoing packet contexts and build a buffer of four random seeds that are also kept in a
 * shared static array.
 */
import java.security.SecureRandom;

public class ScriptUtil {
	/**
	 * Each constant equals the number in its name, covering 1 through 13.
	 */
	static final int typeCode2 = 2;
	static final int typeCode7 = 7;
	static final int typeCode4 = 4;
	static final int typeCode6 = 6;
	static final int typeCode12 = 12;
	static final int typeCode1 = 1;
	static final int typeCode11 = 11;
	static final int typeCode3 = 3;
	static final int typeCode9 = 9;
	static final int typeCode5 = 5;
	static final int typeCode13 = 13;
	static final int typeCode8 = 8;
	static final int typeCode10 = 10;

	ScriptUtil() throws Throwable {
		throw new Error();
	}

	static final void applyFrameDefinitions(ScriptState script_state, int dummy) {
		// The active frame is altFrame when useAltFrame is set, otherwise frame.
		ScriptFrame script_frame = (script_state.useAltFrame
				? script_state.altFrame : script_state.frame);
		ObjectDefinitions definitions = script_frame.definitions;
		ScriptContext target = script_frame.context;
		ScriptOps2.executeOp(definitions, target, script_state, 580492833);
	}

	static final void triggerIfNotReady(ScriptState script_state, int dummy) {
		if (!ClientState.isReady(1685476013))
			ClientActions.trigger(1812515103);
	}

	public static byte[] decodeBase64(String string, int dummy) {
		int input_length = string.length();
		if (input_length == 0)
			return new byte[0];
		// Rounds the length up to a multiple of 4: length 3 gives 4, which makes 3 output bytes
		// before trimming.
		int paddedLength = (input_length + 3) & ~3;
		int outputLength = (paddedLength / 4) * 3;
		// Trims for short or padded endings: "QUI" (length 3) has index 3 missing and drops to 2
		// bytes, while "QQ" has index 2 missing and drops to 1.
		if (paddedLength - 2 >= input_length || Base64Chars
				.charValue(string.charAt(paddedLength - 2), 65280) == -1) {
			outputLength -= 2;
		} else if (paddedLength - 1 >= input_length || Base64Chars
				.charValue(string.charAt(paddedLength - 1), 65280) == -1) {
			outputLength--;
		}
		byte[] bytes = new byte[outputLength];
		Base64Codec.decode(string, bytes, 0, -186214310);
		return bytes;
	}

	static final void branchIfEqual(ScriptState script_state, int dummy) {
		// Moves the stack pointer back, then compares the slot at the new pointer with the slot
		// after it; when they are equal, seed advances by the operand stored at index seed.
		script_state.intStackPointer -= -1210124010;
		if (script_state.intStack[(1 + ((-524809437
				* script_state.intStackPointer)))] == (script_state.intStack[((-524809437
						* script_state.intStackPointer))]))
			script_state.seed += ((script_state.intOperands[(2062372493
					* script_state.seed)]) * -227138491);
	}

    static OutgoingPacketContext obtainOutgoingPacketContext(int dummy) {
		// An empty pool creates a fresh context instead of reusing one.
		if (1557197231 * OutgoingPacketContext.poolCount == 0) {
			return new OutgoingPacketContext();
		}
		// Treats the pool as a stack, decrementing the count and then returning the entry at the
		// new top.
		return (OutgoingPacketContext.pool[(OutgoingPacketContext.poolCount -= -633141937)
				* 1557197231]);
	}

	static final void setSettingFromStack(ScriptState script_state, int dummy) {
		// Pops an int into the brightness preference before reading it back, so the change handler
		// and refresh see the new value.
		ObjectKind.preferences.applyPart
			(ObjectKind.preferences.brightness,
			 (script_state.intStack[((script_state.intStackPointer -= 1542421643)
						 * -524809437)]),
			 -2110960712);
		SettingChangeHandler.onChanged((ObjectKind.preferences.brightness.getValue
					   (1466912808)),
					  false, 1564950647);
		ClientRefresh.refresh(1814895809);
	}

    static RSByteBuffer createLoginSeedBuffer(byte dummy) {
		// Four random ints, each in 0..99,999,998, are kept in ClientRuntimeException.seedValues
		// and written after a leading byte 10, using 17 of the 518 bytes.
		RSByteBuffer seedBuffer = new RSByteBuffer(518);
		SecureRandom random = new SecureRandom();
		ClientRuntimeException.seedValues = new int[4];
		ClientRuntimeException.seedValues[0] = random.nextInt(99999999);
		ClientRuntimeException.seedValues[1] = random.nextInt(99999999);
		ClientRuntimeException.seedValues[2] = random.nextInt(99999999);
		ClientRuntimeException.seedValues[3] = random.nextInt(99999999);
		seedBuffer.writeByte(10, -1567242425);
		seedBuffer.writeInt(ClientRuntimeException.seedValues[0], (byte) 121);
		seedBuffer.writeInt(ClientRuntimeException.seedValues[1], (byte) 121);
		seedBuffer.writeInt(ClientRuntimeException.seedValues[2], (byte) 121);
		seedBuffer.writeInt(ClientRuntimeException.seedValues[3], (byte) 121);
		return seedBuffer;
	}

	static final void applyDefinitions(ScriptState script_state, int dummy) {
		ScriptFrame script_frame = (script_state.useAltFrame
				? script_state.altFrame : script_state.frame);
		ObjectDefinitions definitions = script_frame.definitions;
		ParticleEmitterDefinition.process(definitions, script_state,
					(byte) 102);
	}

	/**
	 * Shared static slot, null until assigned elsewhere.
	 */
	public static ClientResource sharedResource = null;
}
