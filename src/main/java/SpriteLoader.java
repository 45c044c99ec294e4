/** Loads sprite groups: as decoded frames, or as toolkit sprites. */
public class SpriteLoader {
	/** The first frame of group id as a sprite of the active toolkit, or null. */
	public static Sprite loadSprite(ArchiveCache archive, int id, int dummy) {
		SurfaceRenderer image = ArchiveLookup.lookup(archive, id);
		return image == null ? null : RenderHolder.renderer.createSprite(image, true);
	}

	public static SurfaceRenderer[] load(ArchiveCache archive, int id, int file) {
		return ArchiveLookup.getFontKey(archive, id);
	}
}
