/**
 * A change to a component or a variable sent by the server, applied on the next update pass: its
 * kind, the target key, and up to three values or a text.
 */
public class WidgetUpdate extends Node {
   int type;
   long targetKey;
   String text;
   int value1;
   int value2;
   int value3;

   WidgetUpdate(int type, long targetKey) {
      this.type = type;
      this.targetKey = targetKey;
   }

   int getType(int dummy) {
      return this.type;
   }

   long getKey(int dummy) {
      return this.targetKey;
   }
}
