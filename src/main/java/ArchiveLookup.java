/**
 * Decodes sprite files into ARGB images. A sprite file holds a frame count short, then per frame
 * the x and y offsets, width, height, full width and full height as shorts, followed by
 * width * height ARGB ints.
 */
public class ArchiveLookup {

	/** Every frame of data; a zero-size frame decodes to a blank 1 by 1 image. */
	public static SurfaceRenderer[] createLookup(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		SurfaceRenderer[] frames = new SurfaceRenderer[buffer.readUnsignedShort()];
		for (int i = 0; i < frames.length; i++) {
			int left = buffer.readUnsignedShort();
			int top = buffer.readUnsignedShort();
			int width = buffer.readUnsignedShort();
			int height = buffer.readUnsignedShort();
			int fullWidth = buffer.readUnsignedShort();
			int fullHeight = buffer.readUnsignedShort();
			int[] pixels = new int[Math.max(width * height, 1)];
			for (int p = 0; p < width * height; p++) {
				pixels[p] = buffer.readInt(0);
			}
			SurfaceRendererSub1 image = new SurfaceRendererSub1(Math.max(width, 1), Math.max(height, 1), pixels);
			image.left = left;
			image.top = top;
			image.right = Math.max(fullWidth - left - image.width, 0);
			image.bottom = Math.max(fullHeight - top - image.height, 0);
			frames[i] = image;
		}
		return frames;
	}

	/** The frames of group id, or null when the group is not there yet. */
	public static SurfaceRenderer[] getFontKey(ArchiveCache archive, int id) {
		byte[] data = archive.readFile(id, 0, (byte) 0);
		return data == null ? null : createLookup(data);
	}

	/** The first frame of group id, or null. */
	public static SurfaceRenderer lookup(ArchiveCache archive, int id) {
		SurfaceRenderer[] frames = getFontKey(archive, id);
		return frames == null || frames.length == 0 ? null : frames[0];
	}

	public static SurfaceRenderer lookup(ArchiveCache archive, int id, int file) {
		return lookup(archive, id);
	}

	public static SurfaceRenderer getSurfaceRenderer(ArchiveCache archive, int id) {
		return lookup(archive, id);
	}

	public static SurfaceRenderer loadRenderer(ArchiveCache archive, int id, int file) {
		return lookup(archive, id);
	}

	public static SurfaceRenderer loadSurface(ArchiveCache archive, int id, int file) {
		return lookup(archive, id);
	}
}
