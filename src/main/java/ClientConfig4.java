/** How an actor moves along a path step: standing still, crawling, walking or running. */
public class ClientConfig4 implements Identifiable {
	/**
	 * The four distinct instances carry ids -1 to 2, with STATIONARY as -1.
	 */
	static final ClientConfig4 STATIONARY = new ClientConfig4(-1);
	static final ClientConfig4 CRAWL = new ClientConfig4(0);
	static final ClientConfig4 WALK = new ClientConfig4(1);
	static final ClientConfig4 RUN = new ClientConfig4(2);

	/**
	 * These and the names below are aliases of the four instances, so == holds across names; for
	 * example, MODE_TURN_LEFT == RUN.
	 */
	static final ClientConfig4 config = STATIONARY;
	static final ClientConfig4 defaultConfig = STATIONARY;
	static final ClientConfig4 MODE_WALK = STATIONARY;
	static final ClientConfig4 MODE_TURN_RIGHT = WALK;
	static final ClientConfig4 MODE_TURN_LEFT = RUN;
	static final ClientConfig4 STEP_TYPE_ZERO = CRAWL;
	static final ClientConfig4 STEP_TYPE_DEFAULT = WALK;
	static final ClientConfig4 STEP_TYPE_TWO = RUN;
	static final ClientConfig4 halfSpeedConfig = CRAWL;
	static final ClientConfig4 doubleSpeedConfig = RUN;
	static final ClientConfig4 optionOne = CRAWL;
	static final ClientConfig4 optionTwo = WALK;
	static final ClientConfig4 optionThree = RUN;

	final byte id;
	final int code;
	final byte defaultByte;

	/**
	 * The byte casts keep every value here, since ids run only from -1 to 2.
	 */
	ClientConfig4(int id) {
		this.id = (byte) id;
		this.code = id;
		this.defaultByte = (byte) id;
	}

	/**
	 * STATIONARY is left out, so each entry's index equals its id: CRAWL 0, WALK 1, RUN 2.
	 */
	static ClientConfig4[] getValues(int dummy) {
		return new ClientConfig4[] { CRAWL, WALK, RUN };
	}

	/**
	 * The byte is widened with its sign, so STATIONARY returns -1.
	 */
	public int getId() {
		return id;
	}

	int getId(byte dummy) {
		return id;
	}
}
