/**
 * One entry of a step list: its mode, priority, target, level, active flag and var values.
 */
public class Step {
	Mode mode;
	int priority = -1;
	int target = -1;
	int level;
	boolean active;
	boolean changed;
	ValueStore values;

	/**
	 * Reads mode id and priority, the target and level when their flags are set, then the active
	 * byte.
	 */
	Step(RSByteBuffer buffer, boolean withTarget, boolean withLevel, StepResources resources) {
		mode = Mode.values((byte) 0)[buffer.readUnsignedByte((short) 0)];
		priority = buffer.readInt(0);
		if (withTarget)
			target = buffer.readInt(0);
		if (withLevel)
			level = buffer.readUnsignedByte((short) 0);
		active = buffer.readUnsignedByte((short) 0) == 1;
	}

	public Mode getMode(byte dummy) {
		return mode;
	}

	void setMode(Mode mode, int dummy) {
		this.mode = mode;
	}

	public int getPriority(int dummy) {
		return priority;
	}

	void setProgress(int priority, int dummy) {
		this.priority = priority;
	}

	void setTarget(int target, int dummy) {
		this.target = target;
	}

	void setActive(boolean active, int dummy) {
		this.active = active;
	}

	void setLevel(int level, byte dummy) {
		this.level = level;
	}

	public ValueStore getValues(short dummy) {
		return values;
	}

	void initValues(ValueProvider defaults, byte dummy) {
		values = new OverlayMapStore(defaults);
	}

	void createValues(StepResources resources, byte dummy) {
		initValues(client.region.getLoader(0), dummy);
	}

	/**
	 * Takes over the other entry's state.
	 */
	void merge(Step other, int dummy) {
		mode = other.mode;
		priority = other.priority;
		target = other.target;
		level = other.level;
		active = other.active;
		values = other.values;
	}

	/**
	 * Marks the entry changed, after a change is applied to it.
	 */
	void refresh(int dummy) {
		changed = true;
	}

	void resetState(int dummy) {
		active = false;
		level = 0;
	}
}
