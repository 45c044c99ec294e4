/**
 * Holds a single Listener reference and nothing else.
 */
public class ListenerHolder {
	Listener listener;

	ListenerHolder() {
	}
}
