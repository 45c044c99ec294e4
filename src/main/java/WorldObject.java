/** A map loc placed in the scene: its definition, shape and rotation, and the shadow it casts on the ground. */
public interface WorldObject {
	int getDefinitionId(byte unused);

	default int getId(byte unused) {
		return getDefinitionId(unused);
	}

	default int getShape(int unused) {
		return getType(unused);
	}

	default int getRotation(byte unused) {
		return getTileSpan(unused);
	}

	int getDefinitionId();

	int getObjectId();

	int getType(int unused);

	int getLocType();

	int getShape();

	int getTileSpan(byte unused);

	int getFootprint();

	int getFootprintSize();

	int getSize();

	boolean isAnimating(int unused);

	boolean isAnimated();

	boolean hasActiveAnimation();

	boolean checkAnimating();

	boolean isPersistent(int unused);

	boolean isPersistent();

	boolean keepsState();

	void update(int unused);

	void detach();

	void attach();

	/** Puts the loc's ground shadow on. */
	void tick(RenderContext context, int unused);

	void prepareModel(RenderContext context);

	void reloadModel(RenderContext context);

	void restoreModel(RenderContext context);

	void rebuildModel(RenderContext context);

	/** Takes the loc's ground shadow off. */
	void animate(RenderContext context, byte unused);

	void updateAnimation(RenderContext context);

	void discardModel(RenderContext context);

	void freeModel(RenderContext context);
}
