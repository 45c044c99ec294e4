/**
 * Holds an id and an optional value. Two entries match only when both ids and keys match.
 */
public class InterfaceInformation {
	public Object value;
	public int id;

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		// Both ids are multiplied by the same constant, so entries built from the same constructor
		// argument compare equal. A null value matches only another null value.
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	/**
	 * Same test as equals. A null value matches only another null value.
	 */
	public boolean sameKeyAs(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	public boolean hasSameKey(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	public boolean keysMatch(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	public boolean isKeyEqual(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	/**
	 * The id field holds the argument times a constant. Every comparison here multiplies by one
	 * shared factor, so only equality of ids is meaningful.
	 */
	public InterfaceInformation(int i) {
		id = i * -445530787;
	}

	public boolean matchesEntry(Object object) {
		if (!(object instanceof InterfaceInformation))
			return false;
		InterfaceInformation interfaceInformation = ((InterfaceInformation) object);
		if (interfaceInformation.value == null && value != null)
			return false;
		if (value == null && interfaceInformation.value != null)
			return false;
		if ((1234861813 * id == 1234861813 * interfaceInformation.id)
				&& (value == null || interfaceInformation.value.equals(value)))
			return true;
		return false;
	}

	public InterfaceInformation(int i, Object object) {
		id = i * -445530787;
		value = object;
	}

	static final void jumpIfLongLess(ScriptState scriptState, int i) {
		// Pops two longs. If the lower slot is less than the one above it, the seed is advanced by
		// the int operand selected by the current seed.
		scriptState.longStackPointer -= 931367834;
		if (scriptState.longStack[scriptState.longStackPointer * -83841275] < scriptState.longStack[scriptState.longStackPointer
				* -83841275 + 1])
			scriptState.seed += scriptState.intOperands[2062372493 * scriptState.seed]
					* -227138491;
	}

	static final void pushStringConfig(ScriptState scriptState, int i) {
		// The component id is on top of the stack, and the option slot is beneath it.
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id,
				1920961204);
		int s = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		// The slot is 1-based. A slot past the option array, or an unset option, pushes an empty
		// string instead.
		s--;
		if (definition.stringArray != null && s < definition.stringArray.length && definition.stringArray[s] != null)
			scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = definition.stringArray[s];
		else
			scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
	}

	/**
	 * Builds a new array on each call, so callers may reorder or change it freely.
	 */
	public static TierType[] getDefaultModes(short i) {
		return (new TierType[] { TierType.TIER_6, TierType.TIER_5,
				TierType.TIER_4, TierType.TIER_1,
				TierType.TIER_3 });
	}

	static final void resetScene(byte i) {
		// Pooled nodes are drained and reset before any level is touched.
		for (PooledNode node = (PooledNode) client.pooledNodes
				.poll(438835708); node != null; node = (PooledNode) client.pooledNodes
				.poll(-211677284)) {
			Opcode.resetPooledNode(node, 1417533069);
		}
		int firstLevel = 0;
		int lastLevel = 3;
		// Scene mode 3 only clears the four levels, 0 to 3 inclusive. Every other mode also
		// prepares and resets each level's data first.
		if (3 == -491296363 * client.loadingState) {
			for (int level = firstLevel; level <= lastLevel; level++)
				client.clearLevel(level);
			client.finishSceneReset();
		} else {
			client.beginSceneReset();
			for (int level = firstLevel; level <= lastLevel; level++) {
				client.prepareLevelReset();
				client.resetLevelData(level);
				client.clearLevel(level);
			}
			client.finishLevelReset();
			client.finishSceneReset();
		}
	}

	static final void openInterfaceFromScript(ScriptState scriptState, int i)
			throws CameraException {
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		VarpBitValueResolver.tracker.setTrackerType(ScriptTable
				.lookup(id, 1518501624), true, 360299104);
		// Marks interfaces dirty so the tracker change takes effect on the next pass.
		client.interfacesChanged = true;
	}

	public static void sendStringPacket(String string, byte i) {
		// Sends only in game state 14. In any other state the string is dropped silently.
		if (14 == -1805158297 * client.gameState) {
			OutgoingPacketContext context = PacketBuilder
					.createContext(
							OutgoingPacket.STRING_PACKET,
							client.connection.cipher,
							2109585393);
			// Placeholder byte, which writeSizeByte fills in at the end.
			context.stream.writeByte(0, -2079316644);
			int start = 1035703165 * context.stream.index;
			context.stream.writeString(string, -1956040942);
			context.stream.index += 1041641683;
			// Encrypts from the start of the string through the extra advance. The size is taken
			// from the final index afterwards, so it counts the encrypted bytes.
			context.stream.encryptRange(LoginManager2.seedValues, start, 1035703165 * context.stream.index, 339395553);
			context.stream.writeSizeByte(1035703165 * context.stream.index - start, -315767892);
			client.connection.preparePacket(context, -1797718470);
			LoginManager2.cacheStatus = CacheStatus.PENDING;
		}
	}
}
