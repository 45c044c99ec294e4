/** The server's component and variable changes waiting for the next update pass. */
public class WidgetUpdateQueue {
	/** Queues a change of the given kind for a component (by hash) or variable (by id); its values: value1 * -1160527675, value2 * -746695815, value3 * 153536719. */
	static WidgetUpdate add(int type, long key) {
		CachedEntry update = SpriteProgressBar.getOrCreateCached(type, key);
		update.touch(0);
		return update;
	}
}
