/** How a link is opened: in the default browser. */
public class LaunchModes {
	static final LaunchModes DEFAULT = new LaunchModes(0);

	final int id;

	LaunchModes(int id) {
		this.id = id;
	}

	int getId(byte dummy) {
		return id;
	}
}
