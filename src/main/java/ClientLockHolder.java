/** The running client instance. */
public class ClientLockHolder {
	public static GameState clientInstance;
}
