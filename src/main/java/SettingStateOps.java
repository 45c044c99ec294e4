/** Holds the script op that sets whether a graphic component is mirrored horizontally. */
public class SettingStateOps {

	static final void pushSettingState(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		component.flagTwelfth = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
