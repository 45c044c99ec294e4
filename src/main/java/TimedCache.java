/**
 * A cost-bounded cache whose entries sit both in a hash table, for lookup by key, and in a queue
 * ordered by use, while remaining tracks unspent capacity. Putting evicts from the queue head
 * until the new cost fits, and a hit moves to the tail with its age reset. The expire sweeps age
 * unflagged entries on each call and replace any older than maxAge with a CacheEntryCopy. Flagged
 * entries are dropped by the expire sweeps only once their value is null, and by the release
 * sweeps unconditionally.
 */
public class TimedCache {
   LinkedQueue queue = new LinkedQueue();
   int capacity;
   /**
    * Capacity not yet spent: storing subtracts an entry's cost, every unlink through release or a
    * sweep adds it back, and the clear methods restore the full capacity.
    */
   int remaining;
   IntNodeList table;

   public final void releaseFlagged() {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)-26); entry != null; entry = (TimedCacheEntry)this.queue.next(1162817519)) {
         if(entry.isFlagged()) {
            entry.unlink((byte)8);
            entry.setState((byte)21);
            this.remaining += entry.cost;
         }
      }

   }

   public final void clear() {
      this.queue.clear(2120622233);
      this.table.clear((byte)-11);
      this.remaining = this.capacity;
   }

   final void remove(HashableKey key) {
      // Walks the chain for the key's hash and releases only the first entry whose key matches.
      long hash = key.hashKey();

      for(TimedCacheEntry entry = (TimedCacheEntry)this.table.get(hash); entry != null; entry = (TimedCacheEntry)this.table.getNext((byte)115)) {
         if(entry.key.matchesKey(key)) {
            this.release(entry);
            break;
         }
      }

   }

   public final void put(Object value, HashableKey key) {
      this.putWithCost(value, key, 1);
   }

   final void putWithCost(Object value, HashableKey key, int cost) {
      // A single cost above the whole capacity could never fit, so it is refused outright.
      if(cost > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Dropping any entry already stored under the key first returns its cost, so replacing a
         // key does not charge twice.
         this.remove(key);
         this.remaining -= cost;

         // E.g. capacity 10 with 9 spent and cost 3 leaves -2, so the oldest entries are released
         // until at least 2 is freed.
         while(this.remaining < 0) {
            TimedCacheEntry oldest = (TimedCacheEntry)this.queue.removeFirst((byte)29);
            this.release(oldest);
         }

         CacheEntryValue entry = new CacheEntryValue(key, value, cost);
         this.table.put(entry, key.hashKey());
         this.queue.addLast(entry, 718291471);
         entry.age = 0L;
      }
   }

   public final void expireStale(int maxAge) {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)14); entry != null; entry = (TimedCacheEntry)this.queue.next(-547518039)) {
         if(entry.isFlagged()) {
            // A flagged entry is dropped only once its value is null; while it still holds a value
            // it stays.
            if(entry.getValue() == null) {
               entry.unlink((byte)8);
               entry.setState((byte)33);
               this.remaining += entry.cost;
            }
         } else if((entry.age += 8638072720721852147L) * -4293994920786341317L > maxAge) {
            CacheEntryCopy copy = new CacheEntryCopy(entry.key, entry.getValue(), entry.cost);
            this.table.put(copy, ((Node) entry).key * 2432536641669018133L);
            CharDecoder.requeue(copy, entry, -239546341);
            entry.unlink((byte)8);
            entry.setState((byte)8);
         }
      }

   }

   public final void reset() {
      this.queue.clear(1848760843);
      this.table.clear((byte)86);
      this.remaining = this.capacity;
   }

   /**
    * Same sweep as releaseFlagged.
    */
   public final void releaseFlaggedAlt() {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)114); entry != null; entry = (TimedCacheEntry)this.queue.next(-1302890605)) {
         if(entry.isFlagged()) {
            entry.unlink((byte)8);
            entry.setState((byte)45);
            this.remaining += entry.cost;
         }
      }

   }

   /**
    * Same sweep as expireStale.
    */
   public final void releaseAged(int maxAge) {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)-39); entry != null; entry = (TimedCacheEntry)this.queue.next(-1341974176)) {
         if(entry.isFlagged()) {
            if(entry.getValue() == null) {
               entry.unlink((byte)8);
               entry.setState((byte)58);
               this.remaining += entry.cost;
            }
         } else if((entry.age += 8638072720721852147L) * -4293994920786341317L > maxAge) {
            CacheEntryCopy copy = new CacheEntryCopy(entry.key, entry.getValue(), entry.cost);
            this.table.put(copy, ((Node) entry).key * 2432536641669018133L);
            CharDecoder.requeue(copy, entry, -239546341);
            entry.unlink((byte)8);
            entry.setState((byte)17);
         }
      }

   }

   public TimedCache(int capacity) {
      this.capacity = this.remaining = capacity;

      // table size: largest power of two whose double is not below the capacity
      int size;
      // E.g. capacity 100 grows size 1, 2, ... 64 and stops since 64+64 is not below 100; capacity
      // 1 or less keeps size 1.
      for(size = 1; size + size < capacity; size += size) {
         ;
      }

      this.table = new IntNodeList(size);
   }

   public final void releaseAllFlagged() {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)8); entry != null; entry = (TimedCacheEntry)this.queue.next(1011344629)) {
         if(entry.isFlagged()) {
            entry.unlink((byte)8);
            entry.setState((byte)74);
            this.remaining += entry.cost;
         }
      }

   }

   final void release(TimedCacheEntry entry) {
      // Null is ignored, so putWithCost can pass whatever removeFirst returns.
      if(entry != null) {
         entry.unlink((byte)8);
         entry.setState((byte)83);
         this.remaining += entry.cost;
      }

   }

   public final void expireAged(int maxAge) {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)-41); entry != null; entry = (TimedCacheEntry)this.queue.next(-431732270)) {
         if(entry.isFlagged()) {
            if(entry.getValue() == null) {
               entry.unlink((byte)8);
               entry.setState((byte)77);
               this.remaining += entry.cost;
            }
         } else if((entry.age += 8638072720721852147L) * -4293994920786341317L > maxAge) {
            CacheEntryCopy copy = new CacheEntryCopy(entry.key, entry.getValue(), entry.cost);
            this.table.put(copy, ((Node) entry).key * 2432536641669018133L);
            CharDecoder.requeue(copy, entry, -239546341);
            entry.unlink((byte)8);
            entry.setState((byte)96);
         }
      }

   }

   public final void resetAll() {
      this.queue.clear(1153071202);
      this.table.clear((byte)73);
      this.remaining = this.capacity;
   }

   public final Object get(HashableKey key) {
      long hash = key.hashKey();

      for(TimedCacheEntry entry = (TimedCacheEntry)this.table.get(hash); entry != null; entry = (TimedCacheEntry)this.table.getNext((byte)94)) {
         if(entry.key.matchesKey(key)) {
            Object value = entry.getValue();
            if(value != null) {
               // A flagged hit is replaced by a fresh CacheEntryValue at the queue tail and the
               // old entry unlinked; an unflagged hit just moves to the tail.
               if(entry.isFlagged()) {
                  CacheEntryValue fresh = new CacheEntryValue(key, value, entry.cost);
                  this.table.put(fresh, ((Node) entry).key * 2432536641669018133L);
                  this.queue.addLast(fresh, 718291471);
                  fresh.age = 0L;
                  entry.unlink((byte)8);
                  entry.setState((byte)59);
               } else {
                  this.queue.addLast(entry, 718291471);
                  entry.age = 0L;
               }

               return value;
            }

            // A matching entry whose value is gone is dropped and its cost returned, and the
            // search continues along the chain.
            entry.unlink((byte)8);
            entry.setState((byte)113);
            this.remaining += entry.cost;
         }
      }

      return null;
   }

   public final void releaseUnused() {
      for(TimedCacheEntry entry = (TimedCacheEntry)this.queue.first((byte)-57); entry != null; entry = (TimedCacheEntry)this.queue.next(-541527732)) {
         if(entry.isFlagged()) {
            entry.unlink((byte)8);
            entry.setState((byte)44);
            this.remaining += entry.cost;
         }
      }

   }
}
