/** Shows an NPC's head in a component. */
public class ContextHandler {
	static void setContext(int componentHash, int npcId, int dummy) {
		WidgetUpdate update = WidgetUpdateQueue.add(4, componentHash);
		update.value1 = 2 * -1160527675;
		update.value2 = npcId * -746695815;
		update.value3 = 0;
	}
}
