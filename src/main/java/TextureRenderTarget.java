/** What a GL framebuffer can draw into: a texture level, a cube face or a renderbuffer, with its size and how it attaches. Its other names are one-line defaults. */
public interface TextureRenderTarget {
	int getWidth();

	int getHeight();

	/** Attaches this to attachment point of the bound framebuffer. */
	void attach(int point);

	default void attachTo(int point) {
		attach(point);
	}

	default void attachTexture(int point) {
		attach(point);
	}

	default void attachTextureAt(int point) {
		attach(point);
	}

	default void attachRenderbuffer(int point) {
		attach(point);
	}

	default void attachToFramebuffer(int point) {
		attach(point);
	}

	default int getTextureWidth() {
		return getWidth();
	}

	default int getRenderWidth() {
		return getWidth();
	}

	default int getDisplayWidth() {
		return getWidth();
	}

	default int getWidthAlt() {
		return getWidth();
	}

	default int getWidthCopy() {
		return getWidth();
	}

	default int getObjectName() {
		return getWidth();
	}

	default int getStride() {
		return getWidth();
	}

	default int getGlObject() {
		return getWidth();
	}

	default int getId() {
		return getWidth();
	}

	default int getDescriptorValue() {
		return getWidth();
	}

	default int getVertexStride() {
		return getWidth();
	}

	default int getHandle() {
		return getWidth();
	}

	default int getTextureHeight() {
		return getHeight();
	}

	default int getRenderHeight() {
		return getHeight();
	}

	default int getHeightAlt() {
		return getHeight();
	}

	default int getHeightCopy() {
		return getHeight();
	}

	default int getHeightValue() {
		return getHeight();
	}

	/** Hooks the framebuffer calls; a target with no state of its own does nothing in them. */
	default void onAttach() {
	}

	default void onDetach() {
	}

	default void onBind() {
	}

	default void onUnbind() {
	}

	default void onRelease() {
	}

	default void onResize() {
	}

	default void onDispose() {
	}

	/** Frees what the target owns on the card; a view of another object's storage owns nothing. */
	default void deleteRenderbuffer() {
	}

	default void clearRenderbuffer() {
		deleteRenderbuffer();
	}

	default void discardRenderbuffer() {
		deleteRenderbuffer();
	}

	default void freeRenderbuffer() {
		deleteRenderbuffer();
	}
}
