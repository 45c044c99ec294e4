/**
 * The widget list and offsets (unusedCounter x, cacheSize y) a dragged widget was found in while drawing, for drawing it on top.
 */
public class DragContext {
   static ObjectDefinitions[] draggedWidgets;
   static int unusedCounter;
   static int cacheSize;
}
