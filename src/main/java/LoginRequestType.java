/** The first byte of a login request: which login the server is asked for. */
public class LoginRequestType {
	static final LoginRequestType GAME = new LoginRequestType(16);
	static final LoginRequestType RECONNECT = new LoginRequestType(18);
	static final LoginRequestType LOBBY = new LoginRequestType(19);

	int opcode;

	LoginRequestType(int opcode) {
		this.opcode = opcode * -1390005677;
	}
}
