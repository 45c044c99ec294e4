/** A handle on the actor a camera follows, found again by kind and index whenever the camera asks. */
public class AnimInstance {
	AnimationKey key;
	int index;

	AnimInstance(AnimationKey key, int index) {
		this.key = key;
		this.index = index;
	}

	PathingEntity resolve() {
		if (key == AnimationKey.playerKey)
			return index >= 0 && index < client.playerList.length ? client.playerList[index] : null;
		ObjectNode node = (ObjectNode) client.npcTable.get(index);
		return node == null ? null : (PathingEntity) node.value;
	}

	AnimationKey getKey(byte dummy) {
		return key;
	}

	int getFrame(int dummy) {
		return index;
	}

	/** The actor's placement in the camera's space: x and z counted from the world origin, not the scene base, and y pointing up. */
	Transform getTransform(int dummy) {
		PathingEntity entity = resolve();
		if (entity == null)
			return Transform.obtain();
		Transform world = new Transform(entity.getTransform());
		Tile2 base = client.region.getMapBase(dummy);
		world.translation.set(world.translation.x + (base.gameSceneBaseX * -304916251 << 9), -world.translation.y, world.translation.z + (base.gameSceneBaseY * -487893351 << 9));
		return world;
	}

	Quaternion getRotation(int dummy) {
		return getTransform(dummy).rotation;
	}
}
