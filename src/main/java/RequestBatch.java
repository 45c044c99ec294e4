/** The archives animation frames and their frame bases are read from. */
public class RequestBatch {
	static ArchiveCache frameArchive;
	static ArchiveCache baseArchive;

	static void setActiveCanvases(ArchiveCache frames, ArchiveCache bases, int dummyA, int dummyB) {
		frameArchive = frames;
		baseArchive = bases;
	}
}
