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
    * The width of an entry's row text: its option, then its target after a space.
    */
   static int measureEntryWidth(MenuEntry entry, FontMetrics metrics, int dummy) {
      String text = entry.option;
      if (entry.ownerName != null && entry.ownerName.length() > 0) {
         text = text + " " + entry.ownerName;
      }
      return metrics.measureWidth(text, 324084682);
   }

   /**
    * A collapsed group's row shows its target and leaves room for the submenu arrow.
    */
   static int measureComponentWidth(MenuGroup group, FontMetrics metrics, int dummy) {
      return metrics.measureWidth(group.name, 324084682) + 15;
   }
}
