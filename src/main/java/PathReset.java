/** The lead-in of an actor's forced move: before the move starts it slides toward the start tile. */
public class PathReset {
	static void resetPath(PathingEntity actor, byte dummy) {
		int remaining = actor.moveStartCycle * -1057977751 - client.cycle;
		int startX = -321889792 * actor.moveStartX + actor.getSize((byte) 0) * 256;
		int startZ = actor.moveStartY * -72100352 + actor.getSize((byte) 0) * 256;
		Vector3 position = actor.getTransform().position;
		actor.setPosition((int) position.x + (startX - (int) position.x) / remaining, (int) position.y, (int) position.z + (startZ - (int) position.z) / remaining);
		actor.tickCounter = 0;
		actor.setFacing(380868067 * actor.facing, false, dummy);
	}
}
