/**
 * A cache entry holding one decoded client script.
 */
public class ScriptDefinition implements Definition {
	ClientScript script;
	ScriptCallback callback;

	ScriptDefinition() {
	}

	ScriptDefinition(ScriptCallback callback) {
		this.callback = callback;
	}

	@Override
	public void decodeLoop(RSByteBuffer buffer, byte dummy) {
		script = new ClientScript(buffer, callback);
	}

	@Override
	public void onFrame(int dummy) {
	}
}
