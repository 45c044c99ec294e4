/** How a camera moves toward its target: around collisions, smoothed, or along a spline. */
public class MotionState {
	static final MotionState COLLISION = new MotionState(true);
	static final MotionState SMOOTH = new MotionState(true);
	static final MotionState SPLINE = new MotionState(false);

	final boolean offsetMode;

	MotionState(boolean offsetMode) {
		this.offsetMode = offsetMode;
	}

	/** Installs the chat text codec built from the huffman table. */
	static void install(HuffmanCodec codec, byte dummy) {
		ScriptHelper3.windowMode = codec;
	}
}
