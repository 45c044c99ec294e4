/**
 * Base animation set of an actor: its stand, walk, run and turn sequences, turn and lean speeds,
 * per-part offsets and the bounds used to tilt it on the ground. Opcodes, until 0: 1 stand ids
 * (byte count, big smarts); 2-21 one big smart sequence each, in field order from turnLeft; 22-30
 * one short each, in order heightOverride..tiltLimit, 31 acceleration; 32-35 sizeX, sizeZ, pitch,
 * roll; 36 no shadow; 37/38/39 part offset tables A/B and slot transforms (byte count, then per row
 * a slot byte and 3, 3 or 6 shorts); 40 part turn speeds (byte count, shorts); 41 slot order
 * (byte count, bytes).
 */
public class MovementSpeed implements CacheDefinition {
	/**
	 * A shared set with id -1 and every field at its default; nothing in this class decodes into
	 * it.
	 */
	static MovementSpeed playerDefaults = new MovementSpeed(-1);

	/**
	 * The id given at construction, or -1 from the no-argument constructor.
	 */
	int id;
	int[] standIds;
	/**
	 * Each sequence default here equals what setSequence stores for id -1 (for turnLeft, -1 ×
	 * 877344365). A stream that omits an opcode therefore leaves the same value as one that sets
	 * that sequence to -1.
	 */
	int turnLeft = -877344365;
	int turnLeftSide = 364662751;
	int turnLeftFront = 1637411997;
	int turnLeftBack = -1231493675;
	int turnRight = 1916071037;
	int turnRightSide = 1614088917;
	int turnRightFront = -2127299713;
	int turnRightBack = -972125981;
	int backwardWalk = 1112545543;
	int forwardWalk = -1823695977;
	int idle = -1530190969;
	int walkFront = -1314621187;
	int walkBack = 31024843;
	int walkSide = 252517331;
	int runBackwardLeft = 1613989811;
	int runForwardLeft = -982594037;
	int runBackwardRight = -473038831;
	int runForwardRight = 2043858047;
	int walkBackward = -570847013;
	int walkForward = -910061119;
	/**
	 * heightOverride and acceleration likewise start at what setValue stores for -1. The other
	 * numeric fields start at 0, which setValue also stores for a value of 0.
	 */
	int heightOverride = -261857695;
	int walkSpeed;
	int walkTurnSpeed;
	int rotateSpeed;
	int rotateStart;
	int rotateLimit;
	int tiltSpeed;
	int tiltStart;
	int tiltLimit;
	int acceleration = -2011699839;
	int sizeX;
	int sizeZ;
	int pitch;
	int roll;
	/**
	 * Only opcode 36 clears this, and nothing in this class sets it back.
	 */
	boolean castsShadow = true;
	int[][] partOffsetsA;
	int[][] partOffsetsB;
	/**
	 * Rows are indexed by the slot byte. getMatrices reads row[0..2] as angles and row[3..5] as
	 * offsets.
	 */
	int[][] slotTransforms;
	int[] partTurnSpeeds;
	int[] slotOrder;
	/**
	 * A cache that getMatrices fills on its first call that finds a slotTransforms table.
	 */
	Matrix[] matrices;
	/**
	 * Starts true and decoding never changes it; NPC.isTargetableAlt returns it.
	 */
	boolean movable = true;

	public MovementSpeed() {
		this(-1);
	}

	public MovementSpeed(int id) {
		this.id = id;
	}

	@Override
	public void decode(RSByteBuffer buffer) {
		// Reads opcodes until a 0 byte, so the buffer must sit at the first opcode. It ends just
		// past the terminating 0.
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0))
			decodeOpcode(buffer, opcode);
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		// A count byte (0 to 255), then that many big smarts. A count of 0 leaves an empty,
		// non-null array, which isStandSequence treats differently from null.
		if (opcode == 1) {
			standIds = new int[buffer.readUnsignedByte((short) 0)];
			for (int i = 0; i < standIds.length; i++)
				standIds[i] = buffer.readBigSmart((byte) 0);
		} else if (opcode >= 2 && opcode <= 21) {
			// Opcode 2 is index 0 (turnLeft), and opcode 21 is index 19, the default branch that
			// sets walkForward.
			setSequence(opcode - 2, buffer.readBigSmart((byte) 0));
		} else if (opcode >= 22 && opcode <= 35) {
			// Opcode 22 is index 0 (heightOverride) and opcode 35 is index 13 (roll); the short is
			// read signed.
			setValue(opcode - 22, buffer.readShort(892091842));
		} else if (opcode == 36) {
			castsShadow = false;
		} else if (opcode == 37 || opcode == 38 || opcode == 39) {
			// Tables 37 and 38 take three shorts per row, table 39 six.
			int width = opcode == 39 ? 6 : 3;
			// Twelve slots, so a slot byte of 12 or more throws ArrayIndexOutOfBoundsException. A
			// slot listed twice keeps its last row, and unlisted slots stay null.
			int[][] table = new int[12][];
			for (int count = buffer.readUnsignedByte((short) 0); count > 0; count--) {
				int slot = buffer.readUnsignedByte((short) 0);
				int[] row = table[slot] = new int[width];
				for (int i = 0; i < width; i++)
					row[i] = buffer.readShort(892091842);
			}
			// Each opcode replaces its whole table, so a repeated opcode discards the rows of the
			// earlier one.
			if (opcode == 37)
				partOffsetsA = table;
			else if (opcode == 38)
				partOffsetsB = table;
			else
				slotTransforms = table;
		} else if (opcode == 40) {
			// Turn speeds are unsigned shorts, 0 to 65535.
			partTurnSpeeds = new int[buffer.readUnsignedByte((short) 0)];
			for (int i = 0; i < partTurnSpeeds.length; i++)
				partTurnSpeeds[i] = buffer.readUnsignedShort();
		} else if (opcode == 41) {
			slotOrder = new int[buffer.readUnsignedByte((short) 0)];
			for (int i = 0; i < slotOrder.length; i++)
				slotOrder[i] = buffer.readUnsignedByte((short) 0);
		}
	}

	void setSequence(int index, int id) {
		switch (index) {
		// Each id is stored as its product with a per-field constant, wrapping in 32 bits. A
		// reader must apply its own multiplier rather than use the field as an id.
		case 0: turnLeft = id * 877344365; break;
		case 1: turnLeftSide = id * -364662751; break;
		case 2: turnLeftFront = id * -1637411997; break;
		case 3: turnLeftBack = id * 1231493675; break;
		case 4: turnRight = id * -1916071037; break;
		case 5: turnRightSide = id * -1614088917; break;
		case 6: turnRightFront = id * 2127299713; break;
		case 7: turnRightBack = id * 972125981; break;
		case 8: backwardWalk = id * -1112545543; break;
		case 9: forwardWalk = id * 1823695977; break;
		case 10: idle = id * 1530190969; break;
		case 11: walkFront = id * 1314621187; break;
		case 12: walkBack = id * -31024843; break;
		case 13: walkSide = id * -252517331; break;
		case 14: runBackwardLeft = id * -1613989811; break;
		case 15: runForwardLeft = id * 982594037; break;
		case 16: runBackwardRight = id * 473038831; break;
		case 17: runForwardRight = id * -2043858047; break;
		case 18: walkBackward = id * 570847013; break;
		default: walkForward = id * 910061119; break;
		}
	}

	void setValue(int index, int value) {
		switch (index) {
		// As in setSequence, each value is stored as a product with a constant. NPC.prepareModel
		// multiplies sizeX, sizeZ, pitch, roll, rotateStart and tiltStart back before using them.
		case 0: heightOverride = value * 261857695; break;
		case 1: walkSpeed = value * 1316055701; break;
		case 2: walkTurnSpeed = value * -1991105923; break;
		case 3: rotateSpeed = value * 157750055; break;
		case 4: rotateStart = value * -1510890547; break;
		case 5: rotateLimit = value * -2103322913; break;
		case 6: tiltSpeed = value * -1808095109; break;
		case 7: tiltStart = value * 665593323; break;
		case 8: tiltLimit = value * -1094431821; break;
		case 9: acceleration = value * 2011699839; break;
		case 10: sizeX = value * 1662549383; break;
		case 11: sizeZ = value * -1599618947; break;
		case 12: pitch = value * 1634459747; break;
		default: roll = value * -63822871; break;
		}
	}

	public int getStandSequence(byte dummy) {
		// With no stand ids, whether null or empty, the result is -1.
		if (standIds == null || standIds.length == 0)
			return -1;
		// Math.random() is below 1, so the index stays in range. Each entry is equally likely, so
		// an id listed twice is twice as likely.
		return standIds[(int) (Math.random() * standIds.length)];
	}

	public boolean isStandSequence(int sequenceId, int dummy) {
		// A set without opcode 1 counts only -1 as a stand sequence; an empty list matches
		// nothing.
		if (standIds == null)
			return sequenceId == -1;
		for (int id : standIds)
			if (id == sequenceId)
				return true;
		return false;
	}

	/** One transform per slot from slotTransforms: translation in eighths, then rotation about z, x and y, as the model build (ModelBuilder.rotate) moves a part and then turns it. */
	public Matrix[] getMatrices(byte dummy) {
		// Built only once a table exists. While slotTransforms is null this returns null and tries
		// again on the next call.
		if (matrices == null && slotTransforms != null) {
			Matrix[] built = new Matrix[slotTransforms.length];
			for (int slot = 0; slot < slotTransforms.length; slot++) {
				int[] row = slotTransforms[slot];
				// A slot with no row leaves a null matrix in the result.
				if (row == null)
					continue;
				Matrix matrix = new Matrix();
				// Offsets are shifted left by 3, so a stored 5 becomes 40 units.
				matrix.translate(row[3] << 3, row[4] << 3, (float) (row[5] << 3));
				// A zero angle skips its rotation. row[2] turns about negative z, then row[0]
				// about x, then row[1] about y.
				if (row[2] != 0)
					matrix.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(row[2]));
				if (row[0] != 0)
					matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(row[0]));
				if (row[1] != 0)
					matrix.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(row[1]));
				built[slot] = matrix;
			}
			matrices = built;
		}
		return matrices;
	}

	static TwitchWebcamDevice findWebcamDevice(String name, byte dummy) {
		return findWebcamDeviceByName(name, dummy);
	}

	static TwitchWebcamDevice findWebcamDeviceByName(String name, byte dummy) {
		// Returns null when there is no device list or the name is null. Otherwise it returns the
		// first non-null device whose aString917 equals the name exactly.
		if (TwitchBridge.webcamDevices == null || name == null)
			return null;
		for (TwitchWebcamDevice device : TwitchBridge.webcamDevices)
			if (device != null && name.equals(device.aString917))
				return device;
		return null;
	}

	static void setGameState(int state, int dummy) {
		// Forwards both arguments unchanged to CameraState.setGameState.
		CameraState.setGameState(state, dummy);
	}
}
