/**
 * A client-side change record of one kind and id: up to three values (stored times -1160527675,
 * -746695815 and 153536719) or a text. A change moves the record to the end of the change queue.
 */
public class SettingEntry extends CacheableNode {
	static LinkedQueue changes = new LinkedQueue();
	int kind;
	long id;
	int value;
	int secondaryValue;
	int delay;
	String text;

	/** Records a change: the entry moves to the end of the change queue. */
	void touch(int dummy) {
		changes.addLast(this, dummy);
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
		touch(dummy);
	}

	void send(byte dummy) {
		touch(dummy);
	}

	void dispatch(byte dummy) {
		touch(dummy);
	}

	void trigger(byte dummy) {
		touch(dummy);
	}

	void process(byte dummy) {
		touch(dummy);
	}
}
