/**
 * Groups fixed shift amounts and the block and table sizes as constants.
 */
public class SizeConstants {
	public static final int SHIFT_A = 2;
	public static final int SHIFT_B = 3;
	public static final int BLOCK_SIZE = 16;
	public static final int TABLE_SIZE = 256;

	private SizeConstants() throws Throwable {
		throw new Error();
	}
}
