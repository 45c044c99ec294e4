/**
 * Linked-list node that wraps one SceneEntity reference in target.
 */
public class SceneEntityNode extends LinkedNode {
	SceneEntity target;

	public SceneEntityNode(SceneEntity entity) {
		target = entity;
	}
}
