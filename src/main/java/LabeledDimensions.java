/**
 * Holds a label with width, height, depth and weight, each stored as its argument times a fixed
 * constant and read back by getters that multiply by another constant. Several getters per
 * dimension return the identical product. It also hosts two static helpers: a script operation
 * that reads four ints from the script int stack into a definition's size and size modes, and a
 * function that turns a quaternion into an angle.
 */
public class LabeledDimensions {
	String label;
	int width;
	int height;
	int depth;
	int weight;
	public static SharedCacheNode sharedCache;

	/**
	 * Ignores its argument; this and the four no-argument width getters all return the same
	 * product.
	 */
	int getWidth(int dummy) {
		return width * 1617686055;
	}

	int getHeight(int dummy) {
		return -250503215 * height;
	}

	int getDepth(byte dummy) {
		return -990602255 * depth;
	}

	String getLabel(byte dummy) {
		return label;
	}

	int getWidth() {
		return width * 1617686055;
	}

	int width() {
		return width * 1617686055;
	}

	int getWeight(int dummy) {
		return weight * -875174915;
	}

	int widthValue() {
		return width * 1617686055;
	}

	int getWeight() {
		return weight * -875174915;
	}

	int getHeight() {
		return -250503215 * height;
	}

	int getDepth() {
		return -990602255 * depth;
	}

	int depth() {
		return -990602255 * depth;
	}

	int fetchWidth() {
		return width * 1617686055;
	}

	int height() {
		return -250503215 * height;
	}

	/**
	 * Each argument is stored multiplied by its own constant, so the fields hold products rather
	 * than the given numbers; read them through the getters.
	 */
	public LabeledDimensions(int widthValue, int heightValue, int depthValue,
				 int weightValue, String labelText) {
		width = widthValue * 233873815;
		height = heightValue * 821369137;
		depth = depthValue * 1321530641;
		weight = weightValue * 2014155093;
		label = labelText;
	}

	/**
	 * Applies a script's size settings to objectDefinitions; the int argument is unused.
	 */
	static final void executeLayoutOp(ObjectDefinitions objectDefinitions,
					  ScriptContext scriptContext,
					  ScriptState scriptState,
					  int dummy) {
		// Four stack values are read upward from the lowered pointer: base width, base height and
		// their size modes (the modes AnimationKeyframe.layoutWidget sizes the component by).
		scriptState.intStackPointer -= 1874719276;
		objectDefinitions.baseWidth
			= (scriptState.intStack[scriptState.intStackPointer
						* -524809437] * 680750415);
		objectDefinitions.baseHeight
			= (scriptState.intStack[1 + (scriptState.intStackPointer
						     * -524809437)]
			   * 1491863855);
		// Both original-size fields are reset whenever the layout changes.
		objectDefinitions.originalWidth = 0;
		objectDefinitions.originalHeight = 0;
		int horizontal = scriptState.intStack[2
						+ (-524809437
						   * scriptState.intStackPointer)];
		// Each mode is clamped to 0..4 before the byte cast, so out-of-range script values cannot
		// wrap.
		if (horizontal < 0) horizontal = 0;
		else if (horizontal > 4) horizontal = 4;
		int vertical = scriptState.intStack[3
						+ (scriptState.intStackPointer
						   * -524809437)];
		if (vertical < 0) vertical = 0;
		else if (vertical > 4) vertical = 4;
		objectDefinitions.widthMode = (byte) horizontal;
		objectDefinitions.heightMode = (byte) vertical;
		// These update calls run only after the sizes, the reset and both modes have been written.
		WidgetActionSender.markWidgetVisible(objectDefinitions, (byte) 71);
		InputHandler.updateLayout(scriptContext, objectDefinitions, (byte) 4);
		// Children are refreshed only when definitionType times this constant is zero.
		if (1150035485 * objectDefinitions.definitionType == 0)
			ConfigTable.refreshChildren(scriptContext, objectDefinitions,
						    false, -1079414289);
	}

	/**
	 * Returns the angle of the rotated forward axis in radians, from 0 up to 2π; the int argument
	 * is unused.
	 */
	public static float getRotationAngle(Quaternion quaternion, int dummy) {
		Vector3 vector
			= Vector3.obtain(0.0F, 0.0F, 1.0F);
		vector.rotate(quaternion);
		double angle = Math.atan2((double) vector.x,
				      (double) vector.z);
		vector.release();
		// Negative angles get 2π added: x = -1 and z = 0 give atan2 = -π/2, which becomes 3π/2.
		if (angle < 0.0) angle = 3.141592653589793 + angle + 3.141592653589793;
		return (float) angle;
	}
}
