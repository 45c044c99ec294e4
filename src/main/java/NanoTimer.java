/**
 * Reads System.nanoTime, a monotonic clock for measuring elapsed time. Two static helpers share
 * the class: one returns an outgoing packet context set to no type, zero size and a new bit buffer
 * of size 5000, and a script op pops a component id and hands that component and its group's
 * script context to NewsFeed.setTextFromScript.
 */
public class NanoTimer {
	public long nanoTime() {
		return System.nanoTime();
	}

	public long nanoTimeAlt(int unused) {
		return System.nanoTime();
	}

	public NanoTimer() {
		System.nanoTime();
	}

	public static OutgoingPacketContext createOutgoingContext(int unused) {
		OutgoingPacketContext context = ScriptUtil.obtainOutgoingPacketContext(-771882963);
		context.packetType = null;
		context.size = 0;
		context.stream = new RSBitBuffer(5000);
		return context;
	}

	static final void scriptRunClientScript(ScriptState scriptState, int unused) {
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions component = ScriptOps3.getCachedDefinition(id, 1781601404);
		// the upper 16 bits of the id select the owning group
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[id >> 16];
		NewsFeed.setTextFromScript(component, scriptContext, scriptState, (byte) 51);
	}
}
