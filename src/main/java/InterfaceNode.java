/**
 * A sub-interface opened inside a component, keyed by that component's id.
 */
public class InterfaceNode extends Node {
   int interfaceId;
   int type;

   InterfaceNode(int interfaceId, int type) {
      this.interfaceId = interfaceId * 1784522213;
      this.type = type;
   }

   /**
    * False once the node has been taken out of the open-interface table.
    */
   boolean isActive(int dummy) {
      return this.isLinked();
   }
}
