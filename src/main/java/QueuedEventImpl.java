/**
 * A mouse event as the AWT listener records it.
 */
public class QueuedEventImpl extends QueuedEvent {
   int type;
   int x;
   int y;
   long time;
   int detail;

   /**
    * Stores the values as given, with no checks.
    */
   QueuedEventImpl(int type, int x, int y, long time, int detail) {
      this.type = type;
      this.x = x;
      this.y = y;
      this.time = time;
      this.detail = detail;
   }

   /**
    * Each getter ignores its argument and returns the field set at construction; nothing in this
    * class changes the fields later.
    */
   @Override
   public int getType(byte dummy) {
      return this.type;
   }

   @Override
   public int getX(int dummy) {
      return this.x;
   }

   @Override
   public int getY(int dummy) {
      return this.y;
   }

   @Override
   public long getTime(int dummy) {
      return this.time;
   }

   @Override
   public int getDetail(byte dummy) {
      return this.detail;
   }
}
