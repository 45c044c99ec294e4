/*
 * Maps keys by identity to values, holds each key only through an entry registered with
 * referenceQueue, and chains colliding entries in buckets. The table starts at 16 slots and only
 * doubles, so masking a hash with length minus one always gives a valid bucket. Every public
 * operation first unlinks entries that the queue reports as cleared, so size and chains drop dead
 * keys before use. Keys are compared with ==, never equals, so equal but distinct objects are
 * separate keys.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class IdentityWeakCache {
	WeakEntry[] table;
	ReferenceQueue referenceQueue = new ReferenceQueue();
	// Stored multiplied by 141394049; multiply by -1796030591 to read the real count.
	int size;
	static int sharedCounter;

	public IdentityWeakCache() {
		this.table = new WeakEntry[16];
	}

	public void put(Object object, Object value, byte flags) {
		if (object == null)
			throw new NullPointerException();
		
		this.expungeStale(-1939738013);
		int hash = System.identityHashCode(object);
		int index = hash & this.table.length - 1;
		WeakEntry entry = this.table[index];
		if (entry != null) {
			// The walk ends at the first entry whose key is the same object; a key already present
			// returns with its old value kept.
			for (; entry.get() != object; entry = entry.next) {
				if (entry.next == null) {
					entry.next = new WeakEntry(object, this.referenceQueue, hash, value);
					this.size += 141394049;
					// Growth happens once the entry count reaches the table length, so the average
					// chain length stays at or below one.
					if (-1796030591 * this.size >= this.table.length)
						this.resize(1852931148);
					
					return;
				}
			}
			return;
		}
		this.table[index] = new WeakEntry(object, this.referenceQueue, hash, value);
		this.size += 141394049;
		if (-1796030591 * this.size >= this.table.length)
			this.resize(1980946766);
	}

	public ArrayList getValues(int unused) {
		this.expungeStale(-1972660248);
		// Collects each live referent, meaning the keys and not the stored values; the size is
		// only a capacity hint, and entries cleared after the purge are skipped.
		ArrayList referents = new ArrayList(-1796030591 * this.size);
		WeakEntry[] entries = this.table;
		for (int i = 0; i < entries.length; i++) {
			WeakEntry entry;
			for (entry = entries[i]; entry != null; entry = entry.next) {
				Object object = entry.get();
				if (object != null)
					referents.add(object);
			}
		}
		return referents;
	}

	void resize(int i) {
		WeakEntry[] oldTable = this.table;
		this.table = new WeakEntry[oldTable.length * 2];
		WeakEntry[] entries = oldTable;
		for (int slot = 0; slot < entries.length; slot++) {
			WeakEntry nextEntry;
			for (WeakEntry entry = entries[slot]; entry != null; entry = nextEntry) {
				nextEntry = entry.next;
				// Each entry goes to the head of its new bucket, so chain order reverses; a bucket
				// can only split in two because the length doubles.
				int index = 660851203 * entry.hash & this.table.length - 1;
				entry.next = this.table[index];
				this.table[index] = entry;
			}
		}
	}

	public void remove(Object object, int i) {
		if (object == null)
			throw new NullPointerException();
		
		this.expungeStale(-2105365255);
		int hash = System.identityHashCode(object);
		int index = hash & this.table.length - 1;
		WeakEntry entry = this.table[index];
		if (entry != null) {
			// A match at the head is removed by replacing the bucket with its next entry; a key
			// that is absent leaves the table and size unchanged.
			if (entry.get() != object) {
				for (;;) {
					WeakEntry nextEntry = entry.next;
					if (nextEntry == null)
						return;
					if (nextEntry.get() == object) {
						entry.next = nextEntry.next;
						this.size -= 141394049;
						return;
					}
					entry = nextEntry;
				}
			}
			this.table[index] = entry.next;
			this.size -= 141394049;
		}
	}

	void expungeStale(int i) {
		for (;;) {
			WeakEntry stale;
			if ((stale = (WeakEntry) this.referenceQueue.poll()) == null)
				break;
			int index = stale.hash * 660851203 & this.table.length - 1;
			WeakEntry entry = this.table[index];
			if (stale == entry)
				this.table[index] = stale.next;
			else {
				while (entry != null && stale != entry.next)
					entry = entry.next;
				// A stale entry not found in its chain was already unlinked, for example by
				// remove, so it is skipped without reducing the size again.
				if (entry == null)
					continue;
				entry.next = stale.next;
			}
			this.size -= 141394049;
		}
	}

	void rehash() {
		WeakEntry[] oldTable = this.table;
		// Same doubling and relinking as resize.
		this.table = new WeakEntry[oldTable.length * 2];
		WeakEntry[] entries = oldTable;
		for (int i = 0; i < entries.length; i++) {
			WeakEntry nextEntry;
			for (WeakEntry entry = entries[i]; entry != null; entry = nextEntry) {
				nextEntry = entry.next;
				int index = 660851203 * entry.hash & this.table.length - 1;
				entry.next = this.table[index];
				this.table[index] = entry;
			}
		}
	}

	void purgeStale() {
		for (;;) {
			WeakEntry entry;
			if ((entry = (WeakEntry) this.referenceQueue.poll()) == null)
				break;
			int i = entry.hash * 660851203 & this.table.length - 1;
			WeakEntry previous = this.table[i];
			if (entry == previous) {
				this.table[i] = entry.next;
				this.size -= 141394049;
			} else {
				while (previous != null && entry != previous.next)
					previous = previous.next;
				// As in expungeStale, an entry no longer in its chain does not reduce the size.
				if (previous == null)
					continue;
				previous.next = entry.next;
				this.size -= 141394049;
			}
		}
	}

	static final void flushPending(ScriptState scriptState, int i) {
		// The script state is not used; the call only flushes CurveDrawer.instance.
		CurveDrawer.instance.flush(-1311833255);
	}

	public static void invokeDialog(int type, int id, String title, String message, String confirm, String cancel,
			LayoutMode layout, int unused) {
		// Forwards to DialogHandler.openDialog with null and -1 for the two arguments this method
		// does not take.
		DialogHandler.openDialog(type, id, title, message, confirm, cancel, null, -1, layout, -685508218);
	}

	static final void formatUtcTime(ScriptState scriptState, byte i) {
		scriptState.objectStack[-1 + (scriptState.objectStackPointer -= 1703722911)
				* 201286561] = Region2
						.formatTime(scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
								* -524809437] * 60000L, ClientConstants.language.getId((byte) -54), true, 2135701759)
				+ " UTC";
	}
}
