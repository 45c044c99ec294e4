/** Sets a component model's offsets and roll. */
public class ComponentOffsets {
	static void setOffsets(int componentHash, int offsetX, int offsetY, int rotationZ, int dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(10, componentHash);
		update.value1 = offsetX * -1160527675;
		update.value2 = offsetY * -746695815;
		update.value3 = rotationZ * 153536719;
	}
}
