/**
 * Runs the Runnable in SoundPanCalculator.icmpService and then sets that field to null, through
 * run and two other methods with the same body; any Throwable from the run, including the
 * NullPointerException a null field raises, is swallowed, so the field is cleared either way. Also
 * holds static script handlers for naming a definition, sending a three-int vector through
 * PacketChannels, pushing a definition's rotation and checking whether a component has a matching
 * menu entry.
 */
final class IcmpCleanupTask implements Runnable {
	public void cleanupIcmpService() {
		try {
			SoundPanCalculator.icmpService.run();
		} catch (Throwable ignored) {
		}

		SoundPanCalculator.icmpService = null;
	}

	public void releaseIcmpService() {
		try {
			SoundPanCalculator.icmpService.run();
		} catch (Throwable ignored) {
		}

		SoundPanCalculator.icmpService = null;
	}

	@Override
	public void run() {
		try {
			SoundPanCalculator.icmpService.run();
		} catch (Throwable ignored) {
		}

		SoundPanCalculator.icmpService = null;
	}

	static final void executeOpOne(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		ScriptInvoker.setObjectName(definitions, context, state, -44);
	}

	static final void executeCreateEntity(ScriptState state, byte dummy) throws CameraException {
		state.intStackPointer -= 332297633;
		int x = state.intStack[-524809437 * state.intStackPointer];
		int y = state.intStack[1 + -524809437 * state.intStackPointer];
		int z = state.intStack[state.intStackPointer * -524809437 + 2];
		Vector3 vector = Vector3.of(x, y, z);
		PacketChannels.vectorChannel.sendPacket(vector, 1873283912);
		vector.release();
	}

	static final void getObjectValue(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		WidgetDefinition widgetDefinition = (WidgetDefinition) DefinitionCaches.objectCache.lookup(value, -1095718579);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = widgetDefinition.rotation * -1482995909;
	}

	public static boolean isInteractableAt(int packedId, int kind, int dummy) {
		// While MenuInputHandler.disabled is set, no component counts as interactable.
		if (MenuInputHandler.disabled) return false;
		else {
			// The high 16 bits pick the script context and the low 16 the component, so (5 << 16)
			// | 12 gives context 5, component 12.
			int contextIndex = packedId >> 16;
			int definitionIndex = packedId & 65535;
			if (ObjectDefinitions.scriptContexts[contextIndex] != null && ObjectDefinitions.scriptContexts[contextIndex].components[definitionIndex] != null) {
				ObjectDefinitions definition = ObjectDefinitions.scriptContexts[contextIndex].components[definitionIndex];
				MenuEntry entry;
				// With kind -1 on a type 0 component, any entry with opcode 58, 1007, 25, 57 or 30
				// whose owner chain, followed through nextDefinition, reaches this component
				// counts as a match.
				if (kind == -1 && 1150035485 * definition.definitionType == 0) {
					for (entry = (MenuEntry) MenuInputHandler.entries.first(-1634924151); entry != null; entry = (MenuEntry) MenuInputHandler.entries.next((byte) 65)) {
						if (entry.opcode * -341418693 == 58 || 1007 == -341418693 * entry.opcode || 25 == -341418693 * entry.opcode || -341418693 * entry.opcode == 57 || 30 == -341418693 * entry.opcode) {
							for (ObjectDefinitions owner = ScriptOps3.getCachedDefinition(entry.ownerId * 570838193, 872639148); owner != null;
								 owner = OuterScriptHost.nextDefinition(ObjectDefinitions.scriptContexts[owner.baseHashSeed * 1191272663 >> 16], owner, (byte) 12)) {
								if (definition.baseHashSeed * 1191272663 == 1191272663 * owner.baseHashSeed) return true;
							}
						}
					}

					return false;
				} else {
					// Otherwise an entry matches only with the same kind, this component as its
					// owner and one of those five opcodes.
					entry = (MenuEntry) MenuInputHandler.entries.first(-2082550310);

					while (true) {
						if (entry == null) return false;

						if (kind == -1485144195 * entry.kindId && 570838193 * entry.ownerId == definition.baseHashSeed * 1191272663 && (entry.opcode * -341418693 == 58
								|| -341418693 * entry.opcode == 1007 || 25 == entry.opcode * -341418693 || 57 == entry.opcode * -341418693 || -341418693 * entry.opcode == 30))
							return true;

						entry = (MenuEntry) MenuInputHandler.entries.next((byte) 115);
					}
				}
			} else return false;
		}
	}
}
