/**
 * Reads a slot id and value from a buffer and, when applied, configures that step in a StepList
 * and refreshes it; both apply methods behave the same. The script helpers beside it send string
 * packets, look up a key in a table and push var values onto the matching stack. Others report a
 * Windows OS, run a string callback and reset graphics-related client state.
 */
public class SlotStep implements StepEffect {

	ClientState owner;
	int slotValue;
	int slotId;

	@Override
	public void apply(StepList state) {
		state.configureStep(1758635485 * slotId, 1154412235 * slotValue, -1535322195);
		state.getStep(slotId * 1758635485, 792945643).refresh(1969993474);
	}

	@Override
	public void applyWithFlag(StepList state, byte flag) {
		state.configureStep(1758635485 * slotId, 1154412235 * slotValue, -1797081364);
		state.getStep(slotId * 1758635485, 792945643).refresh(1969993474);
	}

	SlotStep(ClientState owner, RSByteBuffer buf) {
		this.owner = owner;
		// Both fields come from unsigned shorts read in a fixed order: the slot id first, then the
		// value.
		slotId = buf.readUnsignedShort() * -22226315;
		slotValue = buf.readUnsignedShort() * 772572899;
	}

	public static void sendStringPacket(String string, int i) {
		// Sends only when gameState is 14; in any other state the call does nothing.
		if (14 == client.gameState * -1805158297) {
			OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.ENCRYPTED_STRING, client.connection.cipher, 1742544122);
			// A zero short is written first, then writeSizeShort receives the payload length
			// measured from startIndex after encryption.
			packet.stream.writeShort(0, (short) -5447);
			int startIndex = packet.stream.index * 1035703165;
			packet.stream.writeString(string, -1610102089);
			packet.stream.index += 1041641683;
			packet.stream.encrypt(LoginManager2.seedValues, startIndex, 1035703165 * packet.stream.index, 339395553);
			packet.stream.writeSizeShort(1035703165 * packet.stream.index - startIndex, (byte) 36);
			client.connection.preparePacket(packet, -1797718470);
			LoginManager2.clientMode = ClientMode2.SENT;
		}
	}

	// Pops a table id and a key, pushes the value mapped to that key or -1
	static final void findIndexInArray(ScriptState state, short indexHint) {
		state.intStackPointer -= -1210124010;
		// Pops two ints, with the lower slot as the table id and the one above it as the key. The
		// loop stops at the first matching key, so later duplicates are ignored and -1 is pushed
		// when nothing matches.
		LookupTable arraySlot = (LookupTable) LookupTables.loader.get(state.intStack[state.intStackPointer * -524809437], -856451078);
		int targetValue = state.intStack[state.intStackPointer * -524809437 + 1];
		int foundIndex = -1;
		for (int entry = 0; entry < arraySlot.size * 32739327; entry++) {
			if (arraySlot.keys[entry] == targetValue) {
				foundIndex = arraySlot.values[entry];
				break;
			}
		}
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = foundIndex;
	}

	static final void sendFlaggedStringPacket(ScriptState scriptState, int i) {
		// Pops one string and three ints; each int counts only when it equals 1, and the three
		// become bits 1, 2 and 4 of the flags byte, so 1, 0, 1 gives 5.
		scriptState.objectStackPointer -= -1703722911;
		scriptState.intStackPointer -= 332297633;
		String string = (String) scriptState.objectStack[201286561 * scriptState.objectStackPointer];
		boolean flag1 = 1 == scriptState.intStack[-524809437 * scriptState.intStackPointer];
		boolean flag2 = 1 == scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
		boolean flag3 = 1 == scriptState.intStack[scriptState.intStackPointer * -524809437 + 2];
		OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.FLAGGED_STRING, client.connection.cipher, 1877391956);
		// The size short is the string's encoded length plus one for the trailing flags byte.
		packet.stream.writeShort(TextUtil.encodedLength(string, (byte) 1) + 1, (short) -23038);
		packet.stream.writeString(string, -207793440);
		int flags = 0;
		if (flag1) {
			flags |= 1;
		}
		if (flag2) {
			flags |= 2;
		}
		if (flag3) {
			flags |= 4;
		}
		packet.stream.writeByte(flags, -1477208270);
		client.connection.preparePacket(packet, -1797718470);
	}

	static final void pushVarValue(ScriptState scriptState, int i) {
		// Pops a var id, a varbit flag and a child id, reading them upward from the new stack
		// pointer.
		scriptState.intStackPointer -= 332297633;
		int varId = scriptState.intStack[-524809437 * scriptState.intStackPointer];
		boolean isVarbit = scriptState.intStack[1 + scriptState.intStackPointer * -524809437] == 1;
		int childId = scriptState.intStack[-524809437 * scriptState.intStackPointer + 2];
		Step step = FlagRegistry.chatChannel.getStep(varId, 792945643);
		// The step's value table is initialised on first use, before any value is read from it.
		if (step.getValues((short) -10223) == null) {
			step.initValues(client.region.getLoader(0), (byte) 96);
		}
		if (isVarbit) {
			ClientComponent c = (ClientComponent) client.region.getLoader(0).getNode(childId, 275789383);
			// The component's base type picks the result stack: type 3 pushes an int, type 4 a
			// long, and any other type an object.
			switch (c.definitionTable.baseTypeId) {
			case 3:
				scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = step.getValues((short) -9155).getIntOr(366288371 * c.id, -1185390691);
				break;
			case 4:
				scriptState.longStack[(scriptState.longStackPointer += 465683917) * -83841275 - 1] = step.getValues((short) 24893).getLongOr(366288371 * c.id, 65280);
				break;
			default:
				scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = step.getValues((short) -5092).fetchObject(366288371 * c.id, (byte) 0);
			}
		} else {
			// Otherwise childId names a varbit whose extract reads its bits from the int stored
			// under its component's id.
			VarpBitDefinitions varBitDef = DefaultVarProviders.fallbackProvider.getVarpBit(childId, -1906907962);
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = varBitDef.extract(step.getValues((short) -11848).getIntOr(366288371 * varBitDef.component.id, 1047091849), -1239166405);
		}
	}

	static final void pushIsWindowsOs(ScriptState scriptState, int i) {
		// Pushes 1 only when the OS name starts with lowercase "win", since startsWith is
		// case-sensitive.
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = PlatformInfo.osName.startsWith("win") ? 1 : 0;
	}

	static final void executeCallback(ScriptState scriptState, short indexHint) {
		// The alternate frame is used when useAltFrame is set, and its definitions and context go
		// to execStringOp together with the same state.
		ScriptFrame callbackFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions callbackDef = callbackFrame.definitions;
		ScriptContext callbackCtx = callbackFrame.context;
		WallObject.execStringOp(callbackDef, callbackCtx, scriptState, (short) 16383);
	}

	static final void resetClientState(ScriptState scriptState, int i) {
		// Pops an int; the option is set to 1 only when it equals 1. The clip reset, renderer
		// refresh and save follow, and layoutChanged is cleared last.
		ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] == 1 ? 1 : 0, -1969864975);
		Clip.reset(84134576);
		client.region.getRenderer(-2108663319).refresh(64414524);
		SceneLocation.saveBufferToFile(993614787);
		client.layoutChanged = false;
	}
}
