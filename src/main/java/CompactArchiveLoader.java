/** A large sound-bank entry (music): its blocks are read from the archive each time, nothing is kept. */
public class CompactArchiveLoader extends ArchiveLoader {
	CompactArchiveLoader(ArchiveCache archive, int file, BufferCodec codec, LoadCallback callback) {
		super(archive, file, codec, callback, true);
	}

	byte[] load(int file) {
		return archive.readFileById(file, (byte) 0);
	}
}
