/**
 * Every getter ignores its argument and returns one shared instance. The font getters switch
 * between the bold font (FontRegistry.fontRenderer) and fontSmall.
 */
final class GraphicsResourceProvider implements ResourceSupplier {
	@Override
	public RenderContext getRendererA() {
		return RendererHolder.rendererShared;
	}

	@Override
	public AbstractFontRenderer getFontByIndex(int i) {
		return FontRegistry.fontRenderer;
	}

	@Override
	public EntryCollection getSpriteSheet(int i) {
		return CollectionHolder.collectionShared;
	}

	@Override
	public AbstractFontRenderer getFontSecondary() {
		return FontMetrics.fontSmall;
	}

	@Override
	public AbstractFontRenderer getFontTertiary() {
		return FontMetrics.fontSmall;
	}

	@Override
	public AbstractFontRenderer getFontQuaternary() {
		return FontRegistry.fontRenderer;
	}

	@Override
	public AbstractFontRenderer getFontIndexed(int i) {
		return FontMetrics.fontSmall;
	}

	@Override
	public RenderContext getRendererB() {
		return RendererHolder.rendererShared;
	}

	@Override
	public RenderContext getRendererIndexed(byte i) {
		return RendererHolder.rendererShared;
	}

	@Override
	public EntryCollection getSpriteSheetB() {
		return CollectionHolder.collectionShared;
	}

	@Override
	public EntryCollection getSpriteSheetC() {
		return CollectionHolder.collectionShared;
	}

	@Override
	public AbstractFontRenderer getFontFallback() {
		return FontRegistry.fontRenderer;
	}

	static CachedSourceNode cachedSource;

	public static AnimationKey resolveKeyById(int id, byte i) {
		if (id == AnimationKey.keyA.id * -222478839)
			return AnimationKey.keyA;
		if (AnimationKey.keyB.id * -222478839 == id)
			return AnimationKey.keyB;
		// Any id other than those of keyA and keyB gives null.
		return null;
	}

	static final void pushObjectStore(ScriptState scriptstate, short i) {
		// Pops the top object into the local slot that localIndexes maps from the current seed.
		scriptstate.objectLocals[(scriptstate.intOperands
					  [(scriptstate.seed * 2062372493)])]
			= scriptstate.objectStack[((scriptstate
						    .objectStackPointer)
						   -= -1703722911) * 201286561];
	}

	static void resetFlags(byte i) {
		// Marks the first 112 flags dirty, so dirtyFlags needs at least 112 entries.
		for (int index = 0; index < 112; index++)
			client.dirtyFlags[index] = true;
	}
}
