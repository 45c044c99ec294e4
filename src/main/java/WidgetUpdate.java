/**
 * A change record of one kind and key (a component by hash, or a variable by id): up to three values
 * (stored times -1160527675, -746695815 and 153536719) or a text, applied on the next update pass.
 */
public class WidgetUpdate extends CacheableNode {
   int kind;
   long id;
   String text;
   int value1;
   int value2;
   int value3;

   int getType(int dummy) {
      return this.kind;
   }

   long getKey(int dummy) {
      return this.id;
   }
}
