/**
 * Keeps the GL toolkit given at construction. Subclasses implement every operation,
 * including begin and end and the paired A and B setters.
 */
public abstract class RenderableSlot {
	GLToolkit renderer;

	abstract void release();

	abstract boolean isReady();

	abstract void setActiveA(boolean active);

	abstract void applyMaterial(Texture texture, int i);

	abstract void flush();

	abstract void setViewport(int width, int height);

	abstract void setActiveB(boolean active);

	abstract boolean isBusy();

	abstract boolean isValid();

	abstract void setEnabledA(boolean enabled);

	abstract void setEnabledB(boolean enabled);

	RenderableSlot(GLToolkit renderContext) {
		this.renderer = renderContext;
	}

	abstract void setVisibleA(boolean visible);

	abstract void begin();

	abstract void end();

	abstract void setVisibleB(boolean visible);

	abstract void setOffset(int x, int y);

	abstract void setScale(int x, int y);

	abstract void bindMaterial(Texture texture, int i);
}
