/** The game session's login retries: counted afresh once the session ends. */
public class SessionHandler {
	static void reset(byte dummy) {
		LoginManager2.loginAttemptCount = 0;
		LoginManager2.loginTimeoutTicks = 0;
	}
}
