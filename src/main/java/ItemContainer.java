/**
 * The items of an inventory, by slot: their ids (-1 for an empty slot) and amounts.
 */
public class ItemContainer extends ComponentNode {
   int[] itemIds;
   int[] counts;

   ItemContainer(int size) {
      this.itemIds = new int[size];
      this.counts = new int[size];
      for (int i = 0; i < size; ++i) {
         this.itemIds[i] = -1;
      }
   }

   /**
    * The held items worn together as a look, for components that show an inventory.
    */
   AbstractModel buildModel(RenderContext context, int flags, AnimationPlayer player, int variant, boolean alternate, CacheHolder appearance, byte dummy) {
      EquipmentLook look = new EquipmentLook();
      look.slotKeys = this.itemIds;
      return look.buildModel(context, flags, player, variant, alternate, appearance, dummy);
   }
}
