/**
 * A camera projection mode.
 */
public class ScriptCommands {
	static final ScriptCommands PERSPECTIVE = new ScriptCommands();

	/** Script op: runs a numbered debug command. */
	static void execute(int command, int dummy) {
		ChatInput.handleDebugCommand(command);
	}
}
