/** Hands out the toolkit, fonts and sprite sheets to code that draws. */
public interface ResourceSupplier {
	RenderContext getRendererA();

	RenderContext getRendererB();

	RenderContext getRendererIndexed(byte index);

	AbstractFontRenderer getFontByIndex(int index);

	AbstractFontRenderer getFontSecondary();

	AbstractFontRenderer getFontTertiary();

	AbstractFontRenderer getFontQuaternary();

	AbstractFontRenderer getFontIndexed(int index);

	AbstractFontRenderer getFontFallback();

	EntryCollection getSpriteSheet(int index);

	EntryCollection getSpriteSheetB();

	EntryCollection getSpriteSheetC();
}
