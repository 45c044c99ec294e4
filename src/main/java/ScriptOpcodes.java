/**
 * Collects single-bit flag constants, a constructor that always throws so the class is never
 * instantiated, and static helpers. Two helpers operate on a ScriptState's int stack, one resets
 * the login and loading state, one returns a constant, and one finds the scene entity whose
 * footprint best covers a given tile. The helpers keep no state of their own; each reads or writes
 * fields of other classes.
 */
public class ScriptOpcodes {
	/**
	 * Each value is 1 shifted left by the index in its name, for example 67108864 for bit 26; most
	 * indices appear twice, with a and b suffixes, and both names hold the same value.
	 */
	public static final int flagBit26 = 67108864;
	public static final int flagBit19a = 524288;
	public static final int flagBit8a = 256;
	public static final int flagBit14a = 16384;
	public static final int flagBit5 = 32;
	public static final int flagBit6a = 64;
	public static final int flagBit7a = 128;
	public static final int flagBit2a = 4;
	public static final int flagBit10a = 1024;
	public static final int flagBit18a = 262144;
	public static final int flagBit19b = 524288;
	public static final int flagBit8b = 256;
	public static final int flagBit15 = 32768;
	public static final int flagBit27 = 134217728;
	public static final int flagBit3a = 8;
	public static final int flagBit23a = 8388608;
	public static final int flagBit22a = 4194304;
	public static final int flagBit11a = 2048;
	public static final int flagBit20a = 1048576;
	public static final int flagBit16a = 65536;
	public static final int flagBit9a = 512;
	public static final int flagBit1a = 2;
	public static final int flagBit18b = 262144;
	public static final int flagBit2b = 4;
	public static final int flagBit4a = 16;
	public static final int flagBit0a = 1;
	public static final int flagBit6b = 64;
	public static final int flagBit7b = 128;
	public static final int flagBit1b = 2;
	public static final int flagBit0b = 1;
	public static final int flagBit5b = 32;
	public static final int flagBit10b = 1024;
	public static final int flagBit13 = 8192;
	public static final int flagBit11b = 2048;
	public static final int flagBit17a = 131072;
	public static final int flagBit12a = 4096;
	public static final int flagBit14b = 16384;
	public static final int flagBit12b = 4096;
	public static final int flagBit21a = 2097152;
	public static final int flagBit23b = 8388608;
	public static final int flagBit17b = 131072;
	public static final int flagBit22b = 4194304;
	public static final int flagBit20b = 1048576;
	public static final int flagBit3b = 8;
	public static final int flagBit9b = 512;
	public static final int flagBit4b = 16;
	public static final int flagBit24 = 16777216;
	public static final int flagBit25 = 33554432;
	public static final int flagBit21b = 2097152;
	public static final int flagBit28 = 268435456;
	public static final int flagBit16b = 65536;

	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	/**
	 * The pointer field is updated before the index is computed, so the write lands in the slot
	 * given by its new value; the stored value is ClientSettings.currentValue times a fixed
	 * factor.
	 */
	static final void pushConstantInt(ScriptState state, int arg) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ClientSettings.currentValue
				* 1986699799;
	}

	public static void resetClientState(int arg) {
		StartupLoader.loggingIn = true;
		ClientConfig3.stageLabel = LoginState.defaultFirstLine;
		ColorLevelSource.stageText = LoginState.defaultSecondLine;
		ClientSession.setConnected(false, 1974017373);
		LoginManager.reset((byte) 0);
		// The stage list and the current stage go together; advanceLoadState builds both again from
		// the first stage.
		StartupLoader.stages = null;
		VarpBitAccessor.currentStage = null;
		CameraState.setMode(2, -195844458);
	}

	/**
	 * After lowering the pointer it reads two adjacent slots, with left below right, so the result
	 * is the deeper value minus the top one, wrapping on int overflow; it is written back with the
	 * same update-then-index pattern as pushConstantInt.
	 */
	static final void subtractStackTop(ScriptState state, int arg) {
		state.intStackPointer -= -1210124010;
		int left = state.intStack[state.intStackPointer * -524809437];
		int right = state.intStack[state.intStackPointer * -524809437 + 1];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = left - right;
	}

	public static int getConstantTen(int arg) {
		return 10;
	}

	/**
	 * Returns null for an empty tile or when no PathingEntity's footprint reaches (x, y); on equal
	 * coverage the first entity in the tile's list wins because the comparison is strict.
	 */
	static PathingEntity findLargestSceneObject(int level, int x, int y, byte unused) {
		Tile tile = client.region.getScene((byte) -51).tiles[level][x][y];
		if (tile == null) {
			return null;
		}
		PathingEntity best = null;
		int bestCoverage = -1;
		for (PoolNode node = tile.objects; node != null; node = node.next) {
			SceneEntity entity = node.payload;
			if (entity instanceof PathingEntity) {
				PathingEntity candidate = (PathingEntity) entity;
				// Half-width of the footprint in world units, with 512 units per tile as the shift
				// by 9 shows: size 1 gives 252, size 2 gives 508.
				int radius = (candidate.getSize((byte) 15) - 1) * 256 + 252;
				// In the bounds below the int cast applies before the subtraction and the shift
				// applies last. For a size 2 entity at x = 1024, the radius of 508 gives minX =
				// 516 >> 9 = 1 and maxX = 1532 >> 9 = 2; the z coordinate gives the y tile range.
				Vector3 position = candidate.getTransform().translation;
				// tile bounds covered by the entity's footprint
				int minX = (int) position.x - radius >> 9;
				int minY = (int) position.z - radius >> 9;
				int maxX = (int) position.x + radius >> 9;
				int maxY = (int) position.z + radius >> 9;
				if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
					// Counts tiles from the queried tile to the footprint's far edge on each axis,
					// not the whole footprint: with maxX = maxY = 2, a query at (1, 1) gives 2 * 2
					// = 4 and a query at (2, 2) gives 1. The count is at least 1 here, so the
					// first match always beats the initial -1.
					int coverage = (maxX + 1 - x) * (maxY + 1 - y);
					if (coverage > bestCoverage) {
						best = candidate;
						bestCoverage = coverage;
					}
				}
			}
		}
		return best;
	}
}
