/**
 * A queued item icon to draw: the item id, count, outline and shadow colours, the count mode, and
 * whether the local player's look recolours it.
 */
public class PlaybackEntry extends Node {
	int startFrame;
	int startTime;
	int endTime;
	int delay;
	int repeatCount;
	boolean looping;

	PlaybackEntry(int frame, int start, int end, int wait, int repeats,
		      boolean loop) {
		// Each argument is stored multiplied by a fixed constant. Reads must use the multiplier
		// that matches its field.
		startFrame = frame * -127213845;
		startTime = start * -524693825;
		endTime = end * 513871931;
		delay = wait * 2032177441;
		repeatCount = repeats * -972886581;
		looping = loop;
	}

	/**
	 * Trims all four definition caches by the same amount.
	 */
	public static void cleanCaches(int amount, int dummy) {
		ObjectDefinitions.spriteCache.clean(amount, -693173581);
		ObjectDefinitions.modelCache.clean(amount, -546562928);
		ObjectDefinitions.shapeCache.clean(amount, 242891208);
		ObjectDefinitions.particleCache.clean(amount, -1451935576);
	}
}
