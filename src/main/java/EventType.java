/** The kinds of server events that scripts can wait for. */
public class EventType {
	static final EventType DAY_CHANGE = new EventType(0);
	static final EventType COUNTER_CHANGE = new EventType(1);

	final int id;

	EventType(int id) {
		this.id = id;
	}
}
