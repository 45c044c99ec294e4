/**
 * Hashed node holding a rectangle's start and end coordinates, plus an enabled flag, priority,
 * hash and short value.
 */
public class RectNode extends HashedNode {

    public boolean enabled;

    public int startX;

    public int startY;

    public int endX;

    public int endY;

    public int priority;

	public static final int mask = 0x1FFF;

	public static final int shiftBits = 12;

	public short shortValue;

	public int hash;

	RectNode() {
	}
}
