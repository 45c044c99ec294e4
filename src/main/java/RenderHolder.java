/** Global render state: the active toolkit, and the offheap pool and text icon offsets it uses. */
public class RenderHolder {
	public static RenderContext renderer;
	/** The off-heap pool the debug overlay reports. */
	public static MemoryPool offheapBuffer = new MemoryPool(0);
	/** Vertical offsets of the text icon sprites (FontSpriteCache.sprites). */
	public static int[] palette;

	/** Script op on a component by id: sets its script from a string with an optional trigger list. */
	static final void runScript(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		SceneEntrySub1.setWidgetScript(component, context, state, dummy);
	}
}
