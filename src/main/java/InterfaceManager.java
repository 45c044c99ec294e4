/**
 * Closes sub-interfaces: the node leaves the open table, the menu drops the options of its
 * components, and the interface's own sub-interfaces close with it.
 */
public class InterfaceManager {
   /** The interface input state the scripts test: the axis binding it waits on, if any. */
   static InterfaceManager current = new InterfaceManager();
   Sprite2 widget;

   static void closeInterface(InterfaceNode node, boolean closeChildren, boolean keepLoaded, byte dummy) {
      int interfaceId = node.interfaceId * -2031022099;
      node.unlink((byte) 8);
      DefaultVelocityCalculator.flushEntitiesAtPlane(interfaceId, 511806000);
      if (closeChildren) {
         // The nested close walks the same table, so the walk starts again after each close; the
         // caller's walk goes on where it was (the reset's loop walks the table while it closes).
         Node walkCursor = client.openInterfaces.walkCursor;
         int walkBucket = client.openInterfaces.walkBucket;
         for (InterfaceNode child = (InterfaceNode) client.openInterfaces.first(0); child != null;) {
            if ((int) (child.key * 2432536641669018133L >> 16) == interfaceId) {
               closeInterface(child, true, keepLoaded, dummy);
               child = (InterfaceNode) client.openInterfaces.first(0);
            } else {
               child = (InterfaceNode) client.openInterfaces.next(0);
            }
         }
         client.openInterfaces.walkCursor = walkCursor;
         client.openInterfaces.walkBucket = walkBucket;
      }
      if (closeChildren && !keepLoaded) {
         ObjectDefinitions.releaseEntry(interfaceId);
      }
      GraphicsResourceProvider.resetFlags((byte) 0);
   }
}
