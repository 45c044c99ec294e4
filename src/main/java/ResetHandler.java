/** Clears what a finished cutscene left in the scene, when it ends or on the next game tick. */
public class ResetHandler {
	static void reset(int dummy) {
		AnimationKey.reset(dummy);
	}

	static void onReset(byte dummy) {
		AnimationKey.reset(dummy);
	}
}
