/** Drops a pending server change of a component's scroll position. */
public class ComponentNotifier {
	/** A script set a component's scroll position itself: a pending server scroll change (kind 12) is dropped. */
	static void notifyChanged(int componentHash, byte dummy) {
		SpriteProgressBar.getOrCreateCached(12, componentHash).submit(dummy);
	}
}
