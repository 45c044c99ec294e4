/** Script op on a widget: attaches a script hook, run when the interface opens (primary) or closes. */
public class WidgetHooks {
	/** Pops the hook's signature string, its arguments and the script id; a script id of -1 clears it. */
	static final void setHook(ObjectDefinitions widget, ScriptContext context, boolean primary, int mode, ScriptState state, short dummy) {
		String signature = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (ScriptHelper2.parseTriggers(signature, state, 212298313) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		Object[] hook = ScriptArgs.parse(signature, state, (byte) 0);
		if (primary) {
			widget.primaryArgs = hook;
		} else {
			widget.secondaryArgs = hook;
		}
		widget.hasScriptHandlers = hook != null || widget.primaryArgs != null || widget.secondaryArgs != null;
	}
}
