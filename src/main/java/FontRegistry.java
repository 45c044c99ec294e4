/** Holds the bold font (b12). */
public class FontRegistry {
	static AbstractFontRenderer fontRenderer;
}
