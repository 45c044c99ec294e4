/** The ids of the vars changed since the interfaces last looked, in change order. */
public class VarChangeList {
	final int[] ids = new int[256];
	int count;
	int cursor;

	/** Records a change of var id; a full list drops the change. */
	synchronized void add(int id) {
		if (count < ids.length)
			ids[count++] = id;
	}

	/** The next changed id, or -1 (and the list is emptied) once all are read; first restarts at the oldest. */
	synchronized int next(boolean first, byte dummy) {
		if (first)
			cursor = 0;
		if (cursor < count)
			return ids[cursor++];
		count = cursor = 0;
		return -1;
	}
}
