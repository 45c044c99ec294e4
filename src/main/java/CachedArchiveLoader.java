/** A small sound-bank entry (effect): its files are kept in a shared cache once read, weighed by their length. */
public class CachedArchiveLoader extends ArchiveLoader {
	LruCache cache;

	CachedArchiveLoader(ArchiveCache archive, int file, BufferCodec codec, LoadCallback callback, LruCache cache) {
		super(archive, file, codec, callback, false);
		this.cache = cache;
	}

	byte[] load(int file) {
		byte[] data = cache == null ? null : (byte[]) cache.get(file);
		if (data == null) {
			data = archive.readFileById(file, (byte) 0);
			if (data != null && cache != null)
				cache.put(data, file, data.length, 0);
		}
		return data;
	}
}
