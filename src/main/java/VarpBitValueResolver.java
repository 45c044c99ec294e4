/**
 * Resolves variable values for two kinds of key, varbit definitions and client components, from
 * VarStore.values. It falls back to a default provider when no node is stored. The four definition
 * getters share one lookup and the three component getters share another, while getComponentValue
 * forwards to getVarbitValue. It also declares one CameraSystem reachable under many field names,
 * plus script operations for typed map lookups, queuing a request and reading a definition from an
 * archive.
 */
final class VarpBitValueResolver implements VarValueProvider, VarpReader {
	public static ResolverResource resolverInstance;
	/** The main camera: the controller of the primary platform (the view code reads it under these names). */
	static final CameraSystem camera = new CameraSystem(Platform.PLATFORM_PRIMARY, new CameraHost() {
	});
	/**
	 * Each of these names points at the same instance as camera, so a change made through one is
	 * seen through all.
	 */
	static final CameraSystem cameraRig = camera;
	static final CameraSystem cameraSystem = camera;
	static final CameraSystem tracker = camera;
	static final CameraSystem stateMachine = camera;
	static final CameraSystem stateHolder = camera;
	static final CameraSystem windowManager = camera;
	static final CameraSystem activeTransform = camera;
	static final CameraSystem resolver = camera, controller = camera, cameraController = camera, angleSource = camera;
	static final CameraSystem motionController = camera, soundPlayer = camera, scriptEngine = camera, trackers = camera;

	@Override
	public int getVarpBitValue(VarpBitDefinitions definition, int unused) {
		// varbit entries are keyed above the 32-bit range
		VarValueNode value = (VarValueNode) VarStore.values.get(0x100000000L | 148891575 * definition.varbitId);
		// A stored node wins even when its value is 0, and only a missing node goes to the
		// fallback provider.
		return value == null ? DefaultVarProviders.fallbackProvider.resolveVarpBit(definition, -2114109042) : 1021883663 * value.value;
	}

	@Override
	public int getVarbitValue(ClientComponent component, int unused) {
		// Keyed by the component id alone, without the 0x100000000L bit that the definition
		// getters OR into their keys.
		VarValueNode value = (VarValueNode) VarStore.values.get(component.id * 366288371);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveComponentVar(component, 2061694889) : 1021883663 * value.value;
	}

	@Override
	public int getVarpBitValueOrDefault(VarpBitDefinitions definition) {
		VarValueNode value = (VarValueNode) VarStore.values.get(0x100000000L | 148891575 * definition.varbitId);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveVarpBit(definition, -2017183985) : 1021883663 * value.value;
	}

	@Override
	public int getVarbitValueOrDefault(ClientComponent component) {
		VarValueNode value = (VarValueNode) VarStore.values.get(component.id * 366288371);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveComponentVar(component, 1230815259) : 1021883663 * value.value;
	}

	@Override
	public int getVarpBitValueFallback(VarpBitDefinitions definition) {
		VarValueNode value = (VarValueNode) VarStore.values.get(0x100000000L | 148891575 * definition.varbitId);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveVarpBit(definition, -1751672289) : 1021883663 * value.value;
	}

	@Override
	public int getVarbitValueFallback(ClientComponent component) {
		VarValueNode value = (VarValueNode) VarStore.values.get(component.id * 366288371);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveComponentVar(component, -1460693963) : 1021883663 * value.value;
	}

	@Override
	public int getVarpBitValueCached(VarpBitDefinitions definition) {
		VarValueNode value = (VarValueNode) VarStore.values.get(0x100000000L | 148891575 * definition.varbitId);
		return value == null ? DefaultVarProviders.fallbackProvider.resolveVarpBit(definition, -2017405430) : 1021883663 * value.value;
	}

	@Override
	public int getComponentValue(ClientComponent component, int unused) {
		// Forwards unchanged, so this method and getVarbitValue always agree.
		return getVarbitValue(component, unused);
	}

	public static void enqueueRequest(FrameTicker request, int unused) {
		// The recent-entry list receives a WidgetActionSender wrapping the request, not the
		// request itself.
		ScriptStateHelper.addRecentEntry(new WidgetActionSender(request), 1306489522);
	}

	static final void executeMapLookupOp(ScriptState state, int unused) {
		// Four operands are then read in place from the lowest slot up: the expected key type, the
		// expected value type, the map id and the entry.
		state.intStackPointer -= 1874719276;
		int firstKey = state.intStack[state.intStackPointer * -524809437];
		int secondKey = state.intStack[1 + state.intStackPointer * -524809437];
		int mapId = state.intStack[state.intStackPointer * -524809437 + 2];
		int entry = state.intStack[state.intStackPointer * -524809437 + 3];

		ClientScriptMap scriptMap = (ClientScriptMap) ScriptMapLoaders.scriptMapLoader.lookup(mapId, -2099489479);
		// The map's declared key and value types must both match the script's ids, and a mismatch
		// throws with the map id and entry in the message.
		if (scriptMap.keyType.getId((byte) -77) != firstKey
				|| scriptMap.valueType.getId((byte) 4) != secondKey) {
			throw new RuntimeException(mapId + " " + entry);
		}

		// The value type decides where the result goes: string values go to the object stack, and
		// every other type goes to the int stack.
		if (secondKey == ArgType.STRING.getId((byte) -73)) {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = scriptMap.getStringValue(entry, (byte) 126);
		} else {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = scriptMap.getIntValue(entry, 1217127089);
		}
	}

	static DecodedDefinition readDefinitionFromArchive(ArchiveCache cache, int fileId, byte unused) {
		// Reads the file with 0 as the first argument and fileId as the second, then decodes one
		// record. The decoder receives fileId too.
		RSByteBuffer buffer = new RSByteBuffer(cache.readFile(0, fileId, (byte) 36));
		return DefinitionDecoder.readRecord(buffer, fileId, (short) 10185);
	}
}
