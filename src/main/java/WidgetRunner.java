/** Script op on a widget: whether its model is centred on the widget's own centre. */
public class WidgetRunner {
	static final void run(ObjectDefinitions widget, ScriptContext context, ScriptState state, byte dummy) {
		widget.absoluteCentre = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(widget, dummy);
	}
}
