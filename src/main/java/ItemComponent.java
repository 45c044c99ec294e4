/** Shows an item and its amount in a component. */
public class ItemComponent {
	static void setItem(int componentHash, int itemId, int amount, int dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(9, componentHash);
		update.value1 = itemId * -1160527675;
		update.value2 = amount * -746695815;
	}
}
