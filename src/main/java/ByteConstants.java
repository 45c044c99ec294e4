/**
 * Holds a single byte constant; the constructor blocks instantiation.
 */
public class ByteConstants {
	public static final byte ZERO = 0;

	private ByteConstants() throws Throwable {
		throw new Error();
	}
}
