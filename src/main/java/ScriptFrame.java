import java.util.Date;

/**
 * The component a script works on and the interface it belongs to; a script state holds two of
 * them, chosen per instruction.
 */
public class ScriptFrame {
	public ObjectDefinitions definitions;
	public ScriptContext context;
	static long nextReportTime;
	static long lastUpdateTime;

	static void setCalendarTime(long time) {
		CalendarHolder.calendar.setTime(new Date(time));
	}

	static final void updateLoading(int dummy) {
		for (int i = 0; i < client.npcUpdateCount * 1361151531; i++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[i]);
			if (node != null)
				EventQueueUtil.processPlayerMovement((PathingEntity) node.value, false, (byte) 0);
		}
	}
}
