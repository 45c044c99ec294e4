/** The bit test of the script compare op. */
public class Relations {

	/** True when bit bit of value is set. */
	static boolean check(int value, int bit, int dummy) {
		return (value & 1 << bit) != 0;
	}
}
