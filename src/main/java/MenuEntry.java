/**
 * One right-click menu option: its text, cursor, action opcode and the arguments its action sends.
 */
public class MenuEntry extends CacheableNode {
   String option;
   String ownerName;
   int value;
   int opcode;
   int flags;
   long arg0;
   int kindId;
   int ownerId;
   boolean visible;
   boolean showCaret;
   boolean grouped;

   MenuEntry(String option, String target, int cursor, int opcode, int flags, long arg0, int arg1, int arg2, boolean visible, boolean showCaret, long key, boolean grouped) {
      this.option = option;
      this.ownerName = target;
      this.value = cursor * 1639381857;
      this.opcode = opcode * -61049869;
      this.flags = flags;
      this.arg0 = arg0 * 1913579670022987361L;
      this.kindId = arg1 * -252628523;
      this.ownerId = arg2 * 1671199825;
      this.visible = visible;
      this.showCaret = showCaret;
      this.key = key * -8991965426020565095L;
      this.grouped = grouped;
   }

   /**
    * An entry is highlighted under the mouse only while it has option text.
    */
   void tick(byte dummy) {
      this.visible = this.option != null && this.option.length() > 0;
   }
}
