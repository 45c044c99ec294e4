/**
 * Abstract base for definition stores that keeps the archive given to its constructor and a
 * 20-entry LruCache. Its instance methods are thin wrappers that clear, flush or remove an entry
 * by id on that cache. Each wrapper runs inside a block synchronized on the cache object, so calls
 * from different threads don't interleave on it. It also carries unrelated static helpers: a
 * script op that pushes an item's inventory option text, a setter that points many global loader
 * fields at one ResourceCache, and a chat-message shortcut.
 */
public abstract class DefinitionCacheBase {

    ArchiveCache archiveCache;
    /**
     * Shared lock as well as storage: every wrapper below synchronizes on this object, so
     * replacing it would leave callers locking different monitors.
     */
    LruCache cache = new LruCache(20);

    /**
     * The int parameter is not used; the call is the same clear as in clearCache.
     */
    void clearEntries(int i) {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    void flushEntries(int i) {
        synchronized (this.cache) {
            this.cache.flush(578742692);
        }
    }

    void clearCache() {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    /**
     * Drops the cached entry for id; nothing is stored, and i is not used.
     */
    void setEntryAt(int id, int i) {
        synchronized (this.cache) {
            this.cache.remove(id, -562233450);
        }
    }

    void flushCache() {
        synchronized (this.cache) {
            this.cache.flush(900854151);
        }
    }

    void purgeEntries() {
        synchronized (this.cache) {
            this.cache.flush(816881409);
        }
    }

    void removeEntry(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -1521854322);
        }
    }

    void removeEntryById(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, 498109404);
        }
    }

    DefinitionCacheBase(ArchiveCache archive) {
        this.archiveCache = archive;
    }

    void clearAllEntries() {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    void clearStash() {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    /**
     * Pops two ints, the item id and then the option index, and pushes one string. Index 1..5 maps
     * to inventoryOptions[0..4], so index 3 pushes inventoryOptions[2]. An index outside 1..5 or a
     * null slot pushes "" instead. The definition is fetched before the range check, so the lookup
     * runs even for a bad index.
     */
    static final void pushItemOption(ScriptState state, byte i) {
        state.intStackPointer -= -1210124010;
        int itemId = state.intStack[-524809437 * state.intStackPointer];
        int optionIndex = state.intStack[state.intStackPointer * -524809437 + 1];
        ItemDefinitions definition = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(itemId, -1083797089);
        if (optionIndex >= 1 && optionIndex <= 5 && definition.inventoryOptions[optionIndex - 1] != null) {
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = definition.inventoryOptions[optionIndex - 1];
        } else {
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        }
    }

    public static void setCurrentScene(ResourceCache scene, byte i) {
        AnimationPlayer.currentScene = scene;
        // The same sequence loader under the names its other readers give it.
        DefinitionLoaders.animationLoader = AnimationLoader.animationCache = scene;
        AnimationPlayer.definitionCache = scene;
        // Any code reading any of these globals afterwards sees the same scene object.
        Caches.animationCache = Caches.animationDefinitionLoader = Caches.animationDefinitions = Caches.animationLoader = Caches.bitmapLoader = scene;
    }

    /**
     * The message goes in the last text slot, with empty strings for the other three and null for
     * the extra object.
     */
    public static void addChatMessage(int type, String message, int i) {
        IdentityWeakCache.invokeDialog(type, 0, "", "", "", message, null, -1858461487);
    }
}
