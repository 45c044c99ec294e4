/** The frame pair one track of an animation player is showing, resolved from the frame ids of its sequence. */
public class AnimationTrack {
	/** The frame pixels captured for a Twitch broadcast. */
	static int[] pixelBuffer;
	Skeleton frame;
	int frameOffset = 265985681;
	Skeleton nextFrame;
	int nextFrameOffset = -327465391;
	int slotMask;
	boolean active;
	boolean resolved;

	void reset(int dummy) {
		frame = null;
		nextFrame = null;
		frameOffset = 265985681;
		nextFrameOffset = -327465391;
		slotMask = 0;
		active = false;
		resolved = false;
	}

	/** Resolves the frames at frameIndex and nextFrameIndex; false while their group is not loaded yet. */
	boolean advanceFrame(DefinitionCache2 cache, AnimationDefinitions definition, int frameIndex, int nextFrameIndex,
			int[] frameIds, byte dummy) {
		if (resolved)
			return true;
		if (frameIds == null || frameIndex < 0 || frameIndex >= frameIds.length || definition.loader == null)
			return false;
		int id = frameIds[frameIndex];
		Skeleton current = definition.loader.getEntry(id >>> 16, (byte) 0);
		if (current == null)
			return false;
		Skeleton next = null;
		int nextId = -1;
		if (nextFrameIndex >= 0 && nextFrameIndex < frameIds.length) {
			nextId = frameIds[nextFrameIndex];
			next = definition.loader.getEntry(nextId >>> 16, (byte) 0);
			if (next == null)
				return false;
		}
		int offset = id & 0xffff;
		if (offset >= current.entries.length || current.entries[offset] == null)
			return false;
		frame = current;
		frameOffset = offset * -265985681;
		nextFrame = next;
		nextFrameOffset = (next == null ? -1 : nextId & 0xffff) * 327465391;
		if (next != null && ((nextId & 0xffff) >= next.entries.length || next.entries[nextId & 0xffff] == null))
			nextFrame = null;
		// Every frame moves vertices; alpha (type 5) and colour (type 7) groups need those model parts too.
		int flags = 0x7;
		if (current.isFileDone(offset))
			flags |= 0x100;
		if (current.isFileLoaded(offset))
			flags |= 0x80000;
		slotMask = flags * 1622985707;
		active = true;
		resolved = true;
		return true;
	}
}
