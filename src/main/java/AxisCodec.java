/**
 * Base of the var-type caches of one var domain: the number of var types the domain holds; also
 * decodes a camera-shake axis by id.
 */
public abstract class AxisCodec {

    int size;

    AxisCodec(ClientMode mode, Language language, int size) {
        this.size = size * -616394091;
    }

    static Axis decode(int id, int dummy) {
        Axis[] axes = {Axis.TRANSLATE_X, Axis.TRANSLATE_Y, Axis.TRANSLATE_Z, Axis.ROTATE_X, Axis.ROTATE_Y, Axis.ROTATE_Z};
        for (int i = 0; i < axes.length; i++) {
            if (axes[i].id == id) {
                return axes[i];
            }
        }
        return null;
    }

    /** Script op on the active component: sets its name. */
    static final void execute(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
        ObjectSpawn.setWidgetName(component, context, state, dummy);
    }

	/** A cutscene's message: shown in the chat as a game message. */
	static void showMessage(int cutscene, String text, int duration, int dummy) {
		RenderEntryListener.sendMessage(0, text, dummy);
	}
}
