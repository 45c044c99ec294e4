/*
 * Walks a ConfigNodeCache's entries by position, from 0 up to the owner's getSize. Each next call
 * advances the counter, then returns the node at the previous position from the owner's nodeCache,
 * or has the owner load it when the cache holds none. hasNext and its three twins make the same
 * size check, and nextNode and fetchNextNode repeat next. Removal is not supported.
 */
import java.util.Iterator;

class ConfigNodeIterator implements Iterator {

   ConfigNodeCache owner;
   /**
    * The position of the next node, held multiplied by a constant; change it only with the paired
    * constants used in next, or hasNext and next will disagree.
    */
   int                    index;


   ConfigNodeIterator(ConfigNodeCache owner) {
      this.owner = owner;
   }

   @Override
   public boolean hasNext() {
      return this.index * -1947444897 < this.owner.getSize(-1459155593);
   }

   public Object nextNode() {
      this.index += 1695957663;
      // The counter is advanced before the read, so subtracting one makes the first call read
      // position 0.
      int nodeIndex = this.index * -1947444897 - 1;
      ConfigComponent node = (ConfigComponent)this.owner.nodeCache.get(nodeIndex);
      // A cache miss goes to owner.loadNode instead of returning null.
      return node != null?node:this.owner.loadNode(nodeIndex, (byte)111);
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }

   public void unsupportedOperation() {
      throw new UnsupportedOperationException();
   }

   public Object fetchNextNode() {
      this.index += 1695957663;
      int nodeIndex = this.index * -1947444897 - 1;
      ConfigComponent node = (ConfigComponent)this.owner.nodeCache.get(nodeIndex);
      return node != null?node:this.owner.loadNode(nodeIndex, (byte)106);
   }

   @Override
   public Object next() {
      this.index += 1695957663;
      int nodeIndex = this.index * -1947444897 - 1;
      ConfigComponent node = (ConfigComponent)this.owner.nodeCache.get(nodeIndex);
      return node != null?node:this.owner.loadNode(nodeIndex, (byte)98);
   }

   public boolean hasMoreNodes() {
      return this.index * -1947444897 < this.owner.getSize(523305848);
   }

   public boolean hasMoreEntries() {
      return this.index * -1947444897 < this.owner.getSize(751659095);
   }

   public boolean hasMoreItems() {
      return this.index * -1947444897 < this.owner.getSize(1933113692);
   }
}
