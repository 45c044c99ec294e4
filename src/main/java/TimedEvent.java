/** An input event reported to the server: its key code and the time it happened. */
public interface TimedEvent {
	int getCode(byte dummy);

	long getTimestamp(int dummy);
}
