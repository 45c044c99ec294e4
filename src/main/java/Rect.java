/**
 * Sets the client's scene view rectangle.
 */
public class Rect {
   static void setBounds(int x, int y, int width, int height, boolean redraw, byte dummy) {
      client.viewX = x * -1947552953;
      client.viewY = y * -1290615439;
      client.viewportHeight = width * -193266657;
      client.viewHeight = height * 1177982575;
      if (redraw) {
         GraphicsResourceProvider.resetFlags((byte) 0);
      }
   }
}
