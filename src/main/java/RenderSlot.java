/** One spot-animation slot of an actor: the graphic, its player and its placement on the model. */
public class RenderSlot {
	int graphicId = -1057470893;
	int slotIndex = -1213527533;
	int heightOffset;
	int rotation;
	PlayerAnimationPlayer animator;

	RenderSlot(PathingEntity entity) {
		animator = new PlayerAnimationPlayer(entity, false);
	}
}
