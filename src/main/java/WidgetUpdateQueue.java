/** The server's component and variable changes waiting for the next update pass. */
public class WidgetUpdateQueue {
	static NodeList queue = new NodeList();

	static WidgetUpdate pollRecord(int dummy) {
		return (WidgetUpdate) queue.takeFirst((byte) 0);
	}

	/** Queues a change of the given kind for a component (by hash) or variable (by id); its values: value1 * -1160527675, value2 * -746695815, value3 * 153536719. */
	static WidgetUpdate add(int type, long key) {
		WidgetUpdate update = new WidgetUpdate(type, key);
		queue.add(update, 0);
		return update;
	}
}
