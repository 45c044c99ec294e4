/** Shows a server text as a game message. */
public class ScriptUtils4 {
	static void handleString(String text, int dummy) {
		DialogHandler.openDialog(0, 0, "", "", "", text, null, -1, null, dummy);
	}
}
