/** Plays an animation on a component's model. */
public class ComponentAnimator {
	static void animate(int componentHash, int animationId, byte dummy) {
		WidgetUpdateQueue.add(5, componentHash).value1 = animationId * -1160527675;
	}
}
