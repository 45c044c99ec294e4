/**
 * The menu's own font, loaded on first draw.
 */
public class MenuFont {
   static AbstractFontRenderer font;
}
