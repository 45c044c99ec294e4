/**
 * Draws an interface opened inside a component, once it is loaded, with the component's clip and
 * offsets.
 */
public class SubInterfaceRenderer {
   static void applyWidgetFlags(int interfaceId, int left, int top, int right, int bottom, int x, int y, int rectIndex, int dummy) {
      if (InterfaceLoader.isAvailable(interfaceId, null, 295957201)) {
         PanelHost.drawWidgetTree(ObjectDefinitions.scriptContexts[interfaceId].getRoot(-1018757388), -1, left, top, right, bottom, x, y, rectIndex, rectIndex < 0, 0);
      }
   }
}
