/** Appearance slot ids a script may set on the local player: the equipment slots, then the body colours. */
public class AppearanceSlots {
	static final int[] primaryIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	static final int[] secondaryIds = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109 };
}
