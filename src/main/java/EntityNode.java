/** A list entry holding an animated scene entity whose model is refreshed while its animation plays. */
public class EntityNode extends Node {
	AnimatedEntity entity;

	EntityNode(AnimatedEntity entity) {
		this.entity = entity;
	}
}
