/**
 * A change record: the int-tagged methods queue the change (moving the record to the end of the
 * change queue) before its values are written; the byte-tagged ones, called after a script changed
 * the same property itself, drop the pending change.
 */
public class SettingEntry extends PooledRecord {
	/** Records a change: the entry moves to the end of the change queue. */
	void touch(int dummy) {
		reusePool.addLast(this, dummy);
	}

	void reset(int dummy) {
		touch(dummy);
	}

	void refresh(int dummy) {
		touch(dummy);
	}

	void prepare(int dummy) {
		touch(dummy);
	}

	void submitPriority(int dummy) {
		touch(dummy);
	}

	void submit(byte dummy) {
		reset(dummy);
	}

	void send(byte dummy) {
		reset(dummy);
	}

	void dispatch(byte dummy) {
		reset(dummy);
	}

	void trigger(byte dummy) {
		reset(dummy);
	}

	void process(byte dummy) {
		reset(dummy);
	}
}
