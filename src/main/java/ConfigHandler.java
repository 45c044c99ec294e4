/** Runs a client script the server names, without arguments. */
public class ConfigHandler {
	static void apply(int scriptId, int dummy) {
		ScriptEvent event = new ScriptEvent();
		event.arguments = new Object[] {Integer.valueOf(scriptId)};
		EntryTable.loadAll(event, dummy);
	}
}
