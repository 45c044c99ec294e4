/** The bits of an environment keyframe's field mask, one per optional field in decode order. */
public class StateFlag {
	public static final StateFlag COLOUR = new StateFlag(1);
	public static final StateFlag SIZE = new StateFlag(2);
	public static final StateFlag ROTATION = new StateFlag(4);
	public static final StateFlag OPACITY = new StateFlag(8);
	public static final StateFlag DIRECTION = new StateFlag(16);
	public static final StateFlag AMBIENT_COLOUR = new StateFlag(32);
	public static final StateFlag OFFSET = new StateFlag(64);
	public static final StateFlag TEXTURE = new StateFlag(128);
	/** Read times -2095917885. */
	public int mask;

	StateFlag(int mask) {
		this.mask = mask * 1287617515;
	}
}
