/**
 * The item definition store: the model archive, the param-type loader items read their params
 * through, whether members items keep their members data, the item model cache and the cache of
 * rendered inventory icons, and the options every new item starts from.
 */
public class ItemDefinitionContext implements EntryStore {

    Language language;
    boolean membersWorld;
    ArchiveCache modelArchive;
    CacheCallback configSource;
    DefinitionSource owner;
    int seed;
    String[] defaultInventoryOptions = new String[5];
    String[] defaultGroundOptions = new String[6];
    LruCache cache = new LruCache(50);
    LruCache iconCache = new LruCache(100);

    ItemDefinitionContext(ClientMode mode, Language language, boolean membersWorld, ArchiveCache modelArchive, CacheCallback configSource) {
        this.language = language;
        this.membersWorld = membersWorld;
        this.modelArchive = modelArchive;
        this.configSource = configSource;
        if (mode == ClientMode.STANDARD_MODE) {
            this.defaultGroundOptions[5] = Localizer.DEFAULT.getText(language, 914349681);
        }
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte dummy) {
        return new ItemDefinitions(id, source, this);
    }

    /**
     * Renders the inventory icon of item id (36 by 32): the count, outline width and shadow colour,
     * enlarged or not, with the count text drawn as countMode says. Icons are cached when cacheable.
     */
    Sprite createSprite(RenderContext context, RenderContext secondary, int id, int count, int outline, int shadow, boolean enlarged, boolean cacheable,
            int countMode, AbstractFontRenderer font, CacheHolder holder, ObjectDefinition3 defaults, DefinitionSource source, short dummy) {
        // A component asks for no shadow as -16777216 | 0: the icon render and this cache take it as none.
        shadow = (shadow & 0xffffff) == 0 ? 0 : shadow;
        long key = (long) id | (count & 0xffffffffL) << 16 | (long) outline << 48 | (long) (enlarged ? 1 : 0) << 50 | (long) countMode << 51
                | (long) context.contextId * 792928775 << 54;
        if (cacheable && shadow == 0 && holder == null) {
            synchronized (iconCache) {
                Sprite sprite = (Sprite) iconCache.get(key);
                if (sprite != null) {
                    return sprite;
                }
            }
        }
        // A stack shows the model of its count, as the item model component and the ground stacks do.
        ItemDefinitions item = ((ItemDefinitions) source.getDefinition(id, 0)).getVariant(count, 0);
        // The icon draws into its own 36 by 32 target, as the stage fade draws into its sprite, and
        // the camera its render sets is given back, so the canvas it was asked from is left as it was.
        Sprite target = context.createSprite(36, 32, true, (byte) 0);
        Framebuffer framebuffer = context.createFramebuffer();
        framebuffer.attach(0, target.getSurface());
        Matrix camera = new Matrix();
        camera.copy(context.getCameraTransform());
        context.bindFramebuffer(framebuffer, 0);
        int[] pixels = item.renderInventoryIcon(context, secondary, count, outline, shadow, enlarged, countMode, font, holder, defaults, 0);
        context.unbindFramebuffer(framebuffer, 0);
        context.setCamera(camera);
        if (pixels == null) {
            return null;
        }
        Sprite sprite = context.createSprite(pixels, 0, 36, 36, 32, 0);
        if (cacheable && shadow == 0 && holder == null) {
            synchronized (iconCache) {
                iconCache.put(sprite, key);
            }
        }
        return sprite;
    }

    Sprite createRenderable(RenderContext context, int id, int count, int outline, int shadow, int countMode, CacheHolder holder, byte dummy) {
        return createSprite(context, context, id, count, outline, shadow, false, true, countMode, EntityScriptOps.fontRenderer, holder, StartupState.defaults, owner, (short) 0);
    }

    Sprite createAnimatedRenderable(RenderContext context, RenderContext secondary, int id, int count, int outline, int shadow, boolean enlarged, boolean cacheable,
            int countMode, AbstractFontRenderer font, CacheHolder holder, ObjectDefinition3 defaults, DefinitionSource source, short dummy) {
        return createSprite(context, secondary, id, count, outline, shadow, enlarged, cacheable, countMode, font, holder, defaults, source, dummy);
    }

    void setIndex(int value, int dummy) {
        seed = value * 638358309;
    }

    void applySpriteFlag(boolean members, int dummy) {
        membersWorld = members;
    }

    void setCacheLimit(int limit, int dummy) {
        synchronized (cache) {
            cache.sweep(limit);
        }
        synchronized (iconCache) {
            iconCache.sweep(limit);
        }
    }

    void applyCacheLimit(int dummy) {
        synchronized (cache) {
            cache.clear();
        }
    }

    void clearEntries(int dummy) {
        synchronized (cache) {
            cache.clear();
        }
        flushBuffer(dummy);
    }

    void flushBuffer(int dummy) {
        synchronized (iconCache) {
            iconCache.clear();
        }
    }
}
