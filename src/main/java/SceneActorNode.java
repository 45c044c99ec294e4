/**
 * Linked-list node that wraps one SceneActor reference in target.
 */
public class SceneActorNode extends LinkedNode {
	SceneActor target;

	public SceneActorNode(SceneActor actor) {
		target = actor;
	}
}
