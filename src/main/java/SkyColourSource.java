class SkyColourSource implements ColourSource {
	ColorLevelOwner owner;

	@Override
	public float getRed() {
		return ObjectKind.preferences.musicVolume.getValue(279231488) / 255.0F;
	}

	SkyColourSource(ColorLevelOwner colorLevelOwner) {
		owner = colorLevelOwner;
	}

	@Override
	public float getGreen() {
		return ObjectKind.preferences.musicVolume.getValue(502339368) / 255.0F;
	}

	@Override
	public float getBlue() {
		return ObjectKind.preferences.musicVolume.getValue(458315687) / 255.0F;
	}

	@Override
	public float getOpacity(short i) {
		return ObjectKind.preferences.musicVolume.getValue(1304878046) / 255.0F;
	}

	public static ClientConfig2 decodeRecord(RSByteBuffer buffer, int unused) {
		ScriptInvoker scriptInvoker = ScriptUtils3.getVisibilityValues(1471270858)[buffer.readUnsignedByte((short) 7150)];
		DefinitionStore definitionStore = FlagType.getValues(2136960357)[buffer.readUnsignedByte((short) -16026)];
		int shortA = buffer.readShort(892091842);
		int shortB = buffer.readShort(892091842);
		int bigSmart = buffer.readBigSmart((byte) -8);
		int intValue = buffer.readInt(1054382887);
		int byteValue = buffer.readUnsignedByte((short) -31402);
		return new ClientConfig2(scriptInvoker, definitionStore, shortA, shortB, bigSmart, intValue, byteValue);
	}

	static final void scriptPushScrollY(ScriptState scriptState, int unused) {
		ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions component = scriptFrame.definitions;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -944058937 * component.scrollY;
	}

	static final void scriptDrawSprite(ScriptState scriptState, int unused) throws CameraException {
		scriptState.intStackPointer -= 1542421643;
		int value = scriptState.intStack[-524809437 * scriptState.intStackPointer];
		Vector3 vector = Vector3.create(value, value, value);
		VarpBitValueResolver.controller.setVector(vector, (byte) -20);
		vector.release();
	}

	static final void scriptPushStatValue(ScriptState scriptState, byte unused) {
		int statId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values.getValue(statId, -953014431);
	}

	public static boolean isAllowedChatChar(char c, int unused) {
		if (c > '\u0000' && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff') {
			return true;
		}
		if (c != '\u0000') {
			char[] chars = CharTables.extendedChars;
			for (int index = 0; index < chars.length; index++) {
				char allowed = chars[index];
				if (c == allowed) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	static final void scriptPushObjectDef(ScriptState scriptState, short unused) {
		scriptState.intStackPointer -= -1210124010;
		int objectId = scriptState.intStack[-524809437 * scriptState.intStackPointer];
		boolean flag = 1 == scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
		scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = LocDefinition.lookup(objectId, flag, 1800414264);
	}
}
