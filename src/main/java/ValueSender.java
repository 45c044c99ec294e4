/** A queued report that sends itself to the game server once a game connection exists. */
public interface ValueSender {
	void sendValue(int dummy);

	void sendDefault();
}
