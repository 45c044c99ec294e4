/** The font overhead chat is drawn with. */
public class ChatFont {
	static AbstractFontRenderer overheadFont;
}
