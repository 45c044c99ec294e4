/**
 * What a component opens as an interface: its id and name.
 */
public class WidgetData {
   int interfaceId;
   String interfaceName;

   WidgetData(int interfaceId, String interfaceName) {
      this.interfaceId = interfaceId * -11097167;
      this.interfaceName = interfaceName;
   }

   String getInterfaceName(int dummy) {
      return this.interfaceName;
   }
}
