/** Loads a font's glyph images from the font archive. */
public class FontDataLoader {
	public static SurfaceRenderer[] load(ArchiveCache archive, int id, int file) {
		return ArchiveLookup.getFontKey(archive, id);
	}
}
