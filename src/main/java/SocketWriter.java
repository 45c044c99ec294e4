/*
 * Queues outgoing packets and writes them to a ClientHolder socket, keeping byte counters and
 * passing the current target host to a Layout runnable that runs on its own daemon thread.
 * preparePacket appends a packet context to packetList and adds its length to pendingBytes; each
 * flush method then drains the list into the send buffer and sends it in a single write, stopping
 * at the first packet that does not fit, and resets flushCounter. The close, detach and clear
 * methods drop the socket or empty the queue. Several static handlers pop arguments from a
 * ScriptState's stacks to run widget, command and lookup operations.
 */
import java.io.IOException;

public class SocketWriter {

	/**
	 *  Fields
	 */
	ClientHolder socket;
	/**
	 * Total length of the queued packets not yet written: preparePacket adds to it, the flush
	 * loops subtract, and the clear methods zero it.
	 */
	public int pendingBytes = 0;
	int bytesWrittenThisTick;
	PacketQueue queue2;
	RSByteBuffer buffer = new RSByteBuffer(1700);
	RSBitBuffer stream = new RSBitBuffer(15000);
	IncomingPacket packet = null;
	int bytesLeft = 0;
	boolean pendingFlag = true;
	IncomingPacket pending3;
	int retryCount = 0;
	public boolean closed;
	public int flushCounter = 0;
	public static int writerCount;
	public PacketQueue cipher;
	int averageBytesWritten;
	IncomingPacket pending2;
	IncomingPacket pending1;
	/**
	 * Packets waiting for a flush, added by preparePacket and taken one at a time by the flush
	 * loops.
	 */
	NodeList packetList = new NodeList();
	int bytesWritten;
	int lastBytesPerSecond;
	Layout layout;
	String host;
	boolean errored;
	boolean dropped;

	/**
	 *  Constants
	 */
	final static int STREAM_CAPACITY = 15000;

	/**
	 * Clears the field after closing so that a later call does not close the same holder twice;
	 * the layout target is cleared even when no socket was held.
	 */
	void closeSocket()
	{
		if (socket != null) {
			socket.closeHolder((byte) 70);
			socket = null;
		}
		layout.setSocketTarget(null, 321080761);
	}

	public final void flushPackets() throws IOException
	{
		// Without a socket, or with nothing queued, the method returns without touching the buffer
		// or the counters.
		if (socket != null && pendingBytes * 869339077 > 0) {
			// Rewinds the send buffer so that each flush starts at offset zero and the write below
			// covers only this flush's packets.
			buffer.index = 0;
			// copy queued packets while they still fit in the send buffer
			while (true) {
				OutgoingPacketContext context = (OutgoingPacketContext) packetList.takeNext(-1631846338);
				// The loop ends when the list is empty or when the next packet is longer than the
				// space left; for example, with 100 bytes free, a 120-byte packet ends the loop.
				if (context == null || context.length * -1658608995 > buffer.buffer.length - buffer.index * 1035703165)
					break;
				buffer.writeBytes(context.stream.buffer, 0, context.length * -1658608995, (byte) -14);
				pendingBytes -= context.length * -1104749319;
				// These steps run only after the bytes are copied into the send buffer, so
				// resetting the packet's stream cannot lose data that has not been sent.
				context.clearContext((byte) 8);
				context.stream.resetStream((byte) 85);
				context.release(1049964600);
			}
			// Everything gathered in this flush goes out in one write.
			socket.writeHolder(buffer.buffer, 0, buffer.index * 1035703165, -1677399899);
			bytesWritten += buffer.index * 635241261;
			flushCounter = 0;
		}
	}

	/**
	 * The packet's length is taken from its stream index before that index is rewound to zero;
	 * swapping these two lines would record a length of zero.
	 */
	public final void preparePacket(OutgoingPacketContext context, int ignore)
	{
		packetList.add(context, 1908239004);
		context.length = -1708003743 * context.stream.index;
		context.stream.index = 0;
		pendingBytes += context.length * -1104749319;
	}

	/**
	 * Every 50th client cycle, the running counters move into the reported values and restart from
	 * zero; between those cycles they only accumulate.
	 */
	void rollBytesCounters(int ignore)
	{
		if (client.cycle % 50 == 0) {
			averageBytesWritten = bytesWritten * -1043473007;
			bytesWritten = 0;
			lastBytesPerSecond = bytesWrittenThisTick * -1449932013;
			bytesWrittenThisTick = 0;
		}
	}

	void setSocket(ClientHolder holder, String target, int ignore)
	{
		socket = holder;
		host = target;
		// Any socket held before is replaced without being closed; the new socket has had no error.
		errored = false;
		// Hands the new target to the layout thread so that it follows the socket now in use.
		layout.setSocketTarget(target, 321080761);
	}

	/**
	 * Same steps as closeSocket: closes and drops any held socket, then clears the layout target.
	 */
	void disconnect(int ignore)
	{
		if (socket != null) {
			socket.closeHolder((byte) 1);
			socket = null;
		}
		layout.setSocketTarget(null, 321080761);
	}

	/**
	 * The Layout runs on a daemon thread at priority 1, the lowest Java thread priority, so it
	 * never keeps the JVM alive on its own.
	 */
	SocketWriter() {
		closed = false;
		layout = new Layout();
		Thread thread = new Thread(layout);
		thread.setDaemon(true);
		thread.setPriority(1);
		thread.start();
	}

	void closeConnection() {
		if (socket != null) {
			socket.closeHolder((byte) 21);
			socket = null;
		}
		layout.setSocketTarget(null, 321080761);
	}

	void closeAndRelease() {
		if (socket != null) {
			socket.closeHolder((byte) -52);
			socket = null;
		}
		layout.setSocketTarget(null, 321080761);
	}

	void closeAndReset() {
		if (socket != null) {
			socket.closeHolder((byte) 8);
			socket = null;
		}
		layout.setSocketTarget(null, 321080761);
	}

	public ClientHolder getSocket(int ignore)
	{
		return socket;
	}

	/**
	 * Drops the socket reference without closing it, so whoever holds the reference keeps the
	 * connection open.
	 */
	void releaseWriter() {
		socket = null;
		layout.setSocketTarget(null, 321080761);
	}

	/**
	 * Pops one int; its upper 16 bits (hash >> 16) select the script context, so a hash of
	 * 0x00030005 uses context 3, while the whole hash selects the cached definition.
	 */
	final static void executeWidgetScript(ScriptState state, int ignore)
	{
		int hash = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];

		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(hash, -2081383621);
		ScriptContext context = ObjectDefinitions.scriptContexts[hash >> 16];
		WidgetOps.runWidgetOp(definition, context, state, -525252423);
	}

	final static void sendCommand(ScriptState state, byte ignore)
	{
		// Pops one string from the object stack and dispatches it as a command, with the flag set
		// to true.
		String command = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		CommandSender.dispatch(command, true, (byte) -46);
	}

	final static void executeOpFromFrame(ScriptState state, byte ignore)
	{
		// When useAltFrame is set, the definitions and context come from altFrame instead of the
		// main frame.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		StaticSceneObject.updateScriptState(definitions, context, state, -1962345592);
	}

	final static void pushLookupResult(ScriptState state, int ignore)
	{
		int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// Pops a key, looks up its definition, and pushes that definition's value; a definition
		// that is not a ParamHandler fails the cast with a ClassCastException.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ((ParamHandler) StepList.definitionStore.getDefinition(key, 792945643)).getValue(1278261473);
	}

	/**
	 * True exactly when ReflectionCache.entityCache is non-null.
	 */
	static boolean hasPendingSession(int ignore)
	{
		if (ReflectionCache.entityCache != null)
			return true;
		else
			return false;
	}

	/**
	 * Same copy-and-write steps as flushPackets, with the same guard and the same stop on the
	 * first packet that does not fit.
	 */
	public final void flushPacketsFast() throws IOException
	{
		if (socket != null && pendingBytes * 869339077 > 0) {
			buffer.index = 0;
			while (true) {
				OutgoingPacketContext context = (OutgoingPacketContext) packetList.takeNext(-974726140);
				if (context == null || context.length * -1658608995 > buffer.buffer.length - buffer.index * 1035703165)
					break;
				buffer.writeBytes(context.stream.buffer, 0, context.length * -1658608995, (byte) -31);
				pendingBytes -= context.length * -1104749319;
				context.clearContext((byte) 8);
				context.stream.resetStream((byte) 109);
				context.release(406176428);
			}
			socket.writeHolder(buffer.buffer, 0, buffer.index * 1035703165, -1677399899);
			bytesWritten += buffer.index * 635241261;
			flushCounter = 0;
		}
	}

	/**
	 * Same copy-and-write steps as flushPackets.
	 */
	public final void flushPacketsSlow() throws IOException
	{
		if (socket != null && pendingBytes * 869339077 > 0) {
			buffer.index = 0;
			while (true) {
				OutgoingPacketContext context = (OutgoingPacketContext) packetList.takeNext(-1633857716);
				if (context == null || context.length * -1658608995 > buffer.buffer.length - buffer.index * 1035703165)
					break;
				buffer.writeBytes(context.stream.buffer, 0, context.length * -1658608995, (byte) 0);
				pendingBytes -= context.length * -1104749319;
				context.clearContext((byte) 8);
				context.stream.resetStream((byte) 121);
				context.release(-641038518);
			}
			socket.writeHolder(buffer.buffer, 0, buffer.index * 1035703165, -1677399899);
			bytesWritten += buffer.index * 635241261;
			flushCounter = 0;
		}
	}

	/**
	 * Same 50-cycle roll-over of the byte counters as rollBytesCounters.
	 */
	void updateByteRates()
	{
		if (client.cycle % 50 == 0) {
			averageBytesWritten = bytesWritten * -1043473007;
			bytesWritten = 0;
			lastBytesPerSecond = bytesWrittenThisTick * -1449932013;
			bytesWrittenThisTick = 0;
		}
	}

	/**
	 * Empties the list and zeroes pendingBytes together, so that the flush guard sees nothing
	 * queued afterwards.
	 */
	final void clearQueue(int ignore)
	{
		packetList.reset((byte) 86);
		pendingBytes = 0;
	}

	final void clearQueueAndBytes()
	{
		packetList.reset((byte) 97);
		pendingBytes = 0;
	}

	final void clearQueueOnly() {
		packetList.reset((byte) 80);
		pendingBytes = 0;
	}

	/**
	 * Like releaseWriter, drops the socket without closing it.
	 */
	void detachSocket(byte ignore)
	{
		socket = null;
		layout.setSocketTarget(null, 321080761);
	}

	final void clearQueueReset() {
		packetList.reset((byte) 99);
		pendingBytes = 0;
	}

	public final void flushPacketsBuffered(int ignore) throws IOException
	{
		if (socket != null && pendingBytes * 869339077 > 0) {
			buffer.index = 0;
			while (true) {
				OutgoingPacketContext context = (OutgoingPacketContext) packetList.takeNext(-1897025515);
				if (context == null || context.length * -1658608995 > buffer.buffer.length - buffer.index * 1035703165)
					break;
				buffer.writeBytes(context.stream.buffer, 0, context.length * -1658608995, (byte) 15);
				pendingBytes -= context.length * -1104749319;
				context.clearContext((byte) 8);
				context.stream.resetStream((byte) 116);
				context.release(-1210609361);
			}
			socket.writeHolder(buffer.buffer, 0, buffer.index * 1035703165, -1677399899);
			bytesWritten += buffer.index * 635241261;
			flushCounter = 0;
		}
	}

	/**
	 * Each of these three overloads just delegates to clearQueue.
	 */
	final void clear(int ignore) {
		clearQueue(ignore);
	}

	final void reset(byte ignore) {
		clearQueue(ignore);
	}

	final void reset(int ignore) {
		clearQueue(ignore);
	}

	/** Sends the queued packets now. */
	public final void flush(int ignore) throws IOException {
		// Delegates to flushPacketsBuffered, which sends only when a socket is held and bytes are
		// pending.
		flushPacketsBuffered(ignore);
	}

	/** Hands the socket over to the caller and leaves this writer without one. */
	ClientHolder takeState(int ignore) {
		// The socket is read before releaseWriter clears the field; otherwise null would be
		// returned.
		ClientHolder held = socket;
		releaseWriter();
		return held;
	}

	String getTarget(byte ignore) {
		// Returns null while no socket is held, even if a host is still stored.
		return socket == null ? null : host;
	}

	/**
	 * Changes the stored host and the layout target without touching the socket.
	 */
	void setTarget(String target, byte ignore) {
		host = target;
		layout.setSocketTarget(target, 321080761);
	}

}
