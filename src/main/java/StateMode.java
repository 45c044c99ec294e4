/**
 * Four shared instances, each created with the numeric code that matches its name's suffix, 0 to
 * 3.
 */
public class StateMode {
	public int code;
	public static StateMode STATE_0;
	public static StateMode STATE_3 = new StateMode(3);
	public static StateMode STATE_2;
	public static StateMode STATE_1;

	StateMode(int code) {
		this.code = code;
	}

	static {
		STATE_0 = new StateMode(0);
		STATE_2 = new StateMode(2);
		STATE_1 = new StateMode(1);
	}
}
