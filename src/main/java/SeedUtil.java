/** Drops a pending server change of one of a component's colour slots. */
public class SeedUtil {
	/** A script set a colour slot itself: a pending server change of that slot (kind 20, slot in the key's high half) is dropped. */
	static void applySeed(int componentHash, int slot, int dummy) {
		SpriteProgressBar.getOrCreateCached(20, (long) slot << 32 | componentHash).submit((byte) 0);
	}
}
