/**
 * How changes to one var are synced: not at all, one by one, or by resending every value.
 */
public class SlotMode {
	public static final SlotMode RESET = new SlotMode();
	public static final SlotMode TRACKED = new SlotMode();
	public static final SlotMode FULL_RESET = new SlotMode();
}
