/**
 * Holds one skill's level cap and converts between experience and levels using a cumulative table
 * that the static block builds once. The getLevelForXp copies walk the table up to maxLevel, the
 * getXpThreshold copies clamp a level and look up its threshold, and the scaled variants divide or
 * multiply by 10 around these. The constructor sets maxLevel before it derives assignedId from the
 * threshold lookup, so that lookup clamps against the new cap.
 */
public class SkillStats
{

	int assignedId;
	int secondaryValue;

	boolean enabled;

	int baseLevel;

	/**
	 * The highest level that can be achieved for the skill.
	 */
	int maxLevel;

	/**
	 * Cumulative experience needed for each level, starting at level 2.
	 */
	static int[] xpTable;

	public boolean hasAssignedId() {
		return assignedId * 1986299829 != -1;
	}

	int getBaseLevel(byte dummy) {
		return baseLevel * -987938487;
	}

	public boolean isFlagged(byte dummy) {
		return enabled;
	}

	public int getAssignedId(int dummy) {
		return assignedId * 1986299829;
	}

	public int getSecondaryValue(int dummy) {
		return secondaryValue * 643349665;
	}

	public boolean hasAssignedIdChecked(int dummy) {
		if (assignedId * 1986299829 != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Counts how many table entries the experience reaches, stopping at maxLevel. With xpTable[0]
	 * = 83 and xpTable[1] = 174, 100 experience passes only the first entry and gives level 2,
	 * while 0 gives level 1. Indexes stay inside the 120-entry table only while maxLevel is at
	 * most 121.
	 */
	public int getLevelForXp(int xpThreshold, byte dummy) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	public int getAssignedIdAlt() {
		return assignedId * 1986299829;
	}

	int getScaledXpThreshold(int xpThreshold, byte dummy) {
		return getXpThreshold(xpThreshold, (byte) 14) * 10;
	}

	int getStoredLevel() {
		return baseLevel * -987938487;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return enabled;
	}

	public boolean isLocked() {
		return enabled;
	}

	/**
	 * When enabled, the last argument is stored as secondaryValue and is also used as the level
	 * whose threshold, times 10, becomes assignedId; when disabled, both fields are set from -1.
	 */
	SkillStats(int baseLevel, int maxLevel, boolean enabled, boolean dummy, int xpThreshold) {
		this.baseLevel = baseLevel * -575700743;
		this.maxLevel = maxLevel * -1538306437;

		this.enabled = enabled;

		if (enabled) {
			this.secondaryValue = xpThreshold * 1294215009;
			this.assignedId = -1920635235 * this.getScaledXpThreshold(xpThreshold, (byte) 94);
		}
		else {
			this.secondaryValue = 1294215009 * -1;
			this.assignedId = -1 * -1920635235;
		}
	}

	public int getAssignedIdB() {
		return assignedId * 1986299829;
	}

	public int getLevelForXpAlt(int xpThreshold) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	public int getSecondaryValueAlt() {
		return secondaryValue * 643349665;
	}

	public int getSecondaryValueB() {
		return secondaryValue * 643349665;
	}

	/**
	 * Levels are clamped to 0..maxLevel, and levels below 2 need no experience; level 3 maps to
	 * xpTable[1], which is 174.
	 */
	int getXpThreshold(int level, byte dummy) {
		if (level < 0) {
			level = 0;
		}

		if (level > maxLevel * -1040555853) {
			level = maxLevel * -1040555853;
		}

		if (level < 2) {
			return 0;
		}

		return xpTable[level - 2];
	}

	public boolean hasAssignedIdB() {
		if (assignedId * 1986299829 != -1) {
			return true;
		}
		return false;
	}

	public boolean hasAssignedIdC() {
		if (assignedId * 1986299829 != -1) {
			return true;
		}
		return false;
	}

	public int getLevelForXpB(int xpThreshold) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	public int getLevelForXpC(int xpThreshold) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	/**
	 * Integer division truncates, so 1739 becomes 173 and yields level 2, not 3.
	 */
	public int getLevelForScaledXp(int xpThreshold, byte dummy) {
		xpThreshold = xpThreshold / 10;
		return getLevelForXp(xpThreshold, (byte) -110);
	}

	public int getAssignedIdC() {
		return assignedId * 1986299829;
	}

	public int getLevelForXpD(int xpThreshold) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	public int getLevelForScaledXpAlt(int xpThreshold) {
		xpThreshold = xpThreshold / 10;
		return getLevelForXp(xpThreshold, (byte) -120);
	}

	int getScaledXpThresholdAlt(int level) {
		return getXpThreshold(level, (byte) 120) * 10;
	}

	int getXpThresholdAlt(int level) {
		if (level < 0) {
			level = 0;
		}

		if (level > maxLevel * -1040555853) {
			level = maxLevel * -1040555853;
		}

		if (level < 2) {
			return 0;
		}

		return xpTable[level - 2];
	}

	int getXpThresholdB(int level) {
		if (level < 0) {
			level = 0;
		}

		if (level > maxLevel * -1040555853) {
			level = maxLevel * -1040555853;
		}

		if (level < 2) {
			return 0;
		}

		return xpTable[level - 2];
	}

	public int getLevelForXpE(int xpThreshold) {
		int l = 1;
		int last = -1040555853 * maxLevel - 1;

		for (int i = 0; i < last && xpThreshold >= xpTable[i]; i++) {
			l = i + 2;
		}

		return l;
	}

	static {
		// Each entry adds floor(level + 300 * 2^(level/7)) to a running total and stores a quarter
		// of it: level 1 adds 332, giving xpTable[0] = 83, and level 2 adds 367 for a total of
		// 699, giving xpTable[1] = 174.
		xpTable = new int[120];
		int total = 0;

		for (int i = 0; i < 120; ++i) {
			int level = i + 1;
			int points = (int) ((double) level + 300.0D * Math.pow(2.0D, (double) level / 7.0D));
			total += points;
			xpTable[i] = total / 4;
		}

	}

	static final void runScriptOp(ScriptState state, byte dummy) {
		ScriptFrame setLayerChildrenAtPosition = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions objectDefinitions = setLayerChildrenAtPosition.definitions;
		ScriptContext definition = setLayerChildrenAtPosition.context;
		PanelHost.applyBoolFromStack(objectDefinitions, definition, state, 1092449273);
	}

	/**
	 * Pushes averageFrameRate twice, followed by 1, onto the script runner's int stack.
	 *
	 * @param state       The script runner.
	 * @param dummy       Ignored.
	 */
	static final void pushSceneValues(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = GameState.averageFrameRate * -1432210525;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1432210525 * GameState.averageFrameRate;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
	}

	/**
	 * Places the camera at a distance from a focus point, using the given pitch and yaw.
	 *
	 * @param xOffset    The x coordinate of the focus point.
	 * @param yOffset    The y coordinate of the focus point.
	 * @param zOffset    The z coordinate of the focus point.
	 * @param pitchOffset The camera pitch.
	 * @param yawOffset   The camera yaw.
	 * @param zoomOffset        The distance from the focus point, before scaling.
	 * @param amplitude     Selects the distance scale between shakeMin and shakeMax.
	 * @param dummy     Ignored.
	 */
	static final void setCameraOffset(int xOffset, int yOffset, int zOffset, int pitchOffset, int yawOffset, int zoomOffset, int amplitude, byte dummy) {
		// amplitude minus 334 is clamped to 0..100 as a percentage, so 384 gives 50 and picks a
		// scale halfway between shakeMin and shakeMax; that scale times zoomOffset is then divided
		// by 256.
		int percent = amplitude - 334;
		if (percent < 0) {
			percent = 0;
		}
		else if (percent > 100) {
			percent = 100;
		}

		zoomOffset = ( client.shakeMin + (client.shakeMax - client.shakeMin) * percent / 100) * zoomOffset >> 8;
		// Subtracting from 16384 and masking with 16383 negates each angle and wraps it into
		// 0..16383, so a pitch of 4096 becomes 12288, while a pitch of 0 stays 0 and skips that
		// rotation.
		int pitchAngle = 16384 - pitchOffset & 16383;
		int yawAngle = 16384 - yawOffset & 16383;
		int xOffsetDiff = 0;
		int yOffsetDiff = 0;
		int zOffsetDiff = zoomOffset;


		// Pitch splits the distance into a vertical part and a horizontal remainder, then yaw
		// splits that remainder between x and z; the camera is placed at the focus point minus
		// these offsets.
		if (pitchAngle != 0) {
			yOffsetDiff = -zOffsetDiff * TrigTables.sin[pitchAngle] >> 14;
			zOffsetDiff = zOffsetDiff * TrigTables.cos[pitchAngle] >> 14;
		}

		if (yawAngle != 0) {
			xOffsetDiff = zOffsetDiff * TrigTables.sin[yawAngle] >> 14;
			zOffsetDiff = zOffsetDiff * TrigTables.cos[yawAngle] >> 14;
		}

		SceneCamera.cameraX = (xOffset - xOffsetDiff) * 864942207;
		AnimationDefinitions.instanceCount = (yOffset - yOffsetDiff) * -556727553;
		PlayerStateCache.updateGeneration = (zOffset - zOffsetDiff) * 1321234157;
		LocFlags.cameraPitch = pitchOffset * 257196659;
		ClientStatics.cameraYaw = yawOffset * -233500105;
		IdentityWeakCache.sharedCounter = 0;
	}



}
