/**
 * Closes sub-interfaces: the node leaves the open table, and the interface's own sub-interfaces
 * close with it.
 */
public class InterfaceManager {
   /** The interface input state the scripts test: the axis binding it waits on, if any. */
   static InterfaceManager current = new InterfaceManager();
   Sprite2 widget;

   static void closeInterface(InterfaceNode node, boolean closeChildren, boolean keepLoaded, byte dummy) {
      int interfaceId = node.interfaceId * -2031022099;
      node.unlink((byte) 8);
      if (closeChildren) {
         for (InterfaceNode child = (InterfaceNode) client.openInterfaces.first(0); child != null; child = (InterfaceNode) client.openInterfaces.next(0)) {
            if ((int) (child.key >> 16) == interfaceId) {
               closeInterface(child, true, keepLoaded, dummy);
               child = (InterfaceNode) client.openInterfaces.first(0);
               if (child == null) {
                  break;
               }
            }
         }
      }
      if (!keepLoaded) {
         ObjectDefinitions.unloadIfAbsent(interfaceId);
      }
      GraphicsResourceProvider.resetFlags((byte) 0);
   }
}
