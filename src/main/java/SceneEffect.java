/** A shader effect that draws the scene on a GPU toolkit: the hooks the toolkit calls as frames, batches and render state change. */
public abstract class SceneEffect {
	RenderToolkit toolkit;

	SceneEffect(RenderToolkit toolkit) {
		this.toolkit = toolkit;
	}

	abstract void onBind();

	abstract void beginDraw();

	abstract void onBlendChanged();

	abstract void onTextureChanged();

	abstract void applyExtraUniforms();

	abstract void beginBatch();

	abstract void onRebind();

	abstract void resetTransform();

	abstract void onResume();

	abstract void onFlush();

	abstract void onRestore();

	abstract void onFrameEnd();

	abstract void onFrameStart();

	abstract void resetModelTransform();

	abstract void clearTransform();

	abstract void onDepthChanged();
}
