/**
 * Decodes an opcode-tagged record, read from the cache file named by ActionType3.animationFile,
 * into frame entries, sprites, a flag and two integers, and also holds static script handlers. The
 * constructor fetches the bytes and hands them to readValues. readValuesAlt and readValuesAltTwo
 * apply the same opcode table, so any format change must be made in all three loops to keep them
 * in step. The handlers work on a ScriptState's int stack: decrementing the pointer and reading at
 * the new top pops a value, and incrementing it and then writing one slot below pushes one.
 */
public class AnimationDefinition {

	public int brightness;
	/**
	 * Set only by opcode 11, which carries no payload; no opcode clears it.
	 */
	public boolean enabled;
	public Sprite2 spriteOne;
	public Sprite2 spriteTwo;
	public Sprite2 spriteThree;
	public TypedRecord frameOne;
	public TypedRecord frameTwo;
	public TypedRecord frameThree;
	public TypedRecord frameFour;
	public int speed;

	/**
	 * Reads one unsigned-byte opcode per step until it reads a 0 opcode. Opcodes 1-4 and 8-10 read
	 * a typed entry, 5-7 decode a sprite, and 12 and 13 read an int. Any other nonzero opcode
	 * reads no payload, so the next byte is taken as the next opcode.
	 */
	void readValues(RSByteBuffer buffer, int ignored) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -5404);
			if (opcode == 0) {
				break;
			}
			if (1 == opcode) {
				this.frameOne = ScriptMiscCommands.readTypedEntry(buffer, 309315447);
			} else if (2 == opcode) {
				this.frameTwo = ScriptMiscCommands.readTypedEntry(buffer, 558132124);
			} else if (opcode == 3) {
				this.frameThree = ScriptMiscCommands.readTypedEntry(buffer, 1959488052);
			} else if (opcode == 4) {
				this.frameFour = ScriptMiscCommands.readTypedEntry(buffer, 1838769471);
			} else if (opcode == 5) {
				this.spriteOne = Codec.decodeSprite(buffer, -1201540028);
			} else if (opcode == 6) {
				this.spriteTwo = Codec.decodeSprite(buffer, -1201540028);
			} else if (7 == opcode) {
				this.spriteThree = Codec.decodeSprite(buffer, -1201540028);
			} else if (8 == opcode) {
				// Opcodes 8-10 are read and dropped so that the buffer position still moves past
				// their payload.
				ScriptMiscCommands.readTypedEntry(buffer, 1933514692);
			} else if (9 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 442944293);
			} else if (10 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1851598997);
			} else if (opcode == 11) {
				this.enabled = true;
			} else if (opcode == 12) {
				this.speed = buffer.readInt(1304023442) * -1557933767;
			} else if (opcode == 13) {
				this.brightness = buffer.readInt(1388206931) * 7646635;
			}
		}
	}

	/**
	 * Fields whose opcodes are absent from the data keep their Java defaults (null, 0, false),
	 * because the decoder only assigns the values it finds.
	 */
	public AnimationDefinition(ArchiveCache cache) {
		byte[] data = cache.readFileById(-1474926201 * ActionType3.animationFile.id, (byte) 73);
		this.readValues(new RSByteBuffer(data), 1457578119);
	}

	void readValuesAlt(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -4820);
			if (opcode == 0) {
				break;
			}
			if (1 == opcode) {
				this.frameOne = ScriptMiscCommands.readTypedEntry(buffer, 967399548);
			} else if (2 == opcode) {
				this.frameTwo = ScriptMiscCommands.readTypedEntry(buffer, 1678610277);
			} else if (opcode == 3) {
				this.frameThree = ScriptMiscCommands.readTypedEntry(buffer, 724088066);
			} else if (opcode == 4) {
				this.frameFour = ScriptMiscCommands.readTypedEntry(buffer, 1252156131);
			} else if (opcode == 5) {
				this.spriteOne = Codec.decodeSprite(buffer, -1201540028);
			} else if (opcode == 6) {
				this.spriteTwo = Codec.decodeSprite(buffer, -1201540028);
			} else if (7 == opcode) {
				this.spriteThree = Codec.decodeSprite(buffer, -1201540028);
			} else if (8 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1568999246);
			} else if (9 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1363864945);
			} else if (10 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1259519400);
			} else if (opcode == 11) {
				this.enabled = true;
			} else if (opcode == 12) {
				this.speed = buffer.readInt(803811397) * -1557933767;
			} else if (opcode == 13) {
				this.brightness = buffer.readInt(1031529307) * 7646635;
			}
		}
	}

	void readValuesAltTwo(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -1061);
			if (opcode == 0) {
				break;
			}
			if (1 == opcode) {
				this.frameOne = ScriptMiscCommands.readTypedEntry(buffer, 2108959269);
			} else if (2 == opcode) {
				this.frameTwo = ScriptMiscCommands.readTypedEntry(buffer, 924928927);
			} else if (opcode == 3) {
				this.frameThree = ScriptMiscCommands.readTypedEntry(buffer, 1091301260);
			} else if (opcode == 4) {
				this.frameFour = ScriptMiscCommands.readTypedEntry(buffer, 2144997984);
			} else if (opcode == 5) {
				this.spriteOne = Codec.decodeSprite(buffer, -1201540028);
			} else if (opcode == 6) {
				this.spriteTwo = Codec.decodeSprite(buffer, -1201540028);
			} else if (7 == opcode) {
				this.spriteThree = Codec.decodeSprite(buffer, -1201540028);
			} else if (8 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1714517203);
			} else if (9 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 1082457588);
			} else if (10 == opcode) {
				ScriptMiscCommands.readTypedEntry(buffer, 322890299);
			} else if (opcode == 11) {
				this.enabled = true;
			} else if (opcode == 12) {
				this.speed = buffer.readInt(1517595921) * -1557933767;
			} else if (opcode == 13) {
				this.brightness = buffer.readInt(1796450548) * 7646635;
			}
		}
	}

	static final void execUpdateClip(ScriptState script, int ignored) {
		// The alternate frame is used only when useAltFrame is set; otherwise the main frame is used.
		ScriptFrame event = script.useAltFrame ? script.altFrame : script.frame;
		ObjectDefinitions target = event.definitions;
		ScriptContext attached = event.context;
		CurveDrawer.drawCurve(target, attached, script, -1813149060);
	}

	/**
	 * Pops one int and turns it into an angle with TrigTables.toFloat. It then builds a
	 * ValueRotation on the active scene's root, registers it as a particle and pushes the part's
	 * mode, so the stack depth is unchanged.
	 */
	static final void execCreateParticle(ScriptState script, int ignored) {
		float angleDegrees = TrigTables
				.toFloat(script.intStack[(script.intStackPointer -= 1542421643) * -524809437]);
		ValueRotation part = new ValueRotation(
				SceneRegistry.activeScene.getRoot(-2126556529), angleDegrees);
		SceneRegistry.activeScene.addParticle(part, (byte) -119);
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 1507357835
				* part.mode;
	}

	/**
	 * Pops a config id and pushes the value that VarStore.values holds for it.
	 */
	static final void execLookupValue(ScriptState script, byte ignored) {
		int configID = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values
				.getValue(configID, -953014431);
	}

	/**
	 * Runs OverlayDefinition.computeCrc over the first length bytes, starting at offset 0.
	 */
	public static int computeChecksum(byte[] bytes, int length, int ignored) {
		return OverlayDefinition.computeCrc(bytes, 0, length, 2111543769);
	}
}
