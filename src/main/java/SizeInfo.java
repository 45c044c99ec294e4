/**
 * Holds a name and four integer dimensions, each read back through its own fixed multiplier.
 * Several getters with different names return the same field, and the class also carries static
 * shared fields and one script handler.
 */
public class SizeInfo {
    String name;
    int width;
    int height;
    int depth;
    int size;
    public static ScreenElement displayComponent;
    /** The base animation (MovementSpeed) loader. */
    static MovementCache animationLoader;
    static int spriteCount;
    static int sharedIndex;

    public String getName(int i) {
        return name;
    }

    SizeInfo() {
    }

    /**
     * getCount, getTotal and getLength return exactly this same value.
     */
    public int getSize(int i) {
        return 2134903071 * size;
    }

    public String getLabel() {
        return name;
    }

    public int getDepth(short s) {
        return -2046815527 * depth;
    }

    /**
     * getHeightValue and getRows return this same value.
     */
    public int getHeight(int i) {
        return height * 2045566297;
    }

    /**
     * getColumns and getSpanX return this same value, as getThickness does for getDepth.
     */
    public int getWidth(int i) {
        return width * 1349792221;
    }

    public int getCount() {
        return 2134903071 * size;
    }

    public int getTotal() {
        return 2134903071 * size;
    }

    public int getLength() {
        return 2134903071 * size;
    }

    public int getHeightValue() {
        return height * 2045566297;
    }

    public int getRows() {
        return height * 2045566297;
    }

    public int getThickness() {
        return -2046815527 * depth;
    }

    public int getColumns() {
        return width * 1349792221;
    }

    public int getSpanX() {
        return width * 1349792221;
    }

    static final void runBooleanCheck(ScriptState state, byte byte0) {
        // Pops two ints, an id and a key, then pushes one array lookup using a fixed flag of true;
        // the stack ends one shallower.
        state.intStackPointer -= -1210124010;
        int id = state.intStack[state.intStackPointer * -524809437];
        int key = state.intStack[state.intStackPointer * -524809437 + 1];
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ScriptUtils.getArrayElement(id, key, true, 1959178939);
    }
}
