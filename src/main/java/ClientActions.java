/** The script's logout: the game session closes (the script checks that no login is under way). */
public class ClientActions {
	static void trigger(int dummy) {
		ChatInput.logoutOrDisconnect();
	}
}
