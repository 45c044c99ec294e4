/** Sets a component's base size and size modes, then lays it out and redraws it. */
public class ComponentResizer {
	static void resize(int componentHash, int mode, int width, int height, int dummy) {
		ObjectDefinitions widget = ScriptOps3.getCachedDefinition(componentHash, dummy);
		if (widget == null)
			return;
		widget.baseWidth = width * 680750415;
		widget.baseHeight = height * 1491863855;
		widget.originalWidth = 0;
		widget.originalHeight = 0;
		widget.heightMode = (byte) mode;
		widget.widthMode = (byte) mode;
		WidgetActionSender.markWidgetVisible(widget, (byte) 0);
		// Laid out again at once, as the script's size op does (LabeledDimensions.executeLayoutOp).
		InputHandler.updateLayout(ObjectDefinitions.scriptContexts[componentHash >>> 16], widget, (byte) 0);
		if (widget.definitionType * 1150035485 == 0)
			ConfigTable.refreshChildren(ObjectDefinitions.scriptContexts[componentHash >>> 16], widget, false, dummy);
	}
}
