/**
 * The component a script works on and the interface it belongs to; a script state holds two of
 * them, chosen per instruction.
 */
public class ScriptFrame {
	public ObjectDefinitions definitions;
	public ScriptContext context;
	static long nextReportTime;

	/**
	 * Makes component id, or its dynamic child at index child when child is not -1, this frame's
	 * component; false, leaving the frame as it was, when there is no such component.
	 */
	boolean checkState(int id, int child, int dummy) {
		ObjectDefinitions component = ScriptOps3.getCachedDefinition(id, dummy);
		if (component != null && child != -1)
			component = component.dynamicChildren == null || child < 0 || child >= component.dynamicChildren.length ? null : component.dynamicChildren[child];
		if (component == null)
			return false;
		definitions = component;
		context = ObjectDefinitions.scriptContexts[id >> 16];
		return true;
	}

	boolean containsKey(int id, int child, int dummy) {
		return checkState(id, child, dummy);
	}

	static final void updateLoading(int dummy) {
		for (int i = 0; i < client.npcUpdateCount * 1361151531; i++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[i]);
			if (node != null)
				EventQueueUtil.processPlayerMovement((PathingEntity) node.value, false, (byte) 0);
		}
	}
}
