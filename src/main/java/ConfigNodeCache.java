/*
 * Serves configuration components by key from an archive, keeping decoded ConfigComponent objects
 * in an LruCache. A miss reads that key's file from the archive group chosen by a twitchHolder
 * entry, decodes it, and stores the result. Every cache access locks the cache object. Size is
 * fixed at construction from the archive's file count. A few static script helpers ride along.
 */
import java.util.Iterator;

public class ConfigNodeCache extends AbstractNodeCache implements NodeContainer {

	/**
	 * Created with 64; doubles as the lock for every cache operation in this class.
	 */
	LruCache nodeCache = new LruCache(64);

	ArchiveCache archive;

	public void clearNodeList() {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	/**
	 * The miss path loads and inserts under the lock, so a key is decoded once per cache
	 * residency; getNodeByIndex and getNodeByKey behave the same way.
	 */
	@Override
	public ComponentNode getNode(int index, int unused) {
		ConfigComponent node;
		synchronized(this.nodeCache) {
			node = (ConfigComponent) this.nodeCache.get(index);
			if(node == null) {
				node = loadNode(index, (byte) 105);
				this.nodeCache.put(node, index);
			}
		}
		return node;
	}

	/**
	 * clearNodeCache and evictNode both clear the cache; clearNodeList, flushCache and
	 * flushAllNodes flush it instead.
	 */
	public void clearNodeCache() {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(-12674118);
		}
	}

	public void evictNode(int unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(1471151854);
		}
	}

	/**
	 * storeNode, removeNodeAt, storeNodeAt and resetNodeAt all just drop one key, forcing a reload
	 * on the next lookup.
	 */
	public void storeNode(int key, byte unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(key, -1010205132);
		}
	}

	public void flushCache(int unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	@Override
	public ComponentNode getNodeByIndex(int index) {
		ConfigComponent node;
		synchronized(this.nodeCache) {
			node = (ConfigComponent) this.nodeCache.get(index);
			if(node == null) {
				node = loadNode(index, (byte) 127);
				this.nodeCache.put(node, index);
			}
		}
		return node;
	}

	@Override
	public int getSize(int unused) {
		return super.getSize(-897751443);
	}

	@Override
	public int getLength() {
		return super.getSize(-874402318);
	}

	@Override
	public int getCapacity() {
		return super.getSize(415108053);
	}

	@Override
	public Iterator iterator() {
		return new ConfigNodeIterator(this);
	}

	@Override
	public ComponentNode getNodeByKey(int key) {
		ConfigComponent node;
		synchronized(this.nodeCache) {
			node = (ConfigComponent) this.nodeCache.get(key);
			if(node == null) {
				node = this.loadNode(key, (byte) 120);
				this.nodeCache.put(node, key);
			}
		}
		return node;
	}

	public Iterator createIterator() {
		return new ConfigNodeIterator(this);
	}

	public void flushAllNodes() {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	/**
	 * The size is 0 when no archive is given; otherwise it is the file count of the group named by
	 * a twitchHolder entry.
	 */
	public ConfigNodeCache(ClientMode clientMode, TwitchHolder twitchHolder, Language language, ArchiveCache archiveCache) {
		super(clientMode, twitchHolder, language, archiveCache != null ? archiveCache.getFileCount(twitchHolder.getEntry((short) 3141).value * 1754257613, -39965509) : 0);
		this.archive = archiveCache;
	}

	public void removeNodeAt(int index) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(index, -774832061);
		}
	}

	public void storeNodeAt(int index) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(index, 121558171);
		}
	}

	public void resetNodeAt(int index) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(index, -2099459701);
		}
	}

	/**
	 * An empty read still yields a fresh, undecoded component, so lookups through this cache never
	 * return null.
	 */
	ConfigComponent loadNode(int key, byte unused) {
		byte[] data = this.archive.readFile(this.twitchHolder.getEntry((short) 13735).value * 1754257613, key, (byte) 34);
		ConfigComponent component = new ConfigComponent(this.twitchHolder, key);
		if(data != null) {
			component.decode(new RSByteBuffer(data), (byte) 5);
		}
		return component;
	}

	@Override
	public int getCount() {
		return super.getSize(1756106596);
	}

	/**
	 * Only answers once ConfigTable is loaded and the id lies within the scaled bounds, inclusive
	 * at both ends. The array is indexed from the lower bound: if that bound reads as 10, id 12
	 * returns extras[2]. Any id outside the bounds gives null.
	 */
	public static FlaggedNodeValue getNodeFromRange(int id, byte unused) {
		if(ConfigTable.loaded && id >= 1842227637 * ConfigLoadException.minId && id <= ConfigTable.maxId * 1811835281) {
			return ConfigTable.extras[id - 1842227637 * ConfigLoadException.minId];
		} else {
			return null;
		}
	}

	/**
	 * Builds a new three-element array on each call, so callers may change it freely.
	 */
	static ActionState[] getTypeValues(int unused) {
		return new ActionState[] {ActionState.FIRST, ActionState.SECOND, ActionState.THIRD};
	}

	/**
	 * Pops one int from the script's int stack. Its upper 16 bits pick the script context, so
	 * 0x00030005 selects scriptContexts[3].
	 */
	static final void executeCommand(ScriptState state, int unused) {
		int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(value, -1542226995);
		ScriptContext context = ObjectDefinitions.scriptContexts[value >> 16];
		PathCameraMovement.setStringFromScript(definition, context, state, ActionType.DEFAULT, (byte) 61);
	}
}
