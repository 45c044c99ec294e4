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

	Transform getTransform(int dummy) {
		PathingEntity entity = resolve();
		return entity == null ? Transform.obtain() : entity.getTransform();
	}

	Quaternion getRotation(int dummy) {
		return getTransform(dummy).rotation;
	}
}
