/** Sets a component model's rotation and zoom. */
public class ClientStatics6 {
	static void setComponentModel(int componentHash, int rotationX, int rotationY, int zoom, int dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(8, componentHash);
		update.value1 = rotationX * -1160527675;
		update.value2 = rotationY * -746695815;
		update.value3 = zoom * 153536719;
	}
}
