/**
 * The metrics of the menu's own font.
 */
public class MenuFontMetrics {
   static FontMetrics metrics;
}
