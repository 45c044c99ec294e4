/** A web request made for the login screen, fetched by LoginConnector; starts a login with a session token. */
public class LoginRequest {
	/** Starts a login, as SweptAabbCollision.initLogin. */
	static boolean start(boolean vrEnabled, boolean useSavedCredentials, String username, String password, long loginKey) {
		return SweptAabbCollision.initLogin(vrEnabled, useSavedCredentials, username, password, loginKey);
	}
}
