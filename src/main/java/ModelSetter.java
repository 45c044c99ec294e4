/** Shows a model in a component. */
public class ModelSetter {
	static void setModel(int componentHash, int modelId, int variant, byte dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(4, componentHash);
		update.value1 = 1 * -1160527675;
		update.value2 = modelId * -746695815;
		update.value3 = variant * 153536719;
	}
}
