/** Camera tracker on a followed actor that is looked up again after every player update. */
public class AnimatorSub3Sub3 extends AnimatorSub1 {
	public AnimatorSub3Sub3(CameraController controller) {
		super(controller);
	}

	/** Finds the followed actor again by kind and index; the camera snaps if it is gone. */
	void refresh(byte dummy) {
		if (actor != null && actor.resolve() == null) {
			actor = null;
			currentPosition.set(Float.NaN, Float.NaN, Float.NaN);
		}
	}
}
