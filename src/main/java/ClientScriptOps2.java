/*
 * Holds static script handlers that each push one value onto a ScriptState int stack, a method
 * that builds and queues a packet carrying an entry's label, and a method that closes the shared
 * log stream. The push handlers share one pattern. They advance the scaled intStackPointer and
 * write the value into the slot just claimed, so each call leaves the stack one value deeper.
 */
import java.io.IOException;

public class ClientScriptOps2 {
	ClientScriptOps2() {
	}

	ClientScript node;
	int sceneStateCount = -1123924685;
	int[] intArray;
	Object[] objectArray;
	long[] longArray;
	public static SecondaryDefinitionCache secondaryCache;
	static DefinitionCache definitionCache;

	static final void pushToggleState(ScriptState scriptstate, byte i) {
		// The pointer is kept scaled. Adding the step moves it up one slot, multiplying by the
		// other constant reads it back, and the - 1 then indexes the slot just claimed.
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= (ObjectKind.preferences.graphicsMode
			   .isEnabled(1378626716) ? 1 : 0);
	}

	static final void pushZero(ScriptState scriptstate, int i) {
		scriptstate.intStack[((scriptstate.intStackPointer += 1542421643)
				      * -524809437) - 1]
			= 0;
	}

	/**
	 * Does nothing when FontMetrics.flagEffectB is null or i lies outside 0 to count - 1, so no
	 * packet is built for a bad index.
	 */
	public static void sendRenameRequest(int i, boolean bool, int extra) {
		if (FontMetrics.flagEffectB != null && i >= 0
				&& i < FontMetrics.flagEffectB.count * 1018925289) {
			Entry entrydata = (Entry) FontMetrics.flagEffectB.entries[i];
			SocketWriter socketwriter
				= OverlayMapStore.pickActiveSlot(1270837709);
			OutgoingPacketContext outgoingpacketcontext
				= (PacketBuilder.createContext
				   (OutgoingPacket.packetTypeC,
				    socketwriter.cipher, 1971264332));
			// payload size: short index, flag byte and the string
			outgoingpacketcontext.stream
				.writeByte((3 + FontMetrics
					    .measureString(entrydata.label,
							   (byte) 1)),
					   -1487066881);
			outgoingpacketcontext.stream.writeShort(i, (short) 73);
			outgoingpacketcontext.stream.writeByte(bool ? 1 : 0,
							       -1384773458);
			outgoingpacketcontext.stream.writeString(entrydata.label,
								 -85567066);
			// Nothing is sent until the context has been filled, so this call must come after
			// every write.
			socketwriter.preparePacket(outgoingpacketcontext, -1797718470);
		}
	}

	/**
	 * A failing close is swallowed, and the field is nulled in every case, so the next call sees
	 * no stream and does nothing.
	 */
	static void closeCacheFile(int i) {
		if (LogFile.logStream != null) {
			try {
				LogFile.logStream.close();
			} catch (IOException ioexception) {
				/* empty */
			}
		}
		LogFile.logStream = null;
	}

	static final void pushActiveInterfaceId(ScriptState scriptState, int i) {
		// Pushes -1 when there is no active definition. Otherwise it pushes baseHashSeed read back
		// through its multiplier.
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				     * -524809437 - 1]
			= (client.activeDefinition == null ? -1
			   : 1191272663 * client.activeDefinition.baseHashSeed);
	}
}
