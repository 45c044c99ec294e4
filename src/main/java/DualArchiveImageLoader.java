/**
 * Serves texture images from two archives: file 0 of group id in the index archive is the image,
 * file 1 (when present) its shade image; the data archive holds the same files for ids the index
 * archive lacks.
 */
public class DualArchiveImageLoader extends ImageLoader implements TextureLoader {
	/**
	 * Consulted first for every file; either archive may be null, and a null one is simply
	 * skipped.
	 */
	ArchiveCache indexArchive;
	ArchiveCache dataArchive;

	public DualArchiveImageLoader(ArchiveCache indexArchive, ArchiveCache dataArchive) {
		this.indexArchive = indexArchive;
		this.dataArchive = dataArchive;
	}

	/**
	 * Falls back to the data archive only when the index archive is null or returns null, so index
	 * data wins when both hold the file. Returns null when neither has it. Example: file 1 of id 5
	 * is absent from the index archive but present in the data archive, so the data archive's
	 * bytes are returned.
	 */
	byte[] read(int id, int file) {
		byte[] data = indexArchive == null ? null : indexArchive.readFile(id, file, (byte) 0);
		if (data == null && dataArchive != null) {
			data = dataArchive.readFile(id, file, (byte) 0);
		}
		return data;
	}

	@Override
	byte[] getFileData(int id, int dummy) {
		return read(id, 0);
	}

	@Override
	byte[] getAlternateData(int id, byte dummy) {
		return read(id, 1);
	}

	@Override
	byte[] getPrimaryData(int id) {
		return read(id, 0);
	}

	@Override
	byte[] getSecondaryData(int id) {
		return read(id, 1);
	}

	@Override
	byte[] getTertiaryData(int id) {
		return read(id, 2);
	}

	/**
	 * Tests file 0 only, so an id that has just a shade file counts as absent. Each call reads up
	 * to two files rather than using a cached answer.
	 */
	boolean present(int id) {
		return indexArchive != null && indexArchive.readFile(id, 0, (byte) 0) != null || dataArchive != null && dataArchive.readFile(id, 0, (byte) 0) != null;
	}

	/**
	 * The mode, brightness, size and flip arguments are ignored; every readiness check below
	 * reduces to whether file 0 exists.
	 */
	@Override
	public boolean isCached(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip) {
		return present(id);
	}

	@Override
	public boolean isPrepared(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip, byte dummy) {
		return present(id);
	}

	@Override
	public boolean isLoaded(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip) {
		return present(id);
	}

	@Override
	public boolean isAvailable(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip) {
		return present(id);
	}

	@Override
	public boolean isReady(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip) {
		return present(id);
	}

	/**
	 * Returns the same pixels as the opaque form for the same arguments.
	 */
	@Override
	public int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
		return getOpaquePixels(id, brightness, width, height, flip, dummy);
	}
}
