/** A login remembered between sessions: the name and the saved session data. */
public class LoginCacheEntry {
	String username;
	byte[] sessionData;
}
