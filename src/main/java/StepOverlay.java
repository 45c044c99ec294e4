/** A group of an archive a step list keeps loaded while it shows; unloading lets the archive drop it. */
public class StepOverlay {
	ArchiveCache archive;
	int group;

	StepOverlay(ArchiveCache archive, int group) {
		this.archive = archive;
		this.group = group;
	}

	void unload(byte dummy) {
		archive.discardGroup(group);
	}
}
