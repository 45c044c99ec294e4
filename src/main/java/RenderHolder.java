/** Global render state: the active toolkit, and the offheap pool and text icon offsets it uses. */
public class RenderHolder {
	public static RenderContext renderer;
	/** The off-heap pool the debug overlay reports. */
	public static MemoryPool offheapBuffer;
	/** Vertical offsets of the text icon sprites (FontSpriteCache.sprites). */
	public static int[] palette;
}
