/**
 * One queued mouse event: its type (-1 motion, 0-2 press, 3-5 release, 6 wheel), position, time
 * and detail (click count or wheel rotation).
 */
public abstract class QueuedEvent extends Node {
   public abstract int getType(byte dummy);

   public abstract int getX(int dummy);

   public abstract int getY(int dummy);

   public abstract long getTime(int dummy);

   public abstract int getDetail(byte dummy);

   /**
    * Takes the event out of whatever list still holds it once its reader is done with it.
    */
   public void release(byte dummy) {
      this.unlink((byte) 8);
   }
}
