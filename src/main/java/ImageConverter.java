import java.awt.image.BufferedImage;

/**
 * Converts decoded images to pixel arrays and measures menu rows.
 */
public class ImageConverter {
   static int[] toPixels(BufferedImage image, int dummy) {
      int width = image.getWidth();
      int height = image.getHeight();
      return image.getRGB(0, 0, width, height, null, 0, width);
   }

   /**
    * A collapsed group's row shows its target and leaves room for the submenu arrow.
    */
   static int measureComponentWidth(MenuGroup group, FontMetrics metrics, int dummy) {
      return metrics.measureWidth(group.name, 324084682) + 15;
   }
}
