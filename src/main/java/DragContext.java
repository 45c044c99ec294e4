/**
 * The widget list and offsets a dragged widget was found in while drawing, for drawing it on top.
 */
public class DragContext {
   static ObjectDefinitions[] draggedWidgets;
   static int offsetX;
   static int offsetY;
}
