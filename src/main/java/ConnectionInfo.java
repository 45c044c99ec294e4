/** The address of the game world the client logs in to. */
public class ConnectionInfo {
	static IPAddress worldAddress;
}
