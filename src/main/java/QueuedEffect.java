/**
 * A queued item icon to draw: the item id, count, outline and shadow colours, the count mode, and
 * whether the local player's look recolours it.
 */
public class QueuedEffect extends Node {
	int startFrame;
	int startTime;
	int endTime;
	int delay;
	int repeatCount;
	boolean hasTexture;
}
