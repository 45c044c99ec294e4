/** A texture slot written as up to three passes: each RenderableSlot operation is one of its pass operations. */
public abstract class MultiPassSlot extends RenderableSlot {
	/**
	 * Passes the renderer on to RenderableSlot.
	 */
	MultiPassSlot(GLToolkit renderer) {
		super(renderer);
	}

	/**
	 * The three pass checks answer isReady, isBusy and isValid, in that order.
	 */
	abstract boolean hasFirstPass();

	abstract boolean hasSecondPass();

	abstract boolean hasThirdPass();

	/**
	 * The enable methods back setActiveA, setActiveB and setEnabledA. The prepare methods back
	 * setEnabledB, setVisibleA and setVisibleB.
	 */
	abstract void enableFirstPass(boolean active);

	abstract void enableSecondPass(boolean active);

	abstract void enableThirdPass(boolean active);

	abstract void prepareFirstPass(boolean active);

	abstract void prepareSecondPass(boolean active);

	abstract void prepareThirdPass(boolean active);

	/**
	 * The disable methods back release, flush and begin, and restoreState backs end.
	 */
	abstract void disableFirstPass();

	abstract void disableSecondPass();

	abstract void disableThirdPass();

	abstract void restoreState();

	/**
	 * The update methods receive the flags and value of setViewport, setScale and setOffset
	 * unchanged.
	 */
	abstract void updateFirstPass(int flags, int value);

	abstract void updateSecondPass(int flags, int value);

	abstract void updateThirdPass(int flags, int value);

	/**
	 * Only the first two passes take a texture: applyMaterial binds to the first, bindMaterial to
	 * the second, with the unit passed as the mode.
	 */
	abstract void bindFirstPassTexture(Texture texture, int mode);

	abstract void bindSecondPassTexture(Texture texture, int mode);

	@Override
	boolean isReady() {
		// Readiness depends on the first pass alone; the second and third passes do not affect it.
		return hasFirstPass();
	}

	@Override
	boolean isBusy() {
		return hasSecondPass();
	}

	@Override
	boolean isValid() {
		return hasThirdPass();
	}

	@Override
	void setActiveA(boolean active) {
		enableFirstPass(active);
	}

	@Override
	void setActiveB(boolean active) {
		enableSecondPass(active);
	}

	@Override
	void setEnabledA(boolean enabled) {
		enableThirdPass(enabled);
	}

	@Override
	void setEnabledB(boolean enabled) {
		prepareFirstPass(enabled);
	}

	@Override
	void setVisibleA(boolean visible) {
		prepareSecondPass(visible);
	}

	@Override
	void setVisibleB(boolean visible) {
		prepareThirdPass(visible);
	}

	@Override
	void release() {
		disableFirstPass();
	}

	@Override
	void flush() {
		disableSecondPass();
	}

	@Override
	void begin() {
		disableThirdPass();
	}

	@Override
	void end() {
		restoreState();
	}

	@Override
	void setViewport(int flags, int value) {
		updateFirstPass(flags, value);
	}

	@Override
	void setScale(int flags, int value) {
		updateSecondPass(flags, value);
	}

	@Override
	void setOffset(int flags, int value) {
		updateThirdPass(flags, value);
	}

	@Override
	void applyMaterial(Texture texture, int unit) {
		bindFirstPassTexture(texture, unit);
	}

	@Override
	void bindMaterial(Texture texture, int unit) {
		bindSecondPassTexture(texture, unit);
	}
}
