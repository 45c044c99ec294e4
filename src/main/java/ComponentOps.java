/** Walks a loaded interface's components, refreshing their sub-interfaces, and runs the scripts of the given mode. */
public class ComponentOps {
	static void process(ObjectDefinitions[] components, int mode, byte dummy) {
		Tile2.dispatchScripts(components, mode, dummy);
	}

	/** Script op: pops the text's horizontal and vertical alignment and its line height. */
	static void applyStackValues(ObjectDefinitions widget, ScriptState state, int dummy) {
		state.intStackPointer -= 332297633;
		widget.groundScale = state.intStack[state.intStackPointer * -524809437] * 1111713317;
		widget.heightScale = state.intStack[state.intStackPointer * -524809437 + 1] * -2117913255;
		widget.widthScale = state.intStack[state.intStackPointer * -524809437 + 2] * 1533833807;
		WidgetActionSender.markWidgetVisible(widget, (byte) 0);
	}
}
