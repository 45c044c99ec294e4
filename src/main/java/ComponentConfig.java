/** Sets a component's colour, sent as 15-bit RGB. */
public class ComponentConfig {
	static void setValue(int componentHash, int colour, int dummy) {
		WidgetUpdateQueue.add(6, componentHash).value1 = colour * -1160527675;
	}
}
