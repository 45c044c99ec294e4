/**
 * Keeps nodes findable by long key in an IntNodeList table while a LinkedQueue holds them in the
 * order they were added or read. put hands off to updateEntry, which counts down a free-slot
 * counter and, once that reaches zero, takes a node off the queue's head before inserting. get
 * passes each hit to queue.add again. Each of the five reset methods performs the same work: empty
 * both structures, create a new sentinel and set the counter again from capacity. The static
 * helpers at the end work on the shared CacheManager cache and the script int stack.
 */
public final class ObjectCache {

   CacheableNode sentinel;
   LinkedQueue queue;
   int pendingTicks;
   int capacity;
   IntNodeList table;
   static DefinitionCache2 varbitLoader;


   public void put(CacheableNode entry, long key) {
      updateEntry(entry, key);
   }

   public void updateEntry(CacheableNode entry, long key) {
      // no free slot left: evict the oldest entry, skipping the sentinel
      if(this.pendingTicks * -314319761 == 0) {
         // The head node is unlinked through both unlink and unlinkFromQueue; if that node is the
         // sentinel, the next head is taken too, so the sentinel alone never counts as the evicted
         // entry.
         CacheableNode newEntry = this.queue.peekFirst((byte)11);
         newEntry.unlink((byte)8);
         newEntry.unlinkFromQueue((byte)97);
         if(this.sentinel == newEntry) {
            newEntry = this.queue.peekFirst((byte)22);
            newEntry.unlink((byte)8);
            newEntry.unlinkFromQueue((byte)6);
         }
      } else {
         // A slot is still free, so the counter just drops by one and nothing leaves the cache.
         this.pendingTicks -= 1947271823;
      }

      // The entry goes into both structures; the queue is where later evictions read from with
      // peekFirst.
      this.table.put(entry, key);
      this.queue.add(entry, 718291471);
   }

   public void reset() {
      this.queue.clear(1674119659);
      this.table.clear((byte)-12);
      this.sentinel = new CacheableNode();
      this.pendingTicks = this.capacity * -380039849;
   }

   public void resetTo(int unused) {
      this.queue.clear(1917970095);
      this.table.clear((byte)-104);
      this.sentinel = new CacheableNode();
      this.pendingTicks = this.capacity * -380039849;
   }

   public void resetCache() {
      this.queue.clear(1898768919);
      this.table.clear((byte)14);
      this.sentinel = new CacheableNode();
      this.pendingTicks = this.capacity * -380039849;
   }

   public void resetAll() {
      this.queue.clear(1384205241);
      this.table.clear((byte)-7);
      this.sentinel = new CacheableNode();
      this.pendingTicks = this.capacity * -380039849;
   }

   /**
    * A miss returns null and changes nothing; a hit is handed to queue.add again, so reads as well
    * as writes shape the queue order.
    */
   public CacheableNode get(long key) {
      CacheableNode entry = (CacheableNode)this.table.get(key);
      if(entry != null) {
         this.queue.add(entry, 718291471);
      }

      return entry;
   }

   public ObjectCache(int capacity) {
      this.sentinel = new CacheableNode();
      this.queue = new LinkedQueue();
      this.capacity = 1027848585 * capacity;
      // The free counter starts from the capacity, so evictions begin only after it has counted
      // down through the first puts.
      this.pendingTicks = capacity * 1947271823;
      // table size: the smallest power of two that is at least half the capacity
      int num;
      for(num = 1; num + num < capacity; num += num) {
         ;
      }

      this.table = new IntNodeList(num);
   }

   public void resetInstance() {
      this.queue.clear(1928944129);
      this.table.clear((byte)-29);
      this.sentinel = new CacheableNode();
      this.pendingTicks = this.capacity * -380039849;
   }

   public static InfoEntry lookupEntry(int key, byte val) {
      // Widens the int key to long for the shared cache; the argument val takes no part. Returns
      // null on a miss; the cast throws ClassCastException if the stored node is not an InfoEntry.
      return (InfoEntry)CacheManager.cache.get((long)key);
   }

   static final void pushCharacterValue(ScriptState packet, int value) {
      // Pops one int, resolves it through NodeList.lookup and pushes the result into the same
      // slot, so the stack depth ends unchanged.
      int key = packet.intStack[(packet.intStackPointer -= 1542421643) * -524809437];
      packet.intStack[(packet.intStackPointer += 1542421643) * -524809437 - 1] = NodeList.lookup.resolve(key, (byte)-58);
   }

   static final void executeInterfaceOpen(ScriptState packet, int value) {
      // Pops a widget id, fetches its cached definition and queues that definition's script with
      // the current state.
      int id = packet.intStack[(packet.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, -1687193811);
      WidgetSequenceStep.WidgetSequenceStep_queueWidgetScript(definition, packet, -1662874840);
   }

   static boolean isCategoryKey(int keyCode, int unused) {
      // True only for key codes 2, 8, 15, 16, 17, 58 and 59; every other code gives false.
      return keyCode != 59 && 2 != keyCode && 8 != keyCode && 17 != keyCode && keyCode != 15 && 16 != keyCode && 58 != keyCode?false:true;
   }
}
