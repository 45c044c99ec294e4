/** Moves a component to a position inside its parent. */
public class ComponentMover {
	static void move(int componentHash, int mode, int y, int x, byte dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(11, componentHash);
		update.value1 = x * -1160527675;
		update.value2 = y * -746695815;
		update.value3 = mode * 153536719;
	}
}
