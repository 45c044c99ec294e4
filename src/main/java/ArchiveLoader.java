/**
 * A sound-bank entry: one file of an archive, streamed through the sound codec. It stays PENDING
 * until the file is in the archive; the next notify then marks it DONE and reports it to its
 * callback as inserted (position is the file id, hasUsage whether it is a large entry).
 */
public abstract class ArchiveLoader extends CacheResource2 implements CacheEntry {
	LoadCallback callback;
	int file;
	boolean large;
	int size;

	ArchiveLoader(ArchiveCache archive, int file, BufferCodec codec, LoadCallback callback, boolean large) {
		super(archive, file, codec, null);
		this.file = file;
		this.callback = callback;
		this.large = large;
	}

	abstract byte[] load(int file);

	@Override
	public void onNotify(int dummy) {
		if (mode == ModeType3.PENDING && archive.isFileLoadedById(file, (byte) 0)) {
			byte[] data = load(file);
			size = data == null ? 0 : data.length;
			super.onNotify(dummy);
			if (callback != null)
				callback.onEntryInserted(this, 0, file, large, (byte) 0);
		}
	}

	@Override
	public byte[] getData(int id, int dummy) {
		return load(id == 0 ? file : id);
	}

	@Override
	public int getSize() {
		return size;
	}

	/** A large entry is streamed block by block and kept in the large map; a small one is played from memory. */
	@Override
	public boolean canUnload(byte dummy) {
		return large;
	}
}
