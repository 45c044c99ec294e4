/**
 * Groups four fixed byte type codes as constants.
 */
public class TypeConstants {
	public static final byte TYPE_0 = 0;
	public static final byte TYPE_3 = 3;
	public static final byte TYPE_5 = 5;
	public static final byte TYPE_10 = 10;

	private TypeConstants() throws Throwable {
		throw new Error();
	}
}
