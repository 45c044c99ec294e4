/**
 * Drops a dragged component onto another: the drop target moves to the front of its parent's
 * draw order.
 */
public class WidgetLinker {
   static void linkWidgets(ObjectDefinitions dragged, ObjectDefinitions target, int dummy) {
      NewsFeed.linkWidget(ObjectDefinitions.scriptContexts[target.baseHashSeed * 1191272663 >> 16], target, 0);
      WidgetActionSender.markWidgetVisible(dragged, (byte) 0);
   }
}
