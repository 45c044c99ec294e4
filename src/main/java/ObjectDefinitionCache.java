import java.awt.Canvas;

/**
 * Makes ObjectDefinition2 the definition type for a DefinitionCacheBase. Every class getter
 * returns ObjectDefinition2.class, and each factory builds a new ObjectDefinition2 tied to this
 * cache and the given source, so created definitions share the inherited archive and LRU cache.
 * The static renderMarkers drains the pending playback queue. It draws each entry straight to the
 * caller's renderer, or, when the idle-animation preference is non-zero, through a small offscreen
 * renderer that it creates once and keeps in ResourceLoader.
 */
public class ObjectDefinitionCache extends DefinitionCacheBase implements EntryStore {

    public Class getDefinitionClass() {
        return ObjectDefinition2.class;
    }

    @Override
    public CacheDefinition createInstance(int id, DefinitionSource source, byte i) {
        return new ObjectDefinition2(id, this, source);
    }


    public Class getDefinitionType(byte i) {
        return ObjectDefinition2.class;
    }

    public Class getInstanceClass() {
        return ObjectDefinition2.class;
    }

    ObjectDefinitionCache(ArchiveCache archive) {
        super(archive);
    }

    public CacheDefinition newInstance(int id, DefinitionSource source) {
        return new ObjectDefinition2(id, this, source);
    }

    public CacheDefinition newInstanceAlt(int id, DefinitionSource source) {
        return new ObjectDefinition2(id, this, source);
    }

    public CacheDefinition newInstanceB(int id, DefinitionSource source) {
        return new ObjectDefinition2(id, this, source);
    }

    public CacheDefinition newInstanceC(int id, DefinitionSource source) {
        return new ObjectDefinition2(id, this, source);
    }

    /**
     * Every drained entry is unlinked once it is drawn, so the queue is empty when either loop
     * ends. When the queue starts empty nothing runs, including the resetFlags call.
     */
    static void renderMarkers(RenderContext renderer, int i) {
        if (ResourceLoader.pendingNodes.size() != 0) {
            if (ObjectKind.preferences.idleAnimations.getValue(-296361487) == 0) {
                PlaybackEntry effect = (PlaybackEntry) ResourceLoader.pendingNodes.first(-1463731357);

                while (effect != null) {
                    // The caller's renderer is passed as both targets here. Looping entries get
                    // the local player's cache holder and others get null.
                    BoundedValueTracker.definitionCache.createAnimatedRenderable(renderer, renderer, 1948899779 * effect.startFrame, 952148287 * effect.startTime, effect.endTime * 232212723, effect.delay * 84423393, false, false, effect.repeatCount * -2090807325, EntityScriptOps.fontRenderer, effect.looping ? ScriptTable.localPlayer.cacheHolder : null, StartupState.defaults, 330544405);
                    effect.unlink((byte) 8);
                    effect = (PlaybackEntry) ResourceLoader.pendingNodes.next((byte) 126);
                }

                // Runs only on the direct path, after every entry has been consumed.
                GraphicsResourceProvider.resetFlags((byte) -92);
            } else {
                // Lazily create an offscreen renderer on a small canvas
                if (ResourceLoader.renderContext == null) {
                    // The 36x32 canvas is built only when no context exists yet. The font is
                    // created in the same step, so it exists whenever the context does, and later
                    // calls reuse both.
                    Canvas canvas = new Canvas();
                    canvas.setSize(36, 32);
                    ResourceLoader.renderContext = ModeType2.createRenderer(0, canvas, SoundPanCalculator.renderContext, AbstractDataStore.textureProvider, ClientScriptOps2.definitionCache, EntityCollisionChecker.rendererResources, ClientScriptUtil.rendererTextures, RenderArchiveHolder.renderArchive, 0, 1035482426);
                    ResourceLoader.fontRenderer = ResourceLoader.renderContext.createFont(ArchiveHolder.resolve(ArchiveHolder.fontArchive, -1940262433 * ConfigIds.fontSetId, 0, -356804845), ArchiveLookup.getFontKey(ScriptOps.spriteArchive, -1940262433 * ConfigIds.fontSetId), true);
                }

                PlaybackEntry effect = (PlaybackEntry) ResourceLoader.pendingNodes.first(-1954744018);

                while (effect != null) {
                    // Offscreen path: the shared context and its font do the drawing, and the
                    // caller's renderer goes in as the second argument.
                    BoundedValueTracker.definitionCache.createAnimatedRenderable(ResourceLoader.renderContext, renderer, effect.startFrame * 1948899779, 952148287 * effect.startTime, effect.endTime * 232212723, effect.delay * 84423393, false, false, -2090807325 * effect.repeatCount, ResourceLoader.fontRenderer, effect.looping ? ScriptTable.localPlayer.cacheHolder : null, StartupState.defaults, -920849285);
                    effect.unlink((byte) 8);
                    effect = (PlaybackEntry) ResourceLoader.pendingNodes.next((byte) 41);
                }
            }
        }
    }
}
