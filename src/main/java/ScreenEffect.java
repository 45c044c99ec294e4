/** An effect the scene pass draws over the world each frame until it finishes. */
public interface ScreenEffect {
	boolean isFinished(int dummy);

	boolean isVisible(RenderContext context, byte dummy);

	void apply(CollisionMap2 scene, byte dummy);
}
