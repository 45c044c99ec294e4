/** A row of a sortable list: its column values. Also reads the frame-counter config of an entry table (type 3), which carries no data. */
public class ListEntry {
	int[] columns;

	static EffectManager decode(RSByteBuffer buffer, int dummy) {
		return new EffectManager();
	}
}
