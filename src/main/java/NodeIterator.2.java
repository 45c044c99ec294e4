import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * Walks the owner's nodes by position. next(), nextNode() and fetchNextNode() behave the same
 * apart from the byte passed to loadNode. Removal always throws.
 */
class NodeIterator implements Iterator {

   AxisCodecSub1Sub2 owner;
   int                    index;
   public static DefinitionCache2Sub5 definitionCache;


   NodeIterator(AxisCodecSub1Sub2 owner) {
      this.owner = owner;
   }

   @Override
   public boolean hasNext() {
      // Iteration ends once the position reaches the owner's reported size. The hasMore* methods
      // repeat this test.
      return this.index * -1947444897 < this.owner.getSize(-1459155593);
   }

   public Object nextNode() {
      // The counter is stepped before the lookup. The trailing -1 then reads the slot just stepped
      // past.
      this.index += 1695957663;
      int nodeIndex = this.index * -1947444897 - 1;
      ClientComponentNode node = (ClientComponentNode)this.owner.nodeTable.getNode(nodeIndex);
      // A node missing from the table is loaded through the owner rather than returned as null.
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
      ClientComponentNode node = (ClientComponentNode)this.owner.nodeTable.getNode(nodeIndex);
      return node != null?node:this.owner.loadNode(nodeIndex, (byte)106);
   }

   @Override
   public Object next() {
      this.index += 1695957663;
      int nodeIndex = this.index * -1947444897 - 1;
      ClientComponentNode node = (ClientComponentNode)this.owner.nodeTable.getNode(nodeIndex);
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

   static final void runStringCommand(ScriptState state, int dummy) {
      // Pops one string off the object stack and sends it out as a string packet.
      String value = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      SoundPanCalculator.sendStringPacket(value, -901462418);
   }

   static final void sendByteCommand(ScriptState state, int dummy) {
      // Pops one int and writes it into a SEND_BYTE packet on the active writer.
      int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      SocketWriter writer = OverlayMapStore.pickActiveSlot(-378631941);
      OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.SEND_BYTE, writer.outputStream, 2040980110);
      packet.stream.writeByte(value, -2010484463);
      writer.preparePacket(packet, -1797718470);
   }

   static final void pushZeroInt(ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
   }

   /**
    * True only when java.net.URL accepts the string. Null gives false without throwing.
    */
   static boolean isValidUrl(String url, byte dummy) {
      if(url == null) {
         return false;
      } else {
         try {
            new URL(url);
            return true;
         } catch (MalformedURLException exception) {
            return false;
         }
      }
   }
}
