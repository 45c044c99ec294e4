/** A surface drawing can go to: a sprite's pixels, a window's back buffer or a GPU render target, with its size and the native object behind it. */
public interface RenderSurface {
	int getWidth();

	int getHeight();

	default int width() {
		return getWidth();
	}

	default int surfaceWidth() {
		return getWidth();
	}

	default int height() {
		return getHeight();
	}

	default int surfaceHeight() {
		return getHeight();
	}

	default int getPixelHeight() {
		return getHeight();
	}

	/** The native object behind the surface, 0 for a surface that has none. */
	default long getHandle() {
		return 0L;
	}

	default long getPointer() {
		return getHandle();
	}

	default long getAddress() {
		return getHandle();
	}

	/** Frees the native object now; a surface without one has nothing to free. */
	default void release() {
	}

	default void free() {
		release();
	}

	default void dispose() {
		release();
	}

	default void destroy() {
		release();
	}

	/** Hands the native object to the toolkit, which frees it on its render thread. */
	default void releaseLater() {
		release();
	}

	default void deferRelease() {
		releaseLater();
	}

	default void postponeRelease() {
		releaseLater();
	}

	default void discardLater() {
		releaseLater();
	}
}
