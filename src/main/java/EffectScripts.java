/** Holds the script op that sets whether a rectangle component is filled. */
public class EffectScripts {

	static final void applyEffect(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		component.filled = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
