/** What a camera controller needs from the client: handles on the actors it may follow. */
public interface CameraHost {
	default AnimInstance createAnimation(AnimationKey key, int index, int dummy) {
		return new AnimInstance(key, index);
	}
}
