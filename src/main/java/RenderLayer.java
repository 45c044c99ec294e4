/** How a sprite layer repeats: tiled in both directions or in a single row; also runs the client script bound to a trigger. */
public class RenderLayer implements Identifiable {
	static final RenderLayer DEFAULT = new RenderLayer(0), SINGLE_ROW = new RenderLayer(1);
	final int id;

	RenderLayer(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	static RenderLayer[] values() {
		return new RenderLayer[] {DEFAULT, SINGLE_ROW};
	}

	/**
	 * Runs the script bound to the trigger for this key (else for the fallback key, else the
	 * trigger's default script) on the given state, if there is one, then hands the state, which
	 * the caller borrowed from the pool, back.
	 */
	static void execute(ModeType2 trigger, int key, int fallback, ScriptState state, int dummy) {
		ClientScript script = Util.loadCachedModel(trigger, key, fallback, dummy);
		if (script != null) {
			ScriptState.execute(state, script, null, 200000);
		}
		ClientSettings.scriptStateIndex -= 1294837169;
	}

	static void applyAction(ModeType2 trigger, int key, int fallback, ScriptState state, int dummy) {
		execute(trigger, key, fallback, state, dummy);
	}

	static void executeScript(ModeType2 trigger, int key, int fallback, ScriptState state, int dummy) {
		execute(trigger, key, fallback, state, dummy);
	}
}
