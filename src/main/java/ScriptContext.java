/**
 * One loaded interface: its components by index, their draw order, and
 * whether refresh notices for it are held back.
 */
public class ScriptContext {
	public ObjectDefinitions[] components;
	public boolean detached;
	ObjectDefinitions[] roots;

	public ScriptContext(ObjectDefinitions[] components, boolean detached) {
		this.components = components;
		this.detached = detached;
	}

	/**
	 * All components in draw order (a container's children are found in the same array by their
	 * parent); built once as a copy and then reordered in place.
	 */
	public ObjectDefinitions[] getRoot(int dummy) {
		if (roots == null)
			roots = components.clone();
		return roots;
	}

	/**
	 * The component of this interface with the id's low 16 bits as its index, or null.
	 */
	public ObjectDefinitions findEntry(int id, int dummy) {
		int index = id & 0xffff;
		return index < components.length ? components[index] : null;
	}

	public ObjectDefinitions[] getScriptId(int dummy) {
		return getRoot(dummy);
	}

	public ObjectDefinitions[] getRootDrawOrder(int dummy) {
		return getRoot(dummy);
	}

	/** Minimap dots of the other players on the local player's plane. */
	static void drawPlayerMinimapDots(int viewX, int viewY, ObjectDefinitions map, BorderRenderer border, int x, int y, int dummy) {
		int count = -2014028745 * PlayerStateCache.playerCount;
		int[] indices = PlayerStateCache.playerIndexes;
		for (int i = 0; i < count; i++) {
			Player player = client.playerList[indices[i]];
			if (player == null || player == ScriptTable.localPlayer || !player.isReady((byte) 3) || player.plane != ScriptTable.localPlayer.plane)
				continue;
			Vector3 position = player.getTransform().translation;
			LoginManager2.renderComponentScaled(map, border, x, y, (int) position.x / 128 - viewX / 128, (int) position.z / 128 - viewY / 128, ConfigIds.mapDotSprites[2], (byte) 1);
		}
	}
}
