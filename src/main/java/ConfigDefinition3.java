/**
 * Decodes a definition from an opcode-tagged byte stream and also carries static script-stack,
 * camera and tile helpers. decode and decodeAll read unsigned-byte opcodes until a zero terminator
 * and pass each to decodeOpcodeVariant. That method reads the opcode's payload into fields: a
 * short value, a byte-counted array of shorts, a byte value, a render layer looked up by id, or a
 * big-smart value; opcode 6 reads a big-smart and drops it. The listener callbacks are empty. The
 * static methods read from and write to a ScriptState's int and object stacks, or copy camera
 * position and angles into static fields.
 */
public class ConfigDefinition3 implements ConfigDecodable, ConfigListener {

	/**
	 * Filled only by opcode 2 and replaced, not appended to, if that opcode repeats; stays null
	 * when the stream never sends it.
	 */
	int[] values;
	int shortValue = -952526601;
	RenderLayer renderLayer;
	int bigSmartValue;

	@Override
	public void decode(RSByteBuffer buffer) {
		// The loop ends only on opcode 0. An opcode other than 1 to 6 reads no payload, so the
		// next byte is taken as the following opcode.
		while (true) {
			int opcode = buffer.readUnsignedByte((short) -28680);
			if (opcode == 0)
				break;
			decodeOpcodeVariant(buffer, opcode, (byte) 8);
		}
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		// Payload reads per opcode must match the stream layout exactly, or every later opcode is
		// misread; this is why opcode 6 still consumes its big-smart.
		if (opcode == 1)
			shortValue = buffer.readUnsignedShort() * 952526601;
		else if (opcode == 2) {
			// The count is one unsigned byte, so the array holds 0 to 255 entries; a count of zero
			// gives an empty array and reads no shorts.
			values = new int[buffer.readUnsignedByte((short) -6355)];
			for (int index = 0; index < values.length; index++)
				values[index] = buffer.readUnsignedShort();
		} else if (opcode == 3)
			byteValue = buffer.readUnsignedByte((short) -24152) * -1990862775;
		else if (opcode == 4)
			renderLayer = ((RenderLayer) BitUtil.findById(DefinitionStore.getRenderLayers(2138379434),
					buffer.readUnsignedByte((short) -3105), 102374855));
		else if (opcode == 5)
			bigSmartValue = buffer.readBigSmart((byte) 27) * -988911239;
		else if (opcode == 6)
			buffer.readBigSmart((byte) 37);
	}

	@Override
	public void decodeAll(RSByteBuffer buffer, byte dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte((short) -5427);
			if (opcode == 0)
				break;
			decodeOpcodeVariant(buffer, opcode, (byte) 8);
		}
	}

	int byteValue;

	/**
	 * Defaults for fields the stream may never set, since decoding only overwrites fields whose
	 * opcodes appear.
	 */
	ConfigDefinition3() {
		this.byteValue = 1990862775;
		this.renderLayer = RenderLayer.DEFAULT;
		this.bigSmartValue = 988911239;
	}

	/**
	 * A repeated opcode overwrites the earlier value, so the last occurrence in the stream wins.
	 */
	void decodeOpcodeVariant(RSByteBuffer buffer, int opcode, byte dummy) {
		if (opcode == 1)
		shortValue = buffer.readUnsignedShort()*952526601;
      else if (opcode == 2) {
         values = new int[buffer.readUnsignedByte((short)-23208)];

         for(int index = 0; index < values.length; ++index) {
        	 values[index] = buffer.readUnsignedShort();
         }

      } else if(3 == opcode) {
         byteValue = buffer.readUnsignedByte((short)-6853)*-1990862775;
      } else if(opcode == 4) {
         // The single byte read here is an id, resolved through BitUtil.findById against the
         // render layers from DefinitionStore.
         renderLayer = (RenderLayer) BitUtil.findById(DefinitionStore.getRenderLayers(2136156844), buffer.readUnsignedByte((short)-1117), 1909278473);
      } else if(opcode == 5) {
         bigSmartValue = buffer.readBigSmart((byte) -24)*-988911239;
      } else if(opcode == 6) {
         buffer.readBigSmart((byte) -86);
      } 
	}

	void decodeOpcodeOther(RSByteBuffer buffer, int opcode) {
		if (opcode == 1)
			shortValue = buffer.readUnsignedShort() * 952526601;
		else if (opcode == 2) {
			values = new int[buffer.readUnsignedByte((short) -16904)];
			for (int index = 0; index < values.length; index++)
				values[index] = buffer.readUnsignedShort();
		} else if (opcode == 3)
			byteValue = buffer.readUnsignedByte((short) -26096) * -1990862775;
		else if (opcode == 4)
			renderLayer = ((RenderLayer) BitUtil.findById(DefinitionStore.getRenderLayers(2140685644),
					buffer.readUnsignedByte((short) 2012), -168594990));
		else if (opcode == 5)
			bigSmartValue = buffer.readBigSmart((byte) 54) * -988911239;
		else if (opcode == 6)
			buffer.readBigSmart((byte) -65);
	}

	/**
	 * Every listener callback has an empty body, so events reaching this class change nothing.
	 */
	@Override
	public void onSignal(int value, byte dummy) {

	}

	@Override
	public void onTick(int value) {

	}

	@Override
	public void onReset() {

	}

	@Override
	public void onPause(int value) {

	}

	@Override
	public void onResume(int value) {

	}

	@Override
	public void onSignalIndex(int value) {

	}

	/**
	 * The pointer is moved down before the read and back up before the write, so the net stack
	 * depth is unchanged and the index is replaced by that player's level. An index outside
	 * playerSlots throws, and an empty slot throws NullPointerException.
	 */
	static final void pushEntityLevel(ScriptState state, int dummy) {
        int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1602717183 * client.playerSlots[index].level;
    }

	/**
	 * Both branches push the same sequence of five ints and five strings in the same order, so a
	 * script reads the same number of values whether or not the entry exists. Null text fields
	 * become empty strings.
	 */
	static final void pushWidgetInfo(ScriptState state, byte dummy) {
        int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        InfoEntry entry = ObjectCache.lookupEntry(id, (byte) -21);
        if (entry != null) {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.entryId * -513400185;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1646279143 * entry.groupId;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.flags * -223506679;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.title != null ? entry.title : "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.subtitle != null ? entry.subtitle : "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.caption != null ? entry.caption : "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.details != null ? entry.details : "";
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 516157135 * entry.count;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.note != null ? entry.note : "";
            // Falls back to -1 when the entry has no type.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.type != null ? entry.type.getId((byte) -92) : -1;
        } else {
            // Missing entry: id and type are -1, the other ints 0, and every string empty.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        }

    }
	
	// Angles are converted from radians to 14-bit units (16384 / (2 * PI)).
	static final void syncCameraFromPlayer(int dummy) {
        Tile2 baseTile = client.region.getBaseTile(2014391732);
        Vector3 position = VarpBitValueResolver.camera.getPosition(-2003525961);
        // The base tile origin is shifted left by 9 (multiplied by 512) before subtraction, so x
        // and z become scene-relative; y is stored negated.
        SceneCamera.cameraX = ((int) position.x - (baseTile.gameSceneBaseX * -304916251 << 9)) * 864942207;
        AnimationDefinitions.instanceCount = -556727553 * -(int) position.y;
        PlayerStateCache.updateGeneration = ((int) position.z - (-487893351 * baseTile.gameSceneBaseY << 9)) * 1321234157;
        // The mask wraps any angle into 0 to 16383. For example, pi radians gives 8192, and -pi/2
        // gives -4096, which masks to 12288.
        LocFlags.cameraPitch = ((int) (VarpBitValueResolver.camera.getPitchRadians((byte) 2) * 2607.5945876176133D) & 16383) * 257196659;
        ClientStatics.cameraYaw = ((int) (VarpBitValueResolver.camera.getYawRadians(1794278075) * 2607.5945876176133D) & 16383) * -233500105;
        IdentityWeakCache.sharedCounter = 0;
    }

	/**
	 * Returns one coordinate inside an 8-cell span after rotation. Flag bit 1 swaps the two sizes
	 * first. Example: x=2, sizeX=3, rotation 2 gives 7-2-2 = 3.
	 */
	public static int rotateTileIndex(int x, int y, int rotation, int sizeX, int sizeY, int flags, int dummy) {
        int swap;
        if (1 == (flags & 1)) {
            swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        // Only the low two bits count, so rotation 5 behaves like rotation 1.
        rotation &= 3;
        if (rotation == 0) {
            return x;
        } else if (rotation == 1) {
            return y;
        } else if (rotation == 2) {
            return 7 - x - (sizeX - 1);
        } else {
            return 7 - y - (sizeY - 1);
        }
    }

}
