/** A framebuffer of a toolkit: drawing goes to the surfaces attached to its slots while it is bound. */
public abstract class Framebuffer {
	/** Attaches surface to slot (0 the first colour slot). */
	public abstract void attach(int slot, RenderSurface surface);
}
