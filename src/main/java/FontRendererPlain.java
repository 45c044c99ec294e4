/**
 * The alpha a screen fade started from.
 */
public class FontRendererPlain {
   static int startAlpha;
}
