/**
 * Holds a four-corner map segment: per-corner x, y and z values, plane and type bytes, tile bounds
 * shifted by the collision map's shift, and three four-slot screen buffers. Static script handlers
 * sit alongside it; they pop operands from a ScriptState's int and object stacks and push results
 * or pass them on.
 */
public class MapSegment {
	/**
	 * Corner x values at indexes 0 to 3; ys and zs use the same corner indexing.
	 */
	int[] xs;
	public static final int FLAG_BIT_2 = 2;
	byte plane;
	public static final int FLAG_BIT_8 = 8;
	public static final int FLAG_BIT_16 = 16;
	short maxX;
	public static final int FLAG_BIT_4 = 4;
	short minX;
	public static final int FLAG_BIT_1 = 1;
	short minZ;
	short maxZ;
	int[] ys;
	byte type;
	int[] zs;
	/**
	 * Allocated zeroed by the constructor and never written in this class.
	 */
	short[] screenX;
	short[] screenY;
	short[] screenDepth;

	/**
	 * Only corners 0 and 2 set the tile bounds. Plane and type keep only their low eight bits.
	 */
	MapSegment(CollisionMap2 collisionMap, int type, int plane, int x0, int x1, int x2, int x3, int y0, int y1,
			int y2, int y3, int z0, int z1, int z2, int z3) {
		this.plane = (byte) plane;
		this.type = (byte) type;
		xs = new int[4];
		ys = new int[4];
		zs = new int[4];
		xs[0] = x0;
		xs[1] = x1;
		xs[2] = x2;
		xs[3] = x3;
		ys[0] = y0;
		ys[1] = y1;
		ys[2] = y2;
		ys[3] = y3;
		zs[0] = z0;
		zs[1] = z1;
		zs[2] = z2;
		zs[3] = z3;
		// The arithmetic right shift keeps the sign, and the cast to short drops any bits above
		// sixteen.
		minX = (short) (x0 >> -1043934057 * collisionMap.tileShift);
		maxX = (short) (x2 >> -1043934057 * collisionMap.tileShift);
		minZ = (short) (z0 >> -1043934057 * collisionMap.tileShift);
		maxZ = (short) (z2 >> -1043934057 * collisionMap.tileShift);
		screenX = new short[4];
		screenY = new short[4];
		screenDepth = new short[4];
	}

	/**
	 * Pops one coordinate (op 46's) and six ints, which are passed in stack order. It throws
	 * unless the holder state is READY.
	 */
	static final void executeDrawOp(ScriptState state, int dummy) {
		state.intStackPointer -= 664595266;
		TileCoordinate node = (TileCoordinate) state.objectStack[201286561 * (state.objectStackPointer -= -1703722911)];
		// Both pops above happen before this check, so a throw leaves the stack pointers already
		// lowered.
		if (VarpBitValueResolver.stateHolder.getState((byte) -62) != ActionState2.READY) {
			throw new RuntimeException();
		}
		VarpBitValueResolver.stateHolder.getInstance(636006142).setCameraTarget(node.getCoords((byte) -34),
				state.intStack[-524809437 * state.intStackPointer], state.intStack[-524809437 * state.intStackPointer + 1],
				state.intStack[-524809437 * state.intStackPointer + 2],
				state.intStack[3 + -524809437 * state.intStackPointer],
				state.intStack[4 + -524809437 * state.intStackPointer],
				state.intStack[5 + -524809437 * state.intStackPointer], (byte) 118);
	}

	/**
	 * Types equal to either ColourTable entry read offsetsB, all others offsetsA; rotation is
	 * masked to its low two bits, so rotation 5 reads index 1.
	 */
	static int lookupRotationOffset(int type, int rotation, byte dummy) {
		if (type == ColourTable.first.type * 1048069175 || type == 1048069175 * ColourTable.second.type)
			return RotationTables.offsetsB[rotation & 0x3];
		return RotationTables.offsetsA[rotation & 0x3];
	}

	/**
	 * Pops one int for the position, then flushes input and saves before clearing layoutChanged.
	 */
	static final void clearSelectionState(ScriptState state, int dummy) {
		ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode,
				state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1853156085);
		client.region.flush((byte) 32);
		SceneLocation.saveBufferToFile(1256676405);
		client.layoutChanged = false;
	}

	/**
	 * Raises the int stack pointer by one slot and writes a value derived from LoginState.state
	 * into the new top slot.
	 */
	static final void pushConstant(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -742423035 * LoginState.state;
	}
}
