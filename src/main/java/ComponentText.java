/** Script op: pops a string and makes it the text of the given component. */
public class ComponentText {
	static void setWidgetText(ObjectDefinitions component, ScriptContext context, ScriptState state, short dummy) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (text.equals(component.textDefault))
			return;
		component.textDefault = text;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
