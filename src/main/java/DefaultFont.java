/** The font hitmarks use when their definition names none. */
public class DefaultFont {
	static AbstractFontRenderer font;
}
