/** The speed scripts set for animations. */
public class AnimationSettings {
	static int animationSpeed;

	static void setAnimationSpeed(int speed, byte dummy) {
		animationSpeed = speed;
	}
}
