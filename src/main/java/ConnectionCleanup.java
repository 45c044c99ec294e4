/** Drops the packets a connection still queued from before it was reset. */
public class ConnectionCleanup {
	static void release(SocketWriter writer, int dummy) {
		writer.clearQueue(dummy);
	}
}
