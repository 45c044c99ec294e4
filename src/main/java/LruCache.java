/**
 * Size-bounded cache keyed by long: every entry is a node held both in a hash table for lookup and
 * in a queue for eviction order, and each carries a cost charged against freeSpace. put evicts
 * from the queue head until the new cost fits, get re-queues a hit and resets its age, and sweep
 * ages strong nodes, turning those past maxAge into weak nodes and dropping weak nodes whose value
 * reads null. Many int-argument methods only forward to these.
 */
public final class LruCache {
	int capacity;
	/**
	 * Capacity minus the cost of all entries; put lets it go negative and then evicts until it is
	 * zero or more, and every removal adds the node's cost back.
	 */
	int freeSpace;
	IntNodeList nodeTable;
	LinkedQueue queue = new LinkedQueue();
	/**
	 * Optional; told about each value evicted by put to make room, not about remove, clear or
	 * sweep.
	 */
	EvictionListener listener;
	static SurfaceRenderer surfaceRenderer;

	public void setListener(EvictionListener listener, int i) {
		this.listener = listener;
	}

	/**
	 * Table size is the smallest power of two whose double reaches capacity, capped by the first
	 * power of two reaching hashTableSize: capacity 100 with 100 gives 64, with 16 gives 16, and
	 * capacity 0 or 1 gives 1.
	 */
	public LruCache(int capacity, int hashTableSize) {
		this.capacity = capacity * 1390769225;
		freeSpace = capacity * 1300533425;
		int tableCapacity;
		for (tableCapacity = 1; tableCapacity + tableCapacity < capacity && tableCapacity < hashTableSize; tableCapacity += tableCapacity)
			;
		nodeTable = new IntNodeList(tableCapacity);
	}

	public Object get(long key) {
		ReferenceNode node = (ReferenceNode) nodeTable.get(key);
		if (node == null)
			return null;
		Object value = node.getValue(1687442262);
		// A node whose value reads null is unlinked from table and queue, its cost refunded, and
		// the lookup counts as a miss.
		if (value == null) {
			node.unlink((byte) 8);
			node.unlinkSecondary((byte) 51);
			freeSpace += -518064177 * node.cost;
			return null;
		}
		// a weak entry that is still alive is replaced by a strong one
		if (node.isWeak((byte) 63)) {
			StrongReferenceNode strongNode = new StrongReferenceNode(value,
					node.cost * -1554370433);
			nodeTable.put(strongNode, node.key * 2432536641669018133L);
			queue.add(strongNode, 718291471);
			strongNode.age = 0L;
			// The weak node is unlinked only after its replacement is stored; freeSpace is left
			// alone because the strong node carries the same cost.
			node.unlink((byte) 8);
			node.unlinkSecondary((byte) 111);
		} else {
			queue.add(node, 718291471);
			node.age = 0L;
		}
		return value;
	}

	/**
	 * Walks the table from its first node and returns the first value that is still present,
	 * dropping each dead node on the way with its cost refunded; null if none remain.
	 */
	public Object getAny(byte i) {
		ReferenceNode node = ((ReferenceNode) nodeTable.first(-2122712893));
		for (;;) {
			if (node != null) {
				Object value = node.getValue(451684871);
				if (value != null)
					return value;
				ReferenceNode prev = node;
				// The next node is fetched before the dead one is unlinked, so the walk keeps its
				// place.
				node = ((ReferenceNode) nodeTable.next(849825104));
				prev.unlink((byte) 8);
				prev.unlinkSecondary((byte) 59);
				freeSpace += prev.cost * -518064177;
				continue;
			}
			return null;
		}
	}

	/**
	 * Unlinks every weak node, alive or not, refunding its cost; strong nodes stay.
	 * evictStrong(int), evictStrongAll and evictStrongAgain do the same.
	 */
	public void evictStrong() {
		ReferenceNode current = (ReferenceNode) queue.first((byte) 49);
		for (; current != null; current = (ReferenceNode) queue.next(1370894295)) {
			if (current.isWeak((byte) 76)) {
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 92);
				freeSpace += current.cost * -518064177;
			}
		}
	}

	public void put(Object value, long key) {
		put(value, key, 1, 751691816);
	}

	public int getFreeSpace(int i) {
		return freeSpace * 1304410193;
	}

	public void sweep(int maxAge, int i) {
		ReferenceNode current = (ReferenceNode) queue.first((byte) -68);
		for (; current != null; current = (ReferenceNode) queue.next(-518901605)) {
			if (current.isWeak((byte) 94)) {
				// Live weak nodes are left in place; only those whose value reads null are
				// dropped.
				if (current.getValue(145558325) == null) {
					current.unlink((byte) 8);
					current.unlinkSecondary((byte) 1);
					freeSpace += current.cost * -518064177;
				}
			} else if (((current.age += 8638072720721852147L) * -4293994920786341317L) > maxAge) {
				// strong entries older than maxAge are turned into weak ones
				WeakReferenceNode weakNode = new WeakReferenceNode(current.getValue(780213968),
						-1554370433 * current.cost);
				nodeTable.put(weakNode, current.key * 2432536641669018133L);
				// The weak node takes the strong one's queue position, so eviction order is kept,
				// and its cost carries over unchanged.
				NodeQueueUtil.insertBefore(weakNode, current, -239546341);
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 45);
			}
		}
	}

	/** Drops the entry under key. */
	public void clear(int key, int dummy) {
		remove((long) key);
	}

	/**
	 * Empties queue and table and restores freeSpace to full capacity without calling the
	 * listener; clear() and reset() do the same.
	 */
	public void clear(int i) {
		queue.clear(1662151039);
		nodeTable.clear((byte) 32);
		freeSpace = capacity * -1283757783;
	}

	/**
	 * A single cost above capacity throws IllegalStateException, since no amount of eviction could
	 * make room; an existing entry under the key is removed first and its cost refunded.
	 */
	public void put(Object value, long key, int cost, int i) {
		if (cost > 1211678201 * capacity)
			throw new IllegalStateException();
		remove(key);
		// Example: capacity 10 with 8 in use leaves freeSpace 2; putting cost 5 makes it -3, so
		// head nodes are evicted until their refunded costs bring it back to 0 or more.
		freeSpace -= cost * 1300533425;
		// evict the oldest entries until the new value fits
		while (freeSpace * 1304410193 < 0) {
			ReferenceNode evicted = (ReferenceNode) queue.removeFirst((byte) 108);
			// Reached only when freeSpace is still negative with nothing left to evict; throwing
			// ends the loop instead of spinning.
			if (evicted == null)
				throw new RuntimeException("");
			evicted.isWeak((byte) 81);
			evictNode(evicted, 1340476917);
			// Called after the node is unlinked; for a weak node whose value is gone it receives
			// null.
			if (listener != null)
				listener.onEvicted(evicted.getValue(244784951), 129563276);
		}
		StrongReferenceNode strongNode = new StrongReferenceNode(value, cost);
		nodeTable.put(strongNode, key);
		queue.add(strongNode, 718291471);
		strongNode.age = 0L;
	}

	/**
	 * Counts queue nodes for which isWeak is false, the strong ones; countWeak() does the same.
	 */
	public int countWeak(int i) {
		int count = 0;
		ReferenceNode current = (ReferenceNode) queue.first((byte) -19);
		for (; current != null; current = (ReferenceNode) queue.next(-1420863977)) {
			if (!current.isWeak((byte) 4))
				count++;
		}
		return count;
	}

	public void evictStrong(int i) {
		ReferenceNode current = (ReferenceNode) queue.first((byte) 72);
		for (; current != null; current = (ReferenceNode) queue.next(-803265275)) {
			if (current.isWeak((byte) 31)) {
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 11);
				freeSpace += current.cost * -518064177;
			}
		}
	}

	/**
	 * Starts from nodeTable.next rather than first, so it continues the table walk begun by
	 * getAny, with the same dead-node handling.
	 */
	public Object getFromTable(int i) {
		ReferenceNode node = ((ReferenceNode) nodeTable.next(849825104));
		for (;;) {
			if (node != null) {
				Object value = node.getValue(-1945549715);
				if (value != null)
					return value;
				ReferenceNode prev = node;
				node = ((ReferenceNode) nodeTable.next(849825104));
				prev.unlink((byte) 8);
				prev.unlinkSecondary((byte) 6);
				freeSpace += prev.cost * -518064177;
				continue;
			}
			return null;
		}
	}

	/**
	 * getCapacity(int), getMaxCapacity and getMaxSize return this same value.
	 */
	public int getCapacity() {
		return capacity * 1211678201;
	}

	public int countWeak() {
		int count = 0;
		ReferenceNode current = (ReferenceNode) queue.first((byte) 19);
		for (; current != null; current = (ReferenceNode) queue.next(-642262450)) {
			if (!current.isWeak((byte) 101))
				count++;
		}
		return count;
	}

	public int getCapacity(int i) {
		return capacity * 1211678201;
	}

	/**
	 * Uses capacity as the table bound too, so capacity 100 gets a 64-slot table.
	 */
	public LruCache(int capacity) {
		this(capacity, capacity);
	}

	public void sweep(int maxAge) {
		ReferenceNode current = (ReferenceNode) queue.first((byte) 7);
		for (; current != null; current = (ReferenceNode) queue.next(-128254072)) {
			if (current.isWeak((byte) 80)) {
				if (current.getValue(1657716290) == null) {
					current.unlink((byte) 8);
					current.unlinkSecondary((byte) 37);
					freeSpace += current.cost * -518064177;
				}
			} else if (((current.age += 8638072720721852147L) * -4293994920786341317L) > maxAge) {
				WeakReferenceNode weakNode = new WeakReferenceNode(current.getValue(528574155),
						-1554370433 * current.cost);
				nodeTable.put(weakNode, current.key * 2432536641669018133L);
				NodeQueueUtil.insertBefore(weakNode, current, -239546341);
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 71);
			}
		}
	}

	public void clear() {
		queue.clear(1654434339);
		nodeTable.clear((byte) 13);
		freeSpace = capacity * -1283757783;
	}

	public void reset() {
		queue.clear(1311362534);
		nodeTable.clear((byte) -13);
		freeSpace = capacity * -1283757783;
	}

	public int getMaxCapacity() {
		return capacity * 1211678201;
	}

	/**
	 * A missing key is a no-op, since evictNode ignores null.
	 */
	public void remove(long key) {
		ReferenceNode node = (ReferenceNode) nodeTable.get(key);
		evictNode(node, 1340476917);
	}

	public int getMaxSize() {
		return capacity * 1211678201;
	}

	/**
	 * Unlinks the node from both table and queue and refunds its cost.
	 */
	void evictNode(ReferenceNode node, int i) {
		if (node != null) {
			node.unlink((byte) 8);
			node.unlinkSecondary((byte) 25);
			freeSpace += node.cost * -518064177;
		}
	}

	public void evictStrongAll() {
		ReferenceNode current = (ReferenceNode) queue.first((byte) 89);
		for (; current != null; current = (ReferenceNode) queue.next(1554925973)) {
			if (current.isWeak((byte) 110)) {
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 15);
				freeSpace += current.cost * -518064177;
			}
		}
	}

	public void evictStrongAgain() {
		ReferenceNode current = (ReferenceNode) queue.first((byte) -70);
		for (; current != null; current = (ReferenceNode) queue.next(831938085)) {
			if (current.isWeak((byte) 65)) {
				current.unlink((byte) 8);
				current.unlinkSecondary((byte) 53);
				freeSpace += current.cost * -518064177;
			}
		}
	}

	/**
	 * Scales the low 7 bits of hsl by brightness/128, clamps to 2..126 and keeps the upper bits:
	 * hsl 0x1234 with brightness 64 gives 52*64>>7 = 26, result 0x121A. -2 returns a fixed value,
	 * and -1 returns brightness itself, clamped.
	 */
	public static final int adjustHsl(int hsl, int brightness, int nothing) {
		if (hsl == -2)
			return 12345678;
		if (-1 == hsl) {
			if (brightness < 2) {
				brightness = 2;
			} else if (brightness > 126) {
				brightness = 126;
			}
			return brightness;
		}
		brightness = (hsl & 0x7f) * brightness >> 7;
		if (brightness < 2) {
			brightness = 2;
		} else if (brightness > 126) {
			brightness = 126;
		}
		return (hsl & 0xff80) + brightness;
	}

	public static void sendPlayerAction(String playerName, int i) {
		// Acts only in target mode with bit 0x8 or 0x10 of pointCount set.
		if (client.targetMode && (TargetState.pointCount * -2106941375 & 0x18) != 0) {
			boolean matched = false;
			int count = PlayerStateCache.playerCount * -2014028745;
			int[] indices = PlayerStateCache.playerIndexes;
			for (int index = 0; index < count; index++) {
				// Each listed index must hold a non-null player.
				Player p = client.playerList[indices[index]];
				if (p.displayName != null && p.displayName.equalsIgnoreCase(playerName)) {
					// Parsed as (local player and bit 0x10) or bit 0x8, so bit 0x8 lets any
					// matching player through.
					if (p == ScriptTable.localPlayer
							&& (-2106941375 * TargetState.pointCount & 0x10) != 0
							|| (TargetState.pointCount * -2106941375 & 0x8) != 0) {
						OutgoingPacketContext context = (PacketBuilder.createPacket(OutgoingPacket.PLAYER_ACTION,
								client.connection.cipher, 1889532396));
						context.stream.writeShortLE128(indices[index], -1266441330);
						context.stream.writeLEInt(MenuInputHandler.frameCounter * 854296403, (byte) 80);
						context.stream.writeShortLE2(client.selectedSlot * 426755909, 1338706424);
						context.stream.writeShort128(-515136505 * client.selectedItemId, (byte) -32);
						context.stream.writeByte128(0, 69036458);
						client.connection.preparePacket(context, -1797718470);
						// Moves the scene offset to the player's first walking-queue tile.
						ClientUtil.setSceneOffset(p.walkingQueueX[0], p.walkingQueueY[0], -1551542293);
						matched = true;
						break;
					}
				}
			}
			// A name with no match, or matches that all fail the flag test, adds a not-found chat
			// message.
			if (!matched)
				DefinitionCacheBase.addChatMessage(4,
						LocalizedText.PLAYER_NOT_FOUND.get(ClientConstants.language, -560787951) + playerName, -1973294023);
			if (client.targetMode)
				CharFilter.reset(-1695911551);
		}
	}

	/**
	 * These forwarders ignore their last argument; trim(int) and softClear(int) drop weak nodes,
	 * while clearSoft empties the whole cache.
	 */
	public void remove(long key, int dummy) {
		remove(key);
	}

	public void insert(Object value, long key) {
		put(value, key);
	}

	public void clean(int maxAge, int dummy) {
		sweep(maxAge);
	}

	public void prune(int maxAge, int dummy) {
		sweep(maxAge);
	}

	public void trim(int maxAge, int dummy) {
		sweep(maxAge);
	}

	public void trim(int dummy) {
		evictStrong();
	}

	public void clearSoft(int dummy) {
		clear(dummy);
	}

	public void softClear(int dummy) {
		evictStrong();
	}

	public void flush(int dummy) {
		clear();
	}

	/** Empties the cache and gives it a new capacity. */
	public void setCapacity(int capacity, int dummy) {
		this.capacity = capacity * 1390769225;
		// clear resets freeSpace from the new capacity and drops every entry, but the hash table
		// keeps its old size.
		clear();
	}
}
