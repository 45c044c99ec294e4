/**
 * Holds a position and an int value that fades from a start value towards a target over clock
 * time. reset records the target, the duration, the current value as the blend origin and the
 * current time. update, updateAlt and updateValue all do the same step: subtract the elapsed time
 * from ticksRemaining, then set currentValue to ColourBlender.blend of origin and target at the
 * elapsed fraction scaled to 0..255, or to the target once no time remains. The constructor makes
 * start, current and target equal, so the value stays still until reset. Getters with Y in the
 * name return the position's x, and those with X return its y. Four static helpers unrelated to
 * the fade follow.
 */
public class FadingPoint extends Node {
	/**
	 * The clock reading from the last reset or update step, and the base for the next elapsed
	 * time.
	 */
	long lastTime;
	int startValue;
	int currentValue;
	int durationTicks;
	int targetValue;
	/**
	 * Despite its name, this holds the value captured at reset, which is the blend origin.
	 */
	int startSpeed;
	public Vector3 position = new Vector3();
	/**
	 * Counts down by elapsed clock time and may go negative, which selects the target.
	 */
	int ticksRemaining;
	float scale;
	int totalTicks;

	/**
	 * A target of -1 means fade back to startValue. A duration of 0 leaves ticksRemaining at or
	 * below zero after the first step, so the value jumps to the target without dividing by zero.
	 */
	public void reset(int targetValue, int durationTicks, int dummy) {
		this.targetValue = 1124587497 * targetValue;
		this.startSpeed = -471717963 * this.currentValue;
		this.durationTicks = durationTicks * -1228440705;
		if (-1 == -1823444903 * this.targetValue)
			this.targetValue = this.startValue * -923058297;
		this.ticksRemaining = 1976058935 * durationTicks;
		// Taking the time here makes the first update measure from the reset.
		this.lastTime = 7262379582440725609L * Clock.currentTime(-1971357007);
	}

	public final int getPositionY(byte b) {
		return (int) this.position.x;
	}

	public void update(byte b) {
		// Skipped while the value already equals the target, so lastTime is not refreshed then.
		// Example: a duration of 1000 with 250 elapsed leaves 750, and the blend weight is
		// (1000-750)/1000*255 = 63.75.
		if (-521727683 * this.currentValue != this.targetValue * -1823444903) {
			long now = Clock.currentTime(1701690989);
			long previous = -8028115522403601447L * this.lastTime;
			long elapsed = now - previous;
			this.ticksRemaining = (int) ((long) this.ticksRemaining
					- 1976058935L * elapsed);
			// blend from the start value towards the target by the elapsed fraction (0..255)
			if (748073351 * this.ticksRemaining > 0)
				this.currentValue = ColourBlender.blend(612280425 * this.startSpeed,
						this.targetValue * -1823444903,
						255.0F * ((float) (-1211874177 * this.durationTicks
								- 748073351 * this.ticksRemaining)
								/ (float) (-1211874177 * this.durationTicks)),
						1528429176) * -207139307;
			else
				this.currentValue = 1558402381 * this.targetValue;
			// Refreshed after each step, so the next elapsed time counts only since this call.
			this.lastTime = now * 7262379582440725609L;
		}
	}

	public int getTargetValue() {
		return this.targetValue * -1823444903;
	}

	public final int getTotalTicks(int i) {
		return this.totalTicks * -579594137;
	}

	public final int getCurrentValue(byte b) {
		return -521727683 * this.currentValue;
	}

	public final int getPositionX(int i) {
		return (int) this.position.y;
	}

	public void setScale(float f, int i) {
		this.scale = f;
	}

	public void setPosition(int x, int y, int z, int dummy) {
		this.position.set(x, y, z);
	}

	public int getTargetValueShort(short i) {
		return this.targetValue * -1823444903;
	}

	public int getTicksRemaining(byte b) {
		return 748073351 * this.ticksRemaining;
	}

	public final int getPositionZ(int i) {
		return (int) this.position.z;
	}

	public void setPositionXYZ(int x, int y, int z) {
		this.position.set(x, y, z);
	}

	public void setCurrentValue(int value, int dummy) {
		this.currentValue = -207139307 * value;
	}

	public final int getPositionYAlt1() {
		return (int) this.position.x;
	}

	public final int getPositionYAlt2() {
		return (int) this.position.x;
	}

	public final int getPositionXAlt() {
		return (int) this.position.y;
	}

	public final int getPositionYAlt3() {
		return (int) this.position.x;
	}

	public final int getPositionZAlt1() {
		return (int) this.position.z;
	}

	public final int getPositionZAlt2() {
		return (int) this.position.z;
	}

	public final int getPositionZAlt3() {
		return (int) this.position.z;
	}

	public final int getTotalTicksAlt() {
		return this.totalTicks * -579594137;
	}

	public void setScaleAlt(float f) {
		this.scale = f;
	}

	public void setPositionAlt(int x, int y, int z) {
		this.position.set(x, y, z);
	}

	public final float getScale(int i) {
		return this.scale;
	}

	public int getTargetValueAlt() {
		return this.targetValue * -1823444903;
	}

	/**
	 * Same step as update, with only the last blend argument differing.
	 */
	public void updateAlt() {
		if (-521727683 * this.currentValue != this.targetValue * -1823444903) {
			long now = Clock.currentTime(1785270411);
			long previous = -8028115522403601447L * this.lastTime;
			long elapsed = now - previous;
			this.ticksRemaining = (int) ((long) this.ticksRemaining
					- 1976058935L * elapsed);
			if (748073351 * this.ticksRemaining > 0)
				this.currentValue = ColourBlender.blend(612280425 * this.startSpeed,
						this.targetValue * -1823444903,
						255.0F * ((float) (-1211874177 * this.durationTicks
								- 748073351 * this.ticksRemaining)
								/ (float) (-1211874177 * this.durationTicks)),
						1366654897) * -207139307;
			else
				this.currentValue = 1558402381 * this.targetValue;
			this.lastTime = now * 7262379582440725609L;
		}
	}

	public int getTargetValueAlt2() {
		return this.targetValue * -1823444903;
	}

	public int getTicksRemainingAlt() {
		return 748073351 * this.ticksRemaining;
	}

	public void setCurrentValueAlt1(int i) {
		this.currentValue = -207139307 * i;
	}

	public void setCurrentValueAlt2(int i) {
		this.currentValue = -207139307 * i;
	}

	public void setCurrentValueAlt3(int i) {
		this.currentValue = -207139307 * i;
	}

	public void setCurrentValueAlt4(int i) {
		this.currentValue = -207139307 * i;
	}

	/**
	 * Same step as update and updateAlt.
	 */
	public void updateValue() {
		if (-521727683 * this.currentValue != this.targetValue * -1823444903) {
			long now = Clock.currentTime(112872655);
			long previous = -8028115522403601447L * this.lastTime;
			long elapsed = now - previous;
			this.ticksRemaining = (int) ((long) this.ticksRemaining
					- 1976058935L * elapsed);
			if (748073351 * this.ticksRemaining > 0)
				this.currentValue = ColourBlender.blend(612280425 * this.startSpeed,
						this.targetValue * -1823444903,
						255.0F * ((float) (-1211874177 * this.durationTicks
								- 748073351 * this.ticksRemaining)
								/ (float) (-1211874177 * this.durationTicks)),
						1819397855) * -207139307;
			else
				this.currentValue = 1558402381 * this.targetValue;
			this.lastTime = now * 7262379582440725609L;
		}
	}

	/**
	 * totalTicks is kept apart from durationTicks and is only returned by its getters.
	 */
	FadingPoint(int x, int y, int z, int totalTicks, int startValue,
			float f) {
		this.position.set(x, y, z);
		this.totalTicks = -1793490089 * totalTicks;
		this.startValue = startValue * 661235983;
		// Current and target both start at startValue, so an update step is a no-op until reset.
		this.currentValue = -1201738085 * this.startValue;
		this.targetValue = -923058297 * this.startValue;
		this.scale = f;
	}

	static final void runScript(ScriptState scriptstate, int i) {
		// Pops the top int from the script's int stack and passes it to applyPart with
		// soundEffectsVolume. It then saves the buffer to a file and clears layoutChanged.
		ObjectKind.preferences.applyPart(
				(ObjectKind.preferences.soundEffectsVolume),
				(scriptstate.intStack
						[(scriptstate.intStackPointer -= 1542421643) * -524809437]),
				-1853982851);
		SceneLocation.saveBufferToFile(-1586349042);
		client.layoutChanged = false;
	}

	/**
	 * Prefixes are matched case-sensitively against ScriptUtils.osNameLower, and an unmatched system
	 * returns null, e.g. "foo" becomes "libfoo.so" on linux.
	 */
	static String getNativeLibraryName(String string, int i) {
		if (ScriptUtils.osNameLower.startsWith("win"))
			return string + ".dll";
		if (ScriptUtils.osNameLower.startsWith("linux"))
			return "lib" + string + ".so";
		if (ScriptUtils.osNameLower.startsWith("mac"))
			return "lib" + string + ".dylib";
		return null;
	}

	public static void sendLoginPacket(int first, int second, int third, int dummy) {
		// Records the three arguments together with the handshake stage, the update connection's
		// failure count, state and two details, and the active graphics mode value.
		ScriptStateHelper.addRecentEntry(
				(new HandshakeEntry(first, second, third,
						client.handshakeStage * 1137414931,
						-503832885 * (CacheOpener.updateConnection
								.failureCount),
						(971195205
								* CacheOpener.updateConnection.state),
						((CacheOpener.updateConnection)
								.getPrimaryDetail(-1466390629)),
						(CacheOpener.updateConnection.getSecondaryDetail(-1970359904)),
						(ObjectKind.preferences.activeGraphicsMode
								.getValue((short) 30781)))),
				-14001159);
	}

	/**
	 * Builds a new array on each call in the fixed order SECOND, FIRST, FOURTH, FIFTH, SIXTH,
	 * THIRD, so a caller may change it without affecting others.
	 */
	static ActionType2[] getOrderedValues(byte i) {
		return (new ActionType2[] { ActionType2.SECOND, ActionType2.FIRST,
				ActionType2.FOURTH, ActionType2.FIFTH,
				ActionType2.SIXTH, ActionType2.THIRD });
	}
}
