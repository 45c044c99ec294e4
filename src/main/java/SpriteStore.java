/**
 * The marker sprites drawn at the map destination; dropped when the renderer changes.
 */
public class SpriteStore {
	static Sprite[] markerSprites;

	static void release(int dummy) {
		markerSprites = null;
	}
}
