/** The frames of one animation frame group, loaded from the frame archive once all its files are there. */
public class Skeleton extends CacheEntry {
	static LruCache loaded = new LruCache(100);

	int id;
	AnimationFrame[] frames;

	Skeleton(int id) {
		this.id = id;
	}

	static Skeleton forId(int id) {
		synchronized (loaded) {
			Skeleton skeleton = (Skeleton) loaded.get(id);
			if (skeleton == null) {
				skeleton = new Skeleton(id);
				loaded.put(skeleton, id);
			}
			return skeleton.loadFiles((byte) 0) ? skeleton : null;
		}
	}

	boolean loadFiles(byte dummy) {
		if (frames != null)
			return true;
		ArchiveCache archive = RequestBatch.frameArchive;
		if (archive == null || !archive.isGroupLoaded(id, (byte) 0))
			return false;
		int[] fileIds = archive.getFileIds(id, (byte) 0);
		if (fileIds == null)
			return false;
		int last = 0;
		for (int fileId : fileIds)
			last = Math.max(last, fileId);
		AnimationFrame[] built = new AnimationFrame[last + 1];
		for (int fileId : fileIds) {
			byte[] data = archive.getFile(id, fileId, (byte) 0);
			if (data == null)
				return false;
			RSByteBuffer buffer = new RSByteBuffer(data);
			FrameBase base = FrameBase.get(buffer.readUnsignedShort());
			if (base == null)
				return false;
			built[fileId] = new AnimationFrame(buffer, base);
		}
		frames = built;
		return true;
	}
}
