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
    * The model of the first item held, for components that show an inventory.
    */
   AbstractModel buildModel(RenderContext context, int flags, AnimationPlayer player, int variant, boolean alternate, CacheHolder appearance, byte dummy) {
      for (int slot = 0; slot < this.itemIds.length; ++slot) {
         if (this.itemIds[slot] >= 0) {
            ItemDefinitions item = (ItemDefinitions) DefinitionLoaders.itemLoader.getDefinition(this.itemIds[slot], 0);
            return item.buildModel(context, flags, this.counts[slot], appearance, player, 0, 0, 0, 0, 0);
         }
      }
      return null;
   }
}
