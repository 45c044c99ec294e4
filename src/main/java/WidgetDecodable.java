/**
 * A widget-side definition decoded from the cache.
 */
public interface WidgetDecodable {
   public void decode(RSByteBuffer buffer, byte i);

   public void computeBoundsFor(int i);

   public void computeBounds();

   public void decodeAll(RSByteBuffer buffer);
}
