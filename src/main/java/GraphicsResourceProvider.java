/**
 * Every getter ignores its argument and returns one shared instance: the current renderer, the
 * entry collection of the defaults archive, and a font. The font getters switch between the bold
 * font (FontRegistry.fontRenderer) and the small one (EntityScriptOps.fontRenderer).
 */
final class GraphicsResourceProvider implements ResourceSupplier {
	@Override
	public RenderContext getRendererA() {
		return RenderHolder.renderer;
	}

	@Override
	public AbstractFontRenderer getFontByIndex(int i) {
		// The index argument is ignored, so every index yields the same bold font.
		return FontRegistry.fontRenderer;
	}

	@Override
	public EntryCollection getSpriteSheet(int i) {
		return ClientStatics.entryCollection;
	}

	@Override
	public AbstractFontRenderer getFontSecondary() {
		return EntityScriptOps.fontRenderer;
	}

	@Override
	public AbstractFontRenderer getFontTertiary() {
		return EntityScriptOps.fontRenderer;
	}

	@Override
	public AbstractFontRenderer getFontQuaternary() {
		return FontRegistry.fontRenderer;
	}

	@Override
	public AbstractFontRenderer getFontIndexed(int i) {
		return EntityScriptOps.fontRenderer;
	}

	@Override
	public RenderContext getRendererB() {
		return RenderHolder.renderer;
	}

	@Override
	public RenderContext getRendererIndexed(byte i) {
		return RenderHolder.renderer;
	}

	@Override
	public EntryCollection getSpriteSheetB() {
		return ClientStatics.entryCollection;
	}

	@Override
	public EntryCollection getSpriteSheetC() {
		return ClientStatics.entryCollection;
	}

	@Override
	public AbstractFontRenderer getFontFallback() {
		return FontRegistry.fontRenderer;
	}

	static CachedSourceNode cachedSource;

	/**
	 * Compares id with keyA's id first, so keyA wins if both ids match. Any other id gives null.
	 */
	public static AnimationKey resolveKeyById(int id, byte i) {
		if (id == AnimationKey.keyA.id * -222478839)
			return AnimationKey.keyA;
		if (AnimationKey.keyB.id * -222478839 == id)
			return AnimationKey.keyB;
		return null;
	}

	static final void pushObjectStore(ScriptState scriptstate, short i) {
		// Stores a value from the object stack into the object local chosen by the current int
		// operand. The operand is picked by the scaled seed.
		scriptstate.objectLocals[(scriptstate.intOperands
					  [(scriptstate.seed * 2062372493)])]
			= scriptstate.objectStack[((scriptstate
						    .objectStackPointer)
						   -= -1703722911) * 201286561];
	}

	static void resetFlags(byte i) {
		// Sets dirty flags 0 through 111 to true. The array must hold at least 112 entries, or
		// this throws ArrayIndexOutOfBoundsException.
		for (int index = 0; index < 112; index++)
			client.dirtyFlags[index] = true;
	}
}
