/** The last webcam frame the SDK handed over, as packed ARGB rows. */
public class TwitchWebcamFrameData {
   int width;
   int height;
   int[] buffer;

   int getWidth() {
      return this.width;
   }

   int getHeight() {
      return this.height;
   }

   /** Mirrors the frame left to right. */
   void mirrorHorizontally() {
      for(int y = 0; y < this.height; ++y) {
         for(int left = y * this.width, right = left + this.width - 1; left < right; ++left, --right) {
            int swap = this.buffer[left];
            this.buffer[left] = this.buffer[right];
            this.buffer[right] = swap;
         }
      }
   }

   /** Flips the frame top to bottom. */
   void flipVertically() {
      int[] row = new int[this.width];

      for(int top = 0, bottom = this.height - 1; top < bottom; ++top, --bottom) {
         System.arraycopy(this.buffer, top * this.width, row, 0, this.width);
         System.arraycopy(this.buffer, bottom * this.width, this.buffer, top * this.width, this.width);
         System.arraycopy(row, 0, this.buffer, bottom * this.width, this.width);
      }
   }
}
