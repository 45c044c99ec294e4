/*
 * Serves components read from an archive, keeping decoded ones in an LruCache keyed by component
 * id. A lookup that misses reads the file for that key from the archive group chosen by a
 * twitchHolder entry, decodes it into an ArchiveComponent and stores it. Every access to the
 * cache, including lookups, removals, clears and flushes, locks the cache object itself, so the
 * check-load-store sequence runs as one step. The reported size is set once at construction from
 * the archive's file count.
 */
import java.util.Iterator;

public class ArchiveNodeCache extends AbstractNodeCache implements NodeContainer {

	/**
	 * Created with 64 and used as the lock for every method that touches it.
	 */
	LruCache nodeCache = new LruCache(64);

	ArchiveCache archive;

	/**
	 * Dropping a key means the next lookup for it reads and decodes the file again; storeNodeAt
	 * and removeNodeAt do the same removal.
	 */
	public void removeNode(int i) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(i, 19306750);
		}
	}

	/**
	 * Loading happens while the lock is held, so two threads missing on the same key cannot both
	 * load and insert it. getNodeByIndex and getNodeByKey repeat this logic.
	 */
	@Override
	public ComponentNode getNode(int index, int unused) {
		ArchiveComponent node;
		synchronized(nodeCache) {
			node = (ArchiveComponent) this.nodeCache.get(index);
			if(node == null) {
				node = loadNode(index, 1879504532);
				this.nodeCache.put(node, index);
			}
		}
		return node;
	}

	/**
	 * A component is built even when readFile returns null; it is then left undecoded, so this
	 * method never returns null.
	 */
	ArchiveComponent loadNode(int key, int unused) {
		byte[] data = this.archive.readFile(this.twitchHolder.getEntry((short) 3572).value * 1754257613, key, (byte) 35);
		ArchiveComponent component = new ArchiveComponent(this.twitchHolder, key);
		if(data != null) {
			component.decode(new RSByteBuffer(data), (byte) 55);
		}
		return component;
	}

	/**
	 * clearNodes, clearAllNodes, evictNode and evictLastNode all call clear on the cache, each
	 * passing a different int.
	 */
	public void clearNodes(int unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(-14205191);
		}
	}

	@Override
	public ComponentNode getNodeByIndex(int index) {
		ArchiveComponent node;
		synchronized(nodeCache) {
			node = (ArchiveComponent) this.nodeCache.get(index);
			if(node == null) {
				node = loadNode(index, -957691477);
				this.nodeCache.put(node, index);
			}
		}
		return node;
	}

	/**
	 * resetCache, flushCache and flushAllNodes all flush the cache with the same argument.
	 */
	public void resetCache(int unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	@Override
	public Iterator iterator() {
		return new CacheIterator(this);
	}

	/**
	 * The count-style overrides ignore their own arguments and return the inherited size.
	 */
	@Override
	public int getSize(int unused) {
		return super.getSize(521238875);
	}

	@Override
	public int getLength() {
		return super.getSize(-566380225);
	}

	@Override
	public ComponentNode getNodeByKey(int key) {
		ArchiveComponent node;
		synchronized(nodeCache) {
			node = (ArchiveComponent) this.nodeCache.get(key);
			if(node == null) {
				node = loadNode(key, -79927868);
				this.nodeCache.put(node, key);
			}
		}
		return node;
	}

	/**
	 * With no archive the size is 0; otherwise it is the file count of the group selected through
	 * twitchHolder.
	 */
	public ArchiveNodeCache(ClientMode clientmode, TwitchHolder twitchHolder, Language language, ArchiveCache archiveCache) {
		super(clientmode, twitchHolder, language, archiveCache != null ? archiveCache.getFileCount(twitchHolder.getEntry((short) 462).value * 1754257613, -1952603898) : 0);
		this.archive = archiveCache;
	}

	public void clearAllNodes() {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(552715915);
		}
	}

	@Override
	public int getCount() {
		return super.getSize(1732938550);
	}

	public void evictNode() {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(1056728605);
		}
	}

	public void evictLastNode() {
		synchronized(this.nodeCache) {
			this.nodeCache.clear(256766232);
		}
	}

	public void storeNodeAt(int key, byte unused) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(key, 616438018);
		}
	}

	@Override
	public int getCapacity() {
		return super.getSize(-230518851);
	}

	public void removeNodeAt(int index) {
		synchronized(this.nodeCache) {
			this.nodeCache.remove(index, 248383712);
		}
	}

	public void flushCache() {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	public void flushAllNodes() {
		synchronized(this.nodeCache) {
			this.nodeCache.flush(16711935);
		}
	}

	public Iterator createIterator() {
		return new CacheIterator(this);
	}

	/**
	 * Replaces the shared login status; the byte is ignored.
	 */
	static void setStatus(CacheStatus status, byte unused) {
		LoginManager2.cacheStatus = status;
	}
}
