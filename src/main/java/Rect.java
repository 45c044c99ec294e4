/**
 * Sets the client's scene view rectangle.
 */
public class Rect {
   /**
    * The view's zoom goes from viewportScaleX at heights up to viewportMinScale to viewportScaleY
    * at viewportMaxScale and above; viewSize (half the focal length) is that zoom per 512 pixels
    * of width.
    */
   static void setBounds(int x, int y, int width, int height, boolean redraw, byte dummy) {
      client.viewX = x * -1947552953;
      client.viewY = y * -1290615439;
      client.viewportHeight = width * -193266657;
      client.viewHeight = height * 1177982575;
      int span = client.viewportMaxScale - client.viewportMinScale;
      int zoom = client.viewportScaleX;
      if (span > 0 && height > client.viewportMinScale) {
         zoom += (client.viewportScaleY - client.viewportScaleX) * (Math.min(height, client.viewportMaxScale) - client.viewportMinScale) / span;
      }
      client.viewSize = zoom * width / 512 * -869563597;
      if (redraw) {
         GraphicsResourceProvider.resetFlags((byte) 0);
      }
   }
}
