/** The states of the lobby's encrypted string exchange; also the per-tick packet flush and the start-up table build. */
public class ClientMode2 implements Identifiable {
	static final ClientMode2 MODE_A = new ClientMode2(0), MODE_B = new ClientMode2(1), MODE_C = new ClientMode2(2),
			MODE_D = new ClientMode2(3), MODE_E = new ClientMode2(4), MODE_F = new ClientMode2(5);
	static final ClientMode2 DEFAULT = MODE_A;
	static final ClientMode2 SENT = MODE_B;
	final int id;

	ClientMode2(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/** Builds the colour lookup tables once the loaders exist. */
	static void initialize(int dummy) {
		EntityCache.buildColorTables(dummy);
	}

	/** Sends the queued packets of every connection; force sends even a partly filled buffer. */
	static void update(boolean force, int dummy) {
		PacketUtil.flushOutgoingPackets(force);
	}

	static void flushCache(boolean force, int dummy) {
		PacketUtil.flushOutgoingPackets(force);
	}
}
