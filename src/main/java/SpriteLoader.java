/** Loads the frames of a sprite group. */
public class SpriteLoader {
	public static SurfaceRenderer[] load(ArchiveCache archive, int id, int file) {
		return ArchiveLookup.getFontKey(archive, id);
	}
}
