/**
 * Named byte mode values 0 through 4 and 17; the private constructor throws, so any attempt to
 * instantiate fails.
 */
public class ModeConstants {
    public static final byte MODE_0 = 0;
    public static final byte MODE_1 = 1;
    public static final byte MODE_2 = 2;
    public static final byte MODE_3 = 3;
    public static final byte MODE_4 = 4;
    public static final byte MODE_17 = 17;

    private ModeConstants() throws Throwable {
        throw new Error();
    }
}
