/** Table entry holding a spot animation placed on a tile. */
public class SceneObjectNode extends Node {
	AnimatedEntity sceneEffect;

	SceneObjectNode(AnimatedEntity sceneEffect) {
		this.sceneEffect = sceneEffect;
	}

	/** Drops the entry once its animation has been taken off the scene. */
	void markDirty(byte unused) {
		unlink(unused);
	}
}
