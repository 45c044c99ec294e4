/**
 * A widget-side definition decoded from the cache.
 */
public interface WidgetDecodable extends Definition {
   public void decode(RSByteBuffer buffer, byte i);

   public void computeBoundsFor(int i);

   public void computeBounds();

   public void decodeAll(RSByteBuffer buffer);

   @Override
   default void decodeLoop(RSByteBuffer buffer, byte dummy) {
      decode(buffer, dummy);
   }

   @Override
   default void onFrame(int dummy) {
      // The per-frame hook only recomputes bounds, passing its int on.
      computeBoundsFor(dummy);
   }
}
