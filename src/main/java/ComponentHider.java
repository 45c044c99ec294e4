/** Hides or shows a component. */
public class ComponentHider {
	static void setHidden(int componentHash, int hidden, int dummy) {
		WidgetUpdateQueue.add(23, componentHash).value1 = hidden * -1160527675;
	}
}
