/** The scene sizes a map can be loaded at; each step adds one chunk on each side. */
public class MapSizes {
	static final ClientConfig[] SIZES = { ClientConfig.DEFAULT, new ClientConfig(1, 120), new ClientConfig(2, 136),
			new ClientConfig(3, 152) };

	static ClientConfig forId(int id, int unused) {
		return id >= 0 && id < SIZES.length ? SIZES[id] : ClientConfig.DEFAULT;
	}
}
