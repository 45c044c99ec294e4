/**
 * Loads particle emitter definitions by id from group 1 of the archive cache and decodes them.
 * Each result is memoized in a 64-entry LRU cache. Every lookup method follows the same path and
 * differs only in the constant it passes along. The cache is checked first; on a miss the
 * definition is built, decoded when data exists, post-decoded, then cached.
 */
public class ParticleEmitterLoader implements ParticleEmitterProvider {
	ArchiveCache cache;
	LruCache cache1 = new LruCache(64);

	@Override
	public ParticleEmitterDefinition getDefinition(int id) {
		ParticleEmitterDefinition def = (ParticleEmitterDefinition) cache1.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = cache.readFile(1, id, (byte) 55);
		def = new ParticleEmitterDefinition();
		// The id is stored scaled by a fixed constant, the same in every lookup method.
		def.id = id * 1326900955;
		// A missing file still yields a default definition that is post-decoded and cached, so
		// later lookups for that id skip the archive read.
		if (data != null) {
			def.decode(new RSByteBuffer(data), (byte) 6);
		}
		def.postDecode(1694175517);
		cache1.put(def, id);
		return def;
	}

	@Override
	public ParticleEmitterDefinition getDefinitionWithFlag(int id, int foo) {
		ParticleEmitterDefinition def = (ParticleEmitterDefinition) cache1.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = cache.readFile(1, id, (byte) 113);
		def = new ParticleEmitterDefinition();
		def.id = id * 1326900955;
		if (data != null) {
			def.decode(new RSByteBuffer(data), (byte) 6);
		}
		def.postDecode(2029337909);
		cache1.put(def, id);
		return def;
	}

	@Override
	public ParticleEmitterDefinition getDefinitionAlt(int id) {
		ParticleEmitterDefinition def = (ParticleEmitterDefinition) cache1.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = cache.readFile(1, id, (byte) 41);
		def = new ParticleEmitterDefinition();
		def.id = id * 1326900955;
		if (data != null) {
			def.decode(new RSByteBuffer(data), (byte) 6);
		}
		def.postDecode(-392995132);
		cache1.put(def, id);
		return def;
	}

	/**
	 * Both clear methods empty the whole LRU cache, so the next lookup for any id reads the
	 * archive again.
	 */
	public void clearCache() {
		cache1.clear(351863529);
	}

	public void clearCacheIndexed(int foo) {
		cache1.clear(1223649522);
	}

	public ParticleEmitterLoader(ArchiveCache cache) {
		this.cache = cache;
	}

	@Override
	public ParticleEmitterDefinition lookupDefinition(int id) {
		ParticleEmitterDefinition def = (ParticleEmitterDefinition) cache1.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = cache.readFile(1, id, (byte) 113);
		def = new ParticleEmitterDefinition();
		def.id = id * 1326900955;
		if (data != null) {
			def.decode(new RSByteBuffer(data), (byte) 6);
		}
		def.postDecode(1519446729);
		cache1.put(def, id);
		return def;
	}

	static final void setOptionFromStack(ScriptState state, byte lawnmowerConfirmation) {
		// An operand of 1 sets the graphics mode part to 1, and any other value sets it to 0. The
		// preferences are then saved and the layout-changed flag is cleared.
		ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1 ? 1 : 0, -1652539720);
		SceneLocation.saveBufferToFile(-229056070);
		client.layoutChanged = false;
	}

}
