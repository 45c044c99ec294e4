/** Holds the script op that sets whether a graphic component tiles its sprite. */
public class ScriptDispatcher {

	static final void dispatch(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		component.flagBit4 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
