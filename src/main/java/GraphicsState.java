/** The pending toolkit change the detail presets apply: due when the chosen toolkit differs from the running one. */
public class GraphicsState {
	static GraphicsState renderer = new GraphicsState();

	boolean isReady() {
		return RenderHolder.renderer != null && ObjectKind.preferences != null;
	}

	boolean needsReload() {
		return ObjectKind.preferences.graphicsMode.getValue((byte) 0) != ObjectKind.preferences.activeGraphicsMode.getValue((byte) 0);
	}

	void reload() {
		ToolkitSwitcher.switchToolkit(ObjectKind.preferences.graphicsMode.getValue((byte) 0), null, false, (byte) 0);
	}
}
