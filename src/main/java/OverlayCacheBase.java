/**
 * Base for overlay definition stores that keeps the archive and a 20-entry LruCache, both of which
 * OverlayDefinition reads and fills directly. Its flush, clear and remove-by-id wrappers each
 * synchronize on the cache object. Static helpers refresh the webcam sprite and run three script
 * ops that read or push values on a ScriptState int stack.
 */
public abstract class OverlayCacheBase {

    ArchiveCache archive;
    /**
     * Keyed by archive file id; OverlayDefinition puts the sprites it builds here.
     */
    LruCache cache = new LruCache(20);
    static int instanceCount;

    void clearAll() {
        synchronized (this.cache) {
            this.cache.flush(359406465);
        }
    }

    void clearStash(byte i) {
        synchronized (this.cache) {
            this.cache.flush(-102282043);
        }
    }

    /**
     * Removes the entry for id; nothing is stored, and i is not used.
     */
    void putEntry(int id, int i) {
        synchronized (this.cache) {
            this.cache.remove(id, -371755351);
        }
    }

    void clearCache(int i) {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    void removeEntry(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -125287078);
        }
    }

    void setEntry(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, 213517715);
        }
    }

    void flushAll() {
        synchronized (this.cache) {
            this.cache.flush(1677040712);
        }
    }

    OverlayCacheBase(ArchiveCache archive) {
        this.archive = archive;
    }

    void removeById(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -1077646359);
        }
    }

    void removeEntryById(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -337191539);
        }
    }

    void clearEntries() {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    // Reuses the existing sprite when the frame size is unchanged
    static void refreshWebcamFrame(int i) {
        // With a 640x480 frame and a 640x480 sprite, the pixels are copied in place with a scan
        // width equal to the frame width. Any change in width or height builds a new sprite
        // instead.
        if (TwitchBridge.webcamSprite != null && TwitchBridge.webcamSprite.getWidth() == TwitchBridge.webcamFrame.width && TwitchBridge.webcamSprite.getHeight() == TwitchBridge.webcamFrame.height) {
            TwitchBridge.webcamSprite.setPixels(0, 0, TwitchBridge.webcamFrame.width, TwitchBridge.webcamFrame.height, TwitchBridge.webcamFrame.buffer, 0, TwitchBridge.webcamFrame.width);
        } else {
            TwitchBridge.webcamSprite = RenderHolder.renderer.createSpriteFromPixels(TwitchBridge.webcamFrame.buffer, 0, TwitchBridge.webcamFrame.width, TwitchBridge.webcamFrame.width, TwitchBridge.webcamFrame.height, false);
        }

    }

    /**
     * Uses the alternate frame when useAltFrame is set, then runs that frame's definitions and
     * context through WidgetScriptRunner.
     */
    static final void executeWidgetAction(ScriptState state, byte i) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions definition = frame.definitions;
        ScriptContext context = frame.context;
        WidgetScriptRunner.run(definition, context, state, (byte) 1);
    }

    /**
     * Pops an id, looks up its cached definition and pushes its mainModelId back, so the stack
     * depth is unchanged.
     */
    static final void pushWidgetIndex(ScriptState state, int i) {
        int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 970123667);
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -30035317 * definition.mainModelId;
    }

    /**
     * Pushes the particles preference value, growing the int stack by one.
     */
    static final void pushCounter(ScriptState state, int i) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.particles.getValue(595688453);
    }
}
