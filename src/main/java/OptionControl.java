/**
 * The NPC definition store: the model archive, the caches of built NPC models and the options
 * every new definition starts from. showOptionNames decides whether the extra option names
 * (opcodes 150-154) are kept. Also holds the statics that recycle dropped render requests.
 */
public abstract class OptionControl implements EntryStore {

    ArchiveCache archive;
    ClientMode clientMode;
    boolean showOptionNames;
    int renderFlags;
    String[] defaultOptions = new String[6];
    LruCache modelCache = new LruCache(50);
    LruCache modelCacheAlt = new LruCache(5);

    OptionControl(boolean showOptionNames, ArchiveCache archive, Language language, ClientMode mode) {
        this.showOptionNames = showOptionNames;
        this.archive = archive;
        this.clientMode = mode;
        if (mode == ClientMode.STANDARD_MODE) {
            this.defaultOptions[5] = Localizer.DEFAULT.getText(language, 914349681);
        }
    }

    void setValue(int value, int dummy) {
        renderFlags = value * 533286703;
    }

    void setFlag(boolean flag, byte dummy) {
        showOptionNames = flag;
    }

    void reset(int dummy) {
        synchronized (modelCache) {
            modelCache.clear();
        }
        synchronized (modelCacheAlt) {
            modelCacheAlt.clear();
        }
    }

    void setLimit(int limit, byte dummy) {
        synchronized (modelCache) {
            modelCache.sweep(limit);
        }
        synchronized (modelCacheAlt) {
            modelCacheAlt.sweep(limit);
        }
    }

    void stop(int dummy) {
        reset(dummy);
    }

    static void process(EntityCollisionChecker request, byte dummy) {
        EntityCollisionChecker.recycleInstance(request);
    }

    static void release(EntityCollisionChecker request, byte dummy) {
        EntityCollisionChecker.recycleInstance(request);
    }

    static void refresh(byte dummy) {
        TwitchBridge.resetSessionState();
    }
}
