/**
 * Drives a stage display loop on its own thread: each pass updates the current stage and, shortly
 * after a stage change, blends the previous stage into the new one off screen, then presents the
 * frame and sleeps out the rest of a 20 ms budget. The whole pass runs under the object's monitor,
 * and the synchronized setters take that same monitor. A refresh request or stage switch from
 * another thread therefore waits for the pass in progress and takes effect on the next one. The
 * volatile stop flag is read outside the lock and ends the loop only after the current pass and
 * its sleep finish. Title, source, index and sequence data are set together by configure and feed
 * the next-index calculations, and static helpers move values between script stacks and shared
 * client state.
 */
public class SequencedStageRunner implements Runnable {
    String sourceName;

    /**
     * Set by setStage to the stage being replaced and kept only while its fade runs; the first
     * frame past the fade calls its onTick and nulls it.
     */
    Stage previousStage;

    /**
     * While this is still a LoadingScreen, a frame only updates it, and skips the fade, the buffer
     * swap and the canvas resize check.
     */
    Stage currentStage = new LoadingScreen();

    /**
     * Cleared at the end of every frame that completes without an exception, so a request made
     * between frames is seen by exactly the next frame.
     */
    boolean refreshPending;

    /**
     * Holds the clock reading taken in setStage times a constant, and every reader multiplies by
     * 1707142366624206445L, so any new writer must store it with the same scaling.
     */
    long stageStartTime;

    /**
     * Changed by a fixed step at the start of each loop iteration and read back only through the
     * -12299331 multiplier.
     */
    int frameCounter;

    long creationTime;

    /**
     * Volatile because stop, shutdown and haltWithFlag write it without taking the monitor that
     * the loop holds for most of each pass.
     */
    volatile boolean stopped;

    String title;

    int stageIndex;

    Cache sequenceDef;

    /**
     * Synchronized so the flag cannot be set in the middle of a frame and then wiped by that
     * frame's own reset.
     */
    synchronized void requestRefresh(int ignored) {
        this.refreshPending = true;
    }

    public String getTitle() {
        return this.title;
    }

    void stop() {
        this.stopped = true;
    }

    synchronized void flagRefresh() {
        this.refreshPending = true;
    }

    /**
     * All readers of stageIndex use this multiplier, which must stay paired with the factor
     * configure uses to store it.
     */
    public int getStageIndex() {
        return this.stageIndex * 796101597;
    }

    int getFrameCounter() {
        return this.frameCounter * -12299331;
    }

    public int getStageIndexFor(int ignored) {
        return this.stageIndex * 796101597;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getTitleFor(int ignored) {
        return this.title;
    }

    public String getSourceNameFor(short ignored) {
        return this.sourceName;
    }

    public long getCreationTimeFor(int ignored) {
        return this.creationTime * 8252059826027174801L;
    }

    public Cache getSequenceDef(int ignored) {
        return this.sequenceDef;
    }

    void haltWithFlag(byte ignored) {
        this.stopped = true;
    }

    /**
     * Each pass adds to the frame counter and then draws. During a fade it draws the previous
     * stage, then the current one, into one sprite-backed framebuffer, and draws that sprite
     * tinted after each stage. Otherwise it updates only the current stage. It then swaps buffers,
     * clears the refresh flag, and may resize the canvas.
     */
    @Override
    public void run() {
        while (!this.stopped) {
            long frameStart = Clock.currentTimeMillis(411189031);
            synchronized (this) {
                try {
                    this.frameCounter -= 918880363;
                    if (this.currentStage instanceof LoadingScreen) {
                        this.currentStage.updateWithFlag(this.refreshPending, -957560881);
                    } else {
                        long now = Clock.currentTimeMillis(-144016189);
                        // The fade runs only with a renderer, a previous stage, a non-zero
                        // previous getPriority value used here as the fade length, and a start
                        // time no more than that many clock units in the past.
                        if (RenderHolder.renderer != null
                                && this.previousStage != null
                                && this.previousStage.getPriority((byte) 33) != 0
                                && 1707142366624206445L * this.stageStartTime >= now - (long) this.previousStage.getPriority((byte) -100)) {
                            // cross-fade from the previous stage to the current one
                            int incomingColor = (int) (255L * (now - this.stageStartTime * 1707142366624206445L) / (long) this.previousStage.getPriority((byte) 111));
                            // The incoming level is the elapsed share of the fade scaled to 255: a
                            // 500 fade at 250 elapsed gives 127 in and 128 out, and elapsed 0
                            // gives 0 in and 255 out.
                            int outgoingColor = 255 - incomingColor;
                            // Puts the level in the top byte over white in the low 24 bits, so 127
                            // becomes 0x7FFFFFFF.
                            incomingColor = incomingColor << 24 | 0xFFFFFF;
                            outgoingColor = outgoingColor << 24 | 0xFFFFFF;
                            BorderRenderer.fillLetterbox(1626214440);
                            RenderHolder.renderer.clear(1, 0);
                            // A fresh sprite is made at the canvas size each faded frame so both
                            // stages render into the same surface the framebuffer is attached to.
                            Sprite sprite = RenderHolder.renderer.createSprite(Layout.canvasWidth * 893721729, 599347441 * GameState.canvasHeight, true, (byte) -11);
                            Framebuffer framebuffer = RenderHolder.renderer.createFramebuffer();
                            framebuffer.attach(0, sprite.getSurface());
                            RenderHolder.renderer.bindFramebuffer(framebuffer, 1472483102);
                            this.previousStage.updateWithFlag(true, -1117119872);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            // The outgoing stage's pixels are drawn before the buffer is rebound
                            // and cleared, since the clear at the next step overwrites the same
                            // surface.
                            sprite.drawTinted(0, 0, 0, outgoingColor, 1);
                            RenderHolder.renderer.bindFramebuffer(framebuffer, -19043490);
                            RenderHolder.renderer.clear(1, 0);
                            this.currentStage.updateWithFlag(true, -1961016968);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            sprite.drawTinted(0, 0, 0, incomingColor, 1);
                        } else {
                            // Reached on the first frame after the fade ends, or at once when
                            // there is no renderer or the fade length is 0. Forcing a refresh
                            // makes the new stage repaint over whatever the fade left.
                            if (this.previousStage != null) {
                                this.refreshPending = true;
                                this.previousStage.onTick(-955295922);
                                this.previousStage = null;
                            }
                            if (this.refreshPending) {
                                BorderRenderer.fillLetterbox(2023219425);
                                if (RenderHolder.renderer != null) {
                                    RenderHolder.renderer.clear(1, 0);
                                }
                            }
                            // The current stage gets a true flag when a refresh is pending or the
                            // renderer reports it needs a redraw.
                            this.currentStage.updateWithFlag(this.refreshPending || RenderHolder.renderer != null && RenderHolder.renderer.needsRedraw(), -1607265548);
                        }
                        try {
                            // A loading screen is never swapped here, so only non-loading stages
                            // present through the renderer.
                            if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen)) {
                                RenderHolder.renderer.swapBuffers((byte) -18);
                            }
                        } catch (ToolkitException toolkitException) {
                            // A toolkit failure is logged with the client's crash context and the
                            // renderer is switched to mode 0, and the frame then continues to the
                            // reset below.
                            ErrorLogger.report(toolkitException.getMessage() + ClientLockHolder.clientInstance.getCrashContext((byte) 0), toolkitException, 2079068210);
                            RendererSwitcher.switchRenderer(0, true, 1812421402);
                        }
                    }
                    this.refreshPending = false;
                    // Needs sequenceDef to be set by configure before a non-loading stage runs
                    // with a renderer. Otherwise the dereference throws and the catch below
                    // reports it on every such frame.
                    if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen) && -4105817 * this.sequenceDef.index < Cache.referenceStage.index * -4105817) {
                        ClientNameLookup.resizeCanvas(-2020271780);
                    }
                } catch (Exception exception) {
                    // Any other exception is reported and abandons the rest of the frame. The
                    // refresh flag stays set for the next frame, and the sleep below still runs,
                    // so a stage that keeps throwing does not make the loop spin.
                    ErrorLogger.report(exception.getMessage(), exception, 2079068210);
                }
            }
            // keep each iteration at roughly 20 ms
            long frameEnd = Clock.currentTimeMillis(-1337103931);
            // A pass that took 7 ms sleeps 13. One that took 20 ms or more does not sleep and
            // starts the next pass at once.
            int sleepTime = (int) (20L - (frameEnd - frameStart));
            if (sleepTime > 0) {
                // The sleep runs outside the synchronized block so setters blocked on the monitor
                // can get in between passes.
                ObjectFactory.sleep(sleepTime);
            }
        }

    }

    /**
     * Runs the same loop as run, pass for pass, with different constants in the calls, so a change
     * to one loop must be copied to the others to keep behaviour the same.
     */
    public void pumpStages() {
        while (!this.stopped) {
            long frameStart = Clock.currentTimeMillis(-1160488616);
            synchronized (this) {
                try {
                    this.frameCounter -= 918880363;
                    if (this.currentStage instanceof LoadingScreen) {
                        this.currentStage.updateWithFlag(this.refreshPending, -1372958286);
                    } else {
                        long now = Clock.currentTimeMillis(241950462);
                        if (RenderHolder.renderer != null && this.previousStage != null && this.previousStage.getPriority((byte) -22) != 0 && 1707142366624206445L * this.stageStartTime >= now - (long) this.previousStage.getPriority((byte) 40)) {
                            // cross-fade from the previous stage to the current one
                            int incomingColor = (int) (255L * (now - this.stageStartTime * 1707142366624206445L) / (long) this.previousStage.getPriority((byte) -66));
                            int outgoingColor = 255 - incomingColor;
                            incomingColor = incomingColor << 24 | 0xFFFFFF;
                            outgoingColor = outgoingColor << 24 | 0xFFFFFF;
                            BorderRenderer.fillLetterbox(1022686940);
                            RenderHolder.renderer.clear(1, 0);
                            Sprite sprite = RenderHolder.renderer.createSprite(Layout.canvasWidth * 893721729, 599347441 * GameState.canvasHeight, true, (byte) -115);
                            Framebuffer framebuffer = RenderHolder.renderer.createFramebuffer();
                            framebuffer.attach(0, sprite.getSurface());
                            RenderHolder.renderer.bindFramebuffer(framebuffer, 710006741);
                            this.previousStage.updateWithFlag(true, -1527403392);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            sprite.drawTinted(0, 0, 0, outgoingColor, 1);
                            RenderHolder.renderer.bindFramebuffer(framebuffer, 355895532);
                            RenderHolder.renderer.clear(1, 0);
                            this.currentStage.updateWithFlag(true, 1485861605);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            sprite.drawTinted(0, 0, 0, incomingColor, 1);
                        } else {
                            if (this.previousStage != null) {
                                this.refreshPending = true;
                                this.previousStage.onTick(-955295922);
                                this.previousStage = null;
                            }

                            if (this.refreshPending) {
                                BorderRenderer.fillLetterbox(1453097520);
                                if (RenderHolder.renderer != null) {
                                    RenderHolder.renderer.clear(1, 0);
                                }
                            }

                            this.currentStage.updateWithFlag(this.refreshPending || RenderHolder.renderer != null && RenderHolder.renderer.needsRedraw(), -1880773210);
                        }

                        try {
                            if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen)) {
                                RenderHolder.renderer.swapBuffers((byte) -37);
                            }
                        } catch (ToolkitException toolkitException) {
                            ErrorLogger.report(toolkitException.getMessage() + ClientLockHolder.clientInstance.getCrashContext((byte) 0), toolkitException, -376423897);
                            RendererSwitcher.switchRenderer(0, true, 1701525902);
                        }
                    }

                    this.refreshPending = false;
                    if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen) && -4105817 * this.sequenceDef.index < Cache.referenceStage.index * -4105817) {
                        ClientNameLookup.resizeCanvas(-1868511547);
                    }
                } catch (Exception exception) {
                    ErrorLogger.report(exception.getMessage(), exception, -376423897);
                }
            }

            // keep each iteration at roughly 20 ms
            long frameEnd = Clock.currentTimeMillis(1057963653);
            int sleepTime = (int) (20L - (frameEnd - frameStart));
            if (sleepTime > 0) {
                ObjectFactory.sleep(sleepTime);
            }
        }

    }

    /**
     * A third copy of the run loop, with the same fade, swap, reset and pacing steps.
     */
    public void pumpStagesAgain() {
        while (!this.stopped) {
            long frameStart = Clock.currentTimeMillis(1594434251);
            synchronized (this) {
                try {
                    this.frameCounter -= 918880363;
                    if (this.currentStage instanceof LoadingScreen) {
                        this.currentStage.updateWithFlag(this.refreshPending, 327226574);
                    } else {
                        long now = Clock.currentTimeMillis(-1752038692);
                        if (RenderHolder.renderer != null && this.previousStage != null && this.previousStage.getPriority((byte) -108) != 0 && 1707142366624206445L * this.stageStartTime >= now - (long) this.previousStage.getPriority((byte) 87)) {
                            // cross-fade from the previous stage to the current one
                            int incomingColor = (int) (255L * (now - this.stageStartTime * 1707142366624206445L) / (long) this.previousStage.getPriority((byte) -68));
                            int outgoingColor = 255 - incomingColor;
                            incomingColor = incomingColor << 24 | 0xFFFFFF;
                            outgoingColor = outgoingColor << 24 | 0xFFFFFF;
                            BorderRenderer.fillLetterbox(1375961885);
                            RenderHolder.renderer.clear(1, 0);
                            Sprite sprite = RenderHolder.renderer.createSprite(Layout.canvasWidth * 893721729, 599347441 * GameState.canvasHeight, true, (byte) -106);
                            Framebuffer framebuffer = RenderHolder.renderer.createFramebuffer();
                            framebuffer.attach(0, sprite.getSurface());
                            RenderHolder.renderer.bindFramebuffer(framebuffer, -213624710);
                            this.previousStage.updateWithFlag(true, 1719807842);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            sprite.drawTinted(0, 0, 0, outgoingColor, 1);
                            RenderHolder.renderer.bindFramebuffer(framebuffer, 706408005);
                            RenderHolder.renderer.clear(1, 0);
                            this.currentStage.updateWithFlag(true, -1795206601);
                            RenderHolder.renderer.unbindFramebuffer(framebuffer, -834847556);
                            sprite.drawTinted(0, 0, 0, incomingColor, 1);
                        } else {
                            if (this.previousStage != null) {
                                this.refreshPending = true;
                                this.previousStage.onTick(-955295922);
                                this.previousStage = null;
                            }

                            if (this.refreshPending) {
                                BorderRenderer.fillLetterbox(1801109196);
                                if (RenderHolder.renderer != null) {
                                    RenderHolder.renderer.clear(1, 0);
                                }
                            }

                            this.currentStage.updateWithFlag(this.refreshPending || RenderHolder.renderer != null && RenderHolder.renderer.needsRedraw(), 846547862);
                        }

                        try {
                            if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen)) {
                                RenderHolder.renderer.swapBuffers((byte) -114);
                            }
                        } catch (ToolkitException toolkitException) {
                            ErrorLogger.report(toolkitException.getMessage() + ClientLockHolder.clientInstance.getCrashContext((byte) 0), toolkitException, 1080344016);
                            RendererSwitcher.switchRenderer(0, true, 1632364001);
                        }
                    }

                    this.refreshPending = false;
                    if (RenderHolder.renderer != null && !(this.currentStage instanceof LoadingScreen) && -4105817 * this.sequenceDef.index < Cache.referenceStage.index * -4105817) {
                        ClientNameLookup.resizeCanvas(511231704);
                    }
                } catch (Exception exception) {
                    ErrorLogger.report(exception.getMessage(), exception, 1080344016);
                }
            }

            // keep each iteration at roughly 20 ms
            long frameEnd = Clock.currentTimeMillis(548075036);
            int sleepTime = (int) (20L - (frameEnd - frameStart));
            if (sleepTime > 0) {
                ObjectFactory.sleep(sleepTime);
            }
        }

    }

    int getFrameCounterValue() {
        return this.frameCounter * -12299331;
    }

    int getFrameCounterFor(int ignored) {
        return this.frameCounter * -12299331;
    }

    public String getTitleValue() {
        return this.title;
    }

    /**
     * Returns 0 when there is no sequence definition. A progressive sequence counts up by one
     * until endProgress. Otherwise the index toggles between startProgress and endProgress while
     * the entry index lies inside the stage list and is not the last entry; anywhere else it returns
     * 100.
     */
    public int getNextStageIndex() {
        if (this.sequenceDef == null) {
            return 0;
        } else {
            // Reads the entry's position through its multiplier. Only positions from 0 up to one
            // below the last index of StartupLoader.stages qualify for the toggle branch.
            int entryIndex = this.sequenceDef.index * -4105817;
            // With progressive set, index 3 and progressPercent 5, the result is 4. Without it, at
            // entry 2 of 10 stages, index equal to order gives progressPercent and any other index
            // gives order. At entry -1 or 9 the result is 100.
            return this.sequenceDef.progressive && this.stageIndex * 796101597 < this.sequenceDef.progressPercent * 721689667 ? 796101597 * this.stageIndex + 1 : (entryIndex >= 0 && entryIndex < StartupLoader.stages.length - 1 ? (this.stageIndex * 796101597 == this.sequenceDef.order * 1870304957 ? sequenceDef.progressPercent * 721689667 : this.sequenceDef.order * 1870304957) : 100);
        }
    }

    /**
     * Hands the unscaled stage start time to the current stage, which decides whether it is done.
     */
    synchronized boolean isCurrentStageDone() {
        return this.currentStage.isReady(1707142366624206445L * this.stageStartTime);
    }

    public int getStageIndexValue() {
        return this.stageIndex * 796101597;
    }

    /**
     * Same rule as getNextStageIndex: a progressive sequence at index 5 with progressPercent 5 no
     * longer counts up and falls through to the position test.
     */
    public int computeNextStageIndex() {
        if (this.sequenceDef == null) {
            return 0;
        } else {
            int entryIndex = this.sequenceDef.index * -4105817;
            return this.sequenceDef.progressive && this.stageIndex * 796101597 < this.sequenceDef.progressPercent * 721689667 ? 796101597 * this.stageIndex + 1 : (entryIndex >= 0 && entryIndex < StartupLoader.stages.length - 1 ? (this.stageIndex * 796101597 == this.sequenceDef.order * 1870304957 ? sequenceDef.progressPercent * 721689667 : this.sequenceDef.order * 1870304957) : 100);
        }
    }

    public int computeNextStageCount() {
        if (this.sequenceDef == null) {
            return 0;
        } else {
            int entryIndex = this.sequenceDef.index * -4105817;
            return this.sequenceDef.progressive && this.stageIndex * 796101597 < this.sequenceDef.progressPercent * 721689667 ? 796101597 * this.stageIndex + 1 : (entryIndex >= 0 && entryIndex < StartupLoader.stages.length - 1 ? (this.stageIndex * 796101597 == this.sequenceDef.order * 1870304957 ? sequenceDef.progressPercent * 721689667 : this.sequenceDef.order * 1870304957) : 100);
        }
    }

    /**
     * Synchronized so the loop never sees the new stage paired with the old start time. The
     * outgoing stage becomes previousStage, and its fade starts from this clock reading.
     */
    synchronized void setStage(Stage stage, int ignored) {
        this.previousStage = this.currentStage;
        this.currentStage = stage;
        this.stageStartTime = Clock.currentTimeMillis(1293844035) * 109532893949487973L;
    }

    public int getStageIndexCopy() {
        return this.stageIndex * 796101597;
    }

    public String getTitleCopy() {
        return this.title;
    }

    /**
     * Same check as isCurrentStageDone, taken under the same monitor.
     */
    synchronized boolean isStageDone(int ignored) {
        return this.currentStage.isReady(1707142366624206445L * this.stageStartTime);
    }

    /**
     * Writes all fields under the monitor so a frame never sees a mix of old and new values.
     * Creation time and stage index are stored scaled for their getters' multipliers.
     */
    synchronized void configure(long creationTime, String sourceName, String title, int stageIndex, Cache sequenceDef, int ignored) {
        this.creationTime = creationTime * 4846278599336723825L;
        this.sourceName = sourceName;
        this.title = title;
        this.stageIndex = 1698571381 * stageIndex;
        this.sequenceDef = sequenceDef;
    }

    void shutdown() {
        this.stopped = true;
    }

    public long getCreationTime() {
        return this.creationTime * 8252059826027174801L;
    }

    /**
     * currentStage has already been set to a new LoadingScreen by its field initializer when this
     * body runs.
     */
    SequencedStageRunner() {
        this.previousStage = null;
    }

    /**
     * Applies the same next-index rule. A missing sequence definition gives 0 before any field of
     * it is read.
     */
    public int computeNextStageFor(int ignored) {
        if (this.sequenceDef == null) {
            return 0;
        } else {
            int entryIndex = this.sequenceDef.index * -4105817;
            return this.sequenceDef.progressive && this.stageIndex * 796101597 < this.sequenceDef.progressPercent * 721689667 ? 796101597 * this.stageIndex + 1 : (entryIndex >= 0 && entryIndex < StartupLoader.stages.length - 1 ? (this.stageIndex * 796101597 == this.sequenceDef.order * 1870304957 ? sequenceDef.progressPercent * 721689667 : this.sequenceDef.order * 1870304957) : 100);
        }
    }

    synchronized void setRefreshPending() {
        this.refreshPending = true;
    }

    static final void scriptSetBooleanFromStack(ObjectDefinitions definition, ScriptContext context, ScriptState state, int ignored) {
        // Takes the top int off the stack. The flag becomes true only for exactly 1, so 2 or -1
        // clear it just as 0 does.
        int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        definition.scriptFlag = 1 == value;
        // The definition is marked after the flag changes so the widget update sees the new value.
        WidgetActionSender.markWidgetVisible(definition, (byte) 102);
    }

    static final void scriptSetSlotAction(ScriptState state, short ignored) {
        // The alternate frame's definitions are used whenever useAltFrame is set.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions definition = frame.definitions;
        // Moves the pointer down, then reads the slot at the new position as the id and the slot
        // above it as the value, so the id was pushed first.
        state.intStackPointer -= -1210124010;
        int paramId = state.intStack[state.intStackPointer * -524809437];
        int paramValue = state.intStack[1 + state.intStackPointer * -524809437];
        ConfigDefinition config = (ConfigDefinition) Login.animationTypeLoader.lookup(paramId, -971709468);
        // A value equal to the looked-up config's value clears the parameter instead of storing
        // it, and any other value is stored on the definition.
        if (paramValue != config.value * -86227553) {
            definition.setParamInt(paramId, paramValue, 1476355659);
        } else {
            definition.clearParam(paramId, (byte) 6);
        }

    }

    static final void scriptInvokeTwoArgs(ScriptState state, int ignored) {
        // The pointer moves down and the lower of the two slots becomes the first argument,
        // keeping the order in which they were pushed.
        state.intStackPointer -= -1210124010;
        int first = state.intStack[state.intStackPointer * -524809437];
        int second = state.intStack[-524809437 * state.intStackPointer + 1];
        EffectManager.effectHandler.handle(first, second, 575233486);
    }

    static final void scriptPushByteValue(ScriptState state, int ignored) {
        // Advances the pointer and writes one slot below its new position, which is the new top of
        // the stack.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = state.sceneEntity.plane;
    }

    static final void scriptPushCameraOffset(ScriptState state, byte ignored) {
        // Pushes the height offset minus the camera origin, each read through its own multiplier.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -215212571 * client.heightOffset - -756811283 * client.cameraOrigin;
    }

    public static void setLookupAddress(String host, int port, int ignored) {
        // The shared connection object is created once and reused, so fields this method does not
        // set keep their earlier values.
        if (ChatFrame.connectionInfo == null) {
            ChatFrame.connectionInfo = new IPAddress(true);
        }

        ChatFrame.connectionInfo.host = host;
        // The port is offset by 1099 before scaling, and both layout fields below are recomputed
        // from this counter on every call so they stay consistent with it.
        ChatFrame.connectionInfo.counter = (port + 1099) * 1423876989;
        ChatFrame.connectionInfo.layoutX = 1264449344 + 1764917361 * ChatFrame.connectionInfo.counter;
        ChatFrame.connectionInfo.layoutY = 1665817264 + -616701941 * ChatFrame.connectionInfo.counter;
    }

    static final void scriptPushValue(ScriptState state, int ignored) {
        // Pushes the current run energy, read through its multiplier, as a single new stack entry.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.runEnergy * -217332137;
    }
}
