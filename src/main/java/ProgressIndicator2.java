/** Sets whether clicks pass through a component. */
public class ProgressIndicator2 {
	static void setComponentFlag(int componentHash, boolean clickThrough, int dummy) {
		WidgetUpdateQueue.add(21, componentHash).value1 = (clickThrough ? 1 : 0) * -1160527675;
	}
}
