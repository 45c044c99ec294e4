/** Sets whether a component's rectangle is filled. */
public class ComponentFlagSetter {
	static void setFlag(int componentHash, boolean filled, int dummy) {
		WidgetUpdateQueue.add(7, componentHash).value1 = (filled ? 1 : 0) * -1160527675;
	}
}
