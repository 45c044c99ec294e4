/**
 * Streaming resolutions, and the text of an id list appended to a menu row.
 */
public class TextBuilder implements Identifiable {
   /**
    * Three fixed resolutions whose ids run 0, 1, 2 in declaration order; getId returns that id.
    */
   static final TextBuilder LOW = new TextBuilder(0, 640, 360);
   static final TextBuilder MEDIUM = new TextBuilder(1, 1280, 720);
   static final TextBuilder HIGH = new TextBuilder(2, 1920, 1080);
   final int id;
   final int width;
   final int height;

   TextBuilder(int id, int width, int height) {
      this.id = id;
      this.width = width;
      this.height = height;
   }

   @Override
   public int getId() {
      return id;
   }

   static String format(int[] ids, int dummy) {
      return joinValues(ids, dummy);
   }

   /**
    * Puts a space before every value, so the text starts with a space; for example {3, 17} gives "
    * 3 17", and an empty array gives no text.
    */
   static String joinValues(int[] values, int dummy) {
      StringBuilder text = new StringBuilder();
      for (int value : values) {
         text.append(' ').append(value);
      }
      return text.toString();
   }
}
