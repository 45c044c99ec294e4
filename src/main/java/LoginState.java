/** The login's state: credentials and session, the login type, status and message, and retry counters. */
public class LoginState {
	static String username = "";
	static String password = "";
	static boolean vrEnabled;
	static boolean useSavedCredentials;
	/** The login's key: a saved session's id or the code a login started with; -1 when a request for another account dropped it. */
	static long sessionId;
	static long sessionKey;
	static byte[] session;
	static IPAddress connectionInfo;
	static LoginHandler connectionState = new LoginHandler();
	/** 153 for a login with credentials, 238 for one with a session token. */
	static int loginStage;
	/**
	 * The account a login is asked for by id (the snlogin command, the script op), which the login then
	 * retries with the stored key; -1 for a login with typed credentials or after a text prompt.
	 */
	static int loginStatus = -75920777;
	/** The login's progress: 0 none, -3 started, 2 logged in, else why it failed (the reply's code, -4 no connection). */
	static int loginCode;
	static String loginMessage;
	static boolean loginRemember;
	static boolean inLobby;
	static int statusCode;
	static int retryCount;
	static int retryDelay;
	static int retryTimeout;
	static int firstCode = -1477584178;
	static int secondCode = -954819459;
	static int thirdCode = 979412773;
	static int current;
	static int gameTick;
	static int state;
	static int stateValue;
	static long value;
	static String defaultFirstLine = "";
	static String defaultSecondLine = "";
	static String promptTitle;
	static String promptText;
	static String promptHint;
	static boolean promptFlag;
	static long timerElapsed;

	/** A name as the server keys it: trimmed, lower case, runs of spaces and underscores as one underscore. */
	static String normalize(CharSequence text, int dummy) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		boolean gap = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ' ' || c == '_' || c == '\u00a0' || c == '-') {
				gap = out.length() > 0;
			} else {
				if (gap)
					out.append('_');
				gap = false;
				out.append(Character.toLowerCase(c));
			}
		}
		return out.length() == 0 ? null : out.toString();
	}

	/** A key requirement: a count byte, then that many key codes. */
	static TypedRecord readRecord(RSByteBuffer buffer, int dummy) {
		int[] keyCodes = new int[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < keyCodes.length; i++)
			keyCodes[i] = buffer.readUnsignedByte((short) 0);
		return new KeyRequirement(keyCodes);
	}
}
