/**
 * A camera projection mode.
 */
public class ScriptCommands {
	static final ScriptCommands PERSPECTIVE = new ScriptCommands();
}
