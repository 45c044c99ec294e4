/**
 * The menu entries that act on one target, shown as one row with a submenu when the menu is
 * collapsed.
 */
public class MenuGroup extends CacheableNode {
   String name;
   LinkedQueue entries = new LinkedQueue();
   int size;

   MenuGroup(String name) {
      this.name = name;
   }

   /**
    * Returns true when this is the group's first entry, so the group still has to be placed in
    * the group list. The newest entry goes first, as the flat menu draws it above the older ones.
    */
   boolean add(MenuEntry entry) {
      NodeQueueUtil.insertBefore(entry, this.entries.sentinel.nextDual, -239546341);
      this.size += 833249697;
      return this.size * -430587295 == 1;
   }

   /**
    * Returns true when entries remain, so the group must be put back in order; an emptied group
    * leaves the menu.
    */
   boolean remove(MenuEntry entry, int dummy) {
      entry.unlinkFromQueue((byte) 8);
      this.size -= 833249697;
      if (this.size * -430587295 > 0) {
         return true;
      }
      this.unlinkFromQueue((byte) 8);
      this.unlink((byte) 8);
      MenuInputHandler.groupCount -= -1183906891;
      return false;
   }

   /** The entry the group was placed with, its oldest: the newer ones go first in the submenu. */
   MenuEntry getKey(int dummy) {
      return this.entries.sentinel.previousDual == this.entries.sentinel ? null : (MenuEntry) this.entries.sentinel.previousDual;
   }

   void detach(byte dummy) {
      this.unlinkFromQueue(dummy);
   }

   static int rank(MenuEntry entry) {
      int opcode = entry == null ? 1000 : entry.opcode * -341418693;
      if (opcode >= 1000) {
         return 2;
      }
      return opcode == 59 || opcode == 2 || opcode == 8 || opcode == 17 || opcode == 15 || opcode == 16 || opcode == 58 ? 0 : 1;
   }
}
