/**
 * The metrics the menu lays itself out with: the menu font's once loaded, else the chat font's.
 */
public class FontLoader {
   static FontMetrics getFontMetrics(int dummy) {
      return MenuFontMetrics.metrics != null ? MenuFontMetrics.metrics : AccountAppeal.fontMetrics;
   }
}
