/** One outgoing packet being built: its type, its buffer and its length once queued; pooled. */
public class OutgoingPacketContext extends Node {
	static OutgoingPacketContext[] pool = new OutgoingPacketContext[300];
	static int poolCount;

	OutgoingPacket packetType;
	int size;
	RSBitBuffer stream;
	int length;

	/** Takes the context off the send queue. */
	void clearContext(byte dummy) {
		unlink(dummy);
	}

	/** Returns the context to the pool for reuse, when the pool has room. */
	void release(int dummy) {
		if (poolCount * 1557197231 < pool.length)
			pool[(poolCount += -633141937) * 1557197231 - 1] = this;
	}

	/** Script op on the active component (see ClientStats.invoke). */
	static void invokeComponent(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		ClientStats.invoke(component, context, state, (byte) dummy);
	}
}
