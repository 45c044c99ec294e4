public class MapSegment {
	int[] xCoords;
	public static final int FLAG_BIT_2 = 2;
	byte plane;
	public static final int FLAG_BIT_8 = 8;
	public static final int FLAG_BIT_16 = 16;
	short maxTileX;
	public static final int FLAG_BIT_4 = 4;
	short minTileX;
	public static final int FLAG_BIT_1 = 1;
	short minTileZ;
	short maxTileZ;
	int[] yCoords;
	byte bitFlags;
	int[] zCoords;
	short[] tempA;
	short[] tempB;
	short[] tempC;

	/**
	 * Only corners 0 and 2 set the tile bounds. Plane and bitFlags keep only their low eight bits.
	 */
	MapSegment(CollisionMap2 collisionMap, int plane, int bitFlags, int x0, int x1, int x2, int x3, int y0, int y1,
			int y2, int y3, int z0, int z1, int z2, int z3) {
		this.plane = (byte) plane;
		this.bitFlags = (byte) bitFlags;
		xCoords = new int[4];
		yCoords = new int[4];
		zCoords = new int[4];
		xCoords[0] = x0;
		xCoords[1] = x1;
		xCoords[2] = x2;
		xCoords[3] = x3;
		yCoords[0] = y0;
		yCoords[1] = y1;
		yCoords[2] = y2;
		yCoords[3] = y3;
		zCoords[0] = z0;
		zCoords[1] = z1;
		zCoords[2] = z2;
		zCoords[3] = z3;
		// The arithmetic shift rounds toward negative infinity: with an effective shift of 7, x0 =
		// 1000 gives 7 and x0 = -1 gives -1.
		minTileX = (short) (x0 >> -1043934057 * collisionMap.tileShift);
		maxTileX = (short) (x2 >> -1043934057 * collisionMap.tileShift);
		minTileZ = (short) (z0 >> -1043934057 * collisionMap.tileShift);
		maxTileZ = (short) (z2 >> -1043934057 * collisionMap.tileShift);
		tempA = new short[4];
		tempB = new short[4];
		tempC = new short[4];
	}

	/**
	 * Pops one object and six ints, which are passed in stack order. It throws unless the holder
	 * state is READY.
	 */
	static final void executeDrawOp(ScriptState state, int dummy) {
		state.intStackPointer -= 664595266;
		SceneObjectNode node = (SceneObjectNode) state.objectStack[201286561 * (state.objectStackPointer -= -1703722911)];
		if (VarpBitValueResolver.stateHolder.getState((byte) -62) != ActionState2.READY) {
			throw new RuntimeException();
		}
		((CameraController) VarpBitValueResolver.stateHolder.getInstance(636006142)).setCameraTarget(node.getCoords((byte) -34),
				state.intStack[-524809437 * state.intStackPointer], state.intStack[-524809437 * state.intStackPointer + 1],
				state.intStack[-524809437 * state.intStackPointer + 2],
				state.intStack[3 + -524809437 * state.intStackPointer],
				state.intStack[4 + -524809437 * state.intStackPointer],
				state.intStack[5 + -524809437 * state.intStackPointer], (byte) 118);
	}

	static int lookupRotationOffset(int type, int rotation, byte dummy) {
		if (type == ColourTable.first.value * 1048069175 || type == 1048069175 * ColourTable.second.value)
			return RotationTables.offsetsB[rotation & 0x3];
		return RotationTables.offsetsA[rotation & 0x3];
	}

	/**
	 * Pops one int for the position, then flushes input and saves before clearing the dirty flag.
	 */
	static final void clearSelectionState(ScriptState state, int dummy) {
		ObjectKind.node.setPosition(ObjectKind.node.field,
				state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1853156085);
		client.inputHandler.flush((byte) 32);
		SceneLocation.saveBufferToFile(1256676405);
		client.dirty = false;
	}

	static final void pushConstant(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -742423035 * LoginState.state;
	}
}
