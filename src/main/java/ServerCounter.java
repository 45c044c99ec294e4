/** A counter the server updates, stored times -228952029. */
public class ServerCounter {
	static int counter;
}
