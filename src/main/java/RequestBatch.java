/** Points the animation frame loading at its two archives: the frame groups and the frame bases. */
public class RequestBatch {
	static void setActiveCanvases(ArchiveCache frames, ArchiveCache bases, int dummyA, int dummyB) {
		ClientState2.cacheStore = frames;
		CanvasB.fallbackStore = bases;
	}
}
