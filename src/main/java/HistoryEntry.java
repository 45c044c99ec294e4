/**
 * One chat history line: its type, sender id and name, the texts, an extra value and the layout it
 * is shown with.
 */
public class HistoryEntry extends CacheableNode {
   int type;
   int id;
   String name;
   String text1;
   String text2;
   String text3;
   String text4;
   int extra;
   LayoutMode layout;

   HistoryEntry(int type, int id, String name, String text1, String text2, String text4, int extra, String text3, LayoutMode layout) {
      this.reinitialize(type, id, name, text1, text2, text4, extra, text3, layout, (byte) 1);
   }

   void reinitialize(int type, int id, String name, String text1, String text2, String text4, int extra, String text3, LayoutMode layout, byte dummy) {
      this.type = type;
      this.id = id;
      this.name = name;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.extra = extra;
      this.layout = layout;
   }

   /**
    * Takes the entry out of the recency queue before it is reused.
    */
   void reset(byte dummy) {
      this.unlinkFromQueue(dummy);
   }
}
