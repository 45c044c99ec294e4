/**
 * Backs AbstractDataStore with an ArchiveCache. Every read and load check passes the id with a
 * fixed 0 and runs while holding the archive's monitor, so concurrent callers take turns on the
 * archive. All the factory methods build a LocDefinition bound to this store and the given source,
 * and every class getter reports LocDefinition.
 */
public class ObjectDataStore extends AbstractDataStore implements EntryStore {
	ArchiveCache archive;

	/**
	 * The flags argument is ignored, so this reads exactly what getData reads.
	 */
	@Override
	byte[] getDataWithFlag(int id, int flags) {
		synchronized (archive) {
			return archive.readFile(id, 0, (byte) 68);
		}
	}

	ObjectDataStore(boolean bool, ArchiveCache cache, Language language, ClientMode mode) {
		// The superclass constructor runs first and sets up the caches and names before the
		// archive is attached.
		super(bool, language, mode);
		archive = cache;
	}

	public Class getDefinitionClassByte(byte b) {
		return LocDefinition.class;
	}

	@Override
	boolean isAvailable(int id) {
		synchronized (archive) {
			return archive.isFileLoaded(id, 0, 2131692705);
		}
	}

	/**
	 * Makes the same load check as isAvailable. The flags argument plays no part.
	 */
	@Override
	boolean isCached(int id, byte flags) {
		synchronized (archive) {
			return archive.isFileLoaded(id, 0, 2131692705);
		}
	}

	public Definition createObjectDefinition(int id, DefinitionSource store) {
		return new LocDefinition(id, this, store);
	}

	public Definition createObjectDefinitionAt(int id, DefinitionSource store) {
		return new LocDefinition(id, this, store);
	}

	public Definition createObjectDefinitionLazy(int id, DefinitionSource store) {
		return new LocDefinition(id, this, store);
	}

	public Definition createObjectDefinitionCached(int id, DefinitionSource store) {
		return new LocDefinition(id, this, store);
	}

	public Class getDefinitionClass() {
		return LocDefinition.class;
	}

	@Override
	public Definition createInstance(int id, DefinitionSource store, byte flags) {
		return new LocDefinition(id, this, store);
	}

	@Override
	byte[] getData(int id) {
		synchronized (archive) {
			return archive.readFile(id, 0, (byte) 90);
		}
	}

	public Class getDefinitionClassType() {
		return LocDefinition.class;
	}
}
