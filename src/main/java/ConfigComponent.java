/**
 * A var type read from the config archive.
 */
public class ConfigComponent extends ClientComponent {

	ConfigComponent(TwitchHolder domain, int id) {
		super(domain, id);
	}

	@Override
	void readVarValue(RSByteBuffer buffer, int key, int check) {
		// Both read paths decode through readType, so the check value plays no part.
		readType(buffer, key);
	}

	@Override
	void readValue(RSByteBuffer buffer, int key) {
		readType(buffer, key);
	}

	@Override
	public void setIndex(int index) {
		// The index is stored multiplied by 270975803, the encoded form the id field holds.
		id = index * 270975803;
	}

	@Override
	public void reset() {
		// Only the default value is cleared.
		defaultValue = null;
	}
}
