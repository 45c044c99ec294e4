/** Holds the script op that sets whether a text component draws its text with a shadow. */
public class WidgetScriptRunner {

	static final void run(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		component.hasOutline = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
