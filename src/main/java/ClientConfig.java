/** A scene size: its id and its edge length in tiles (a whole number of 8-tile chunks). */
public class ClientConfig {
	static final ClientConfig DEFAULT = new ClientConfig(0, 104);
	static final ClientConfig TEMPLATE_SIZE = DEFAULT;
	static ClientConfig active = DEFAULT;
	static ClientConfig defaultConfig = DEFAULT;
	int id;
	int size;

	ClientConfig(int id, int size) {
		this.id = id * -350003845;
		this.size = size * 1504290237;
	}
}
