/**
 * Drives client start-up as a sequence of Cache stages held in VarpBitAccessor.currentStage.
 * processLoadStates does the work of the current stage: it opens archives, builds type loaders and
 * waits on loading. When a stage must wait, it returns a progress percentage. advanceLoadState
 * turns the current stage and its progress into a label, a text line and a percent for the
 * SequencedStageRunner in LoginManager.loadWorker, which runs on a thread started by
 * startLoadWorker or restartLoadWorker, and it also promotes finished loader tasks into that
 * runner. The stage list is built on the first advance, and the done stage halts and joins the
 * worker thread before dropping the loader's archive, queue and tasks. All state is shared through
 * static fields here and in other classes, so the stage order decides which fields are set by the
 * time later stages read them.
 */
public class StartupLoader {
    /**
     * Weights for the progress stage of processLoadStates. Each index loader's percent complete is
     * multiplied by the weight at its index and divided by 100, so weights that total 100 yield an
     * overall percentage.
     */
    static int[] stageWeights;
    /**
     * Ordered stage list, built on the first advanceLoadState call. The skipToNextState methods
     * move currentStage to the entry after the current stage's index.
     */
    static Cache[] stages;
    /**
     * Text placed between the stage label and its percentage. advanceLoadState writes the same
     * literal inline.
     */
    static final String separator = " - ";
    /**
     * Position of the last loader task handed to the load worker. The promotion loop in
     * advanceLoadState accepts only the task just after it. This field is read and written only
     * through the multiplication constants shown where it is used.
     */
    static int pendingTaskIndex;
    /**
     * Queue built from the loader-task archive in the archive stage. It supplies entries for a
     * colour-correction value and the isLooping choice used when the task position wraps. The done
     * stage clears it.
     */
    static ActionQueue actionQueue;
    /**
     * Loader-task archive, opened in the RSA stage. Its readiness or loaded percent makes up one
     * quarter of the archive stage's progress.
     */
    static ArchiveCache archiveCache;
    /**
     * Loader tasks built from the queue entries. The field stays null when no entries exist, and
     * it is set to null when a task's resetTasks throws during promotion and again in the done
     * stage.
     */
    static LoadTask[] pendingTasks;
    /**
     * Starts false. When the failed stage is reached, a true value is cleared and the login
     * failure is reported, so the report is sent once per setting of the flag.
     */
    static boolean loggingIn;
    /**
     * Progress sum recorded the first time the progress stage finds this value negative. Later
     * percentages are measured from it, and like the task position it is read only through the
     * constants shown where it is used.
     */
    static int baselineProgress;

    static {
        // Indexes not assigned below stay 0, so those loaders add nothing to the progress sum. The
        // assigned weights total 100, with index 7 alone carrying 50, and that total lets the
        // progress stage test the sum for exactly 100.
        int[] weights = new int[43];
        weights[0] = 6;
        weights[1] = 4;
        weights[2] = 1;
        weights[3] = 2;
        weights[5] = 4;
        weights[7] = 50;
        weights[8] = 2;
        weights[9] = 2;
        weights[10] = 2;
        weights[12] = 2;
        weights[13] = 1;
        weights[14] = 5;
        weights[16] = 2;
        weights[17] = 1;
        weights[18] = 1;
        weights[19] = 1;
        weights[20] = 1;
        weights[21] = 1;
        weights[23] = 1;
        weights[24] = 1;
        weights[25] = 1;
        weights[26] = 1;
        weights[27] = 1;
        weights[28] = 1;
        weights[29] = 1;
        weights[30] = 1;
        weights[31] = 1;
        weights[40] = 2;
        weights[41] = 1;
        stageWeights = weights;
        // In reduced mode the weights of indexes 14 and 40 move onto index 0, which keeps the
        // total at 100. For example, index 0 becomes 6 + 5 + 2 = 13, and indexes 14 and 40 become
        // 0.
        if (BuildConfig.reducedMode) {
            stageWeights[0] += stageWeights[14];
            stageWeights[14] = 0;
            stageWeights[0] += stageWeights[40];
            stageWeights[40] = 0;
        }
        pendingTaskIndex = -959022717;
        loggingIn = false;
        baselineProgress = -160060963;
    }

    static void startLoadWorker() {
        // Nothing is started while no stage is current.
        if (VarpBitAccessor.currentStage != null) {
            LoginManager.loadWorker = new SequencedStageRunner();
            // The runner is configured with the stage start time, the current stage's label for
            // both text lines and the stage's order as its starting percent.
            LoginManager.loadWorker.configure(CameraPosState.startTime * -1234297487964665509L
                , VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, 3782049)
                , VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, -1143346139)
                , VarpBitAccessor.currentStage.order * 1870304957, VarpBitAccessor.currentStage, -137668054);
            // Unlike restartLoadWorker, this path also replaces ClientStats.source with a wrapper
            // around the new runner.
            ClientStats.source = new ClientStats(LoginManager.loadWorker);
            // The thread is kept in SecondaryDefinitionCache.loadThread so that joinLoadWorker and
            // the done stage of processLoadStates can wait for it to end.
            SecondaryDefinitionCache.loadThread = new Thread(LoginManager.loadWorker, "");
            SecondaryDefinitionCache.loadThread.start();
        }
    }

    /**
     * Makes sure a load worker exists. When refresh is true it also asks the worker to refresh;
     * when false, it only does the existence check.
     */
    public static void advanceLoadWorker(boolean refresh) {
        // Creation goes through ThreadUtil.ensureLoadWorker rather than building a runner here.
        if (LoginManager.loadWorker == null) ThreadUtil.ensureLoadWorker(-1347893775);
        if (refresh) LoginManager.loadWorker.requestRefresh(-50058361);
    }

    /**
     * isLoggingIn and isLoginActive return the same flag.
     */
    public static boolean isLoggingIn() {
        return loggingIn;
    }

    public static boolean isLoginActive() {
        return loggingIn;
    }

    /**
     * Runs one tick of stage progress, pushes the resulting label, text, percent and stage to the
     * load worker, and then promotes finished loader tasks.
     */
    public static void advanceLoadState() {
        // The first call builds the stage list, starts at stages[0] and records the stage start
        // time that the worker is later configured with.
        if (stages == null) {
            stages = Cache.createStageList(865377080);
            VarpBitAccessor.currentStage = stages[0];
            CameraPosState.startTime = Clock.currentTime(-1232696662) * -5855208310640247085L;
        }

        // Later steps call methods on the worker, so its existence is checked before anything
        // else.
        if (LoginManager.loadWorker == null) ThreadUtil.ensureLoadWorker(-936372395);
        // The stage is captured before getStageProgress so that the comparison below can tell
        // whether that call moved currentStage. No change means an in-progress update, the failed
        // stage means shutdown, and any other stage means the captured stage has just finished.
        Cache stage = VarpBitAccessor.currentStage;
        int stageProgress = StartupState.getStageProgress((byte) -30);
        if (VarpBitAccessor.currentStage == stage) {
            // For a stage still in progress, the label comes from the stage's own labelSource and
            // also starts the text line.
            ClientConfig3.stageLabel = VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, 1158616973);
            ColorLevelSource.stageText = ClientConfig3.stageLabel;
            // The percent interpolates between the stage's order, its start point, and its
            // progressPercent, its end point. For example, order 20, progressPercent 60 and stage
            // progress 50 give 20 + 50 * (60 - 20) / 100 = 40. Stages without showProgress keep
            // the previous percent.
            if (VarpBitAccessor.currentStage.showProgress) CounterPair.displayedPercent = (VarpBitAccessor.currentStage.order * 1870304957 + stageProgress *
                (VarpBitAccessor.currentStage.progressPercent * 721689667
                    - VarpBitAccessor.currentStage.order * 1870304957) / 100) * 1473959549;
            // The percent is appended after the separator only for stages that ask for it;
            // otherwise the text line equals the label.
            if (VarpBitAccessor.currentStage.showPercent) ColorLevelSource.stageText = (ColorLevelSource.stageText + " - "
                + CounterPair.displayedPercent * -1691495723 + "%");
        } else if (Cache.stageFailed == VarpBitAccessor.currentStage) {
            // On failure the worker is halted and dropped, which makes the worker block at the end
            // of this method skip. The game state is then set to 16.
            LoginManager.loadWorker.haltWithFlag((byte) 57);
            LoginManager.loadWorker = null;
            MovementSpeed.setGameState(16, -169358320);
            // A restart (resetClientState) reports its failure with the loader's two lines, which
            // the restart set to the default lines and the stages since then have overwritten.
            if (loggingIn) {
                loggingIn = false;
                LoginDispatcher.notifyFailure(ClientConfig3.stageLabel, ColorLevelSource.stageText, "", false, -330869260);
            }
        } else {
            // For a finished stage, the label comes from that stage's labelSource2 rather than
            // from the new current stage.
            ClientConfig3.stageLabel = stage.labelSource2
                .resolveLabel(ClientConstants.language, -631510257);
            ColorLevelSource.stageText = ClientConfig3.stageLabel;
            // This branch appends the percent with no separator, takes the showPercent check from
            // the new stage and takes the number from the finished stage.
            if (VarpBitAccessor.currentStage.showPercent) ColorLevelSource.stageText = (ColorLevelSource.stageText
                + stage.progressPercent * 721689667 + "%");

            // The displayed percent jumps to the finished stage's progressPercent, so the bar sits
            // at that stage's end point until the new stage reports progress.
            CounterPair.displayedPercent = stage.progressPercent * 1185926839;
            // The start time is reset only when either stage shows progress, so timing for the new
            // stage starts at this tick.
            if ((VarpBitAccessor.currentStage.showProgress || stage.showProgress))
                CameraPosState.startTime = Clock.currentTime(1752030081) * -5855208310640247085L;
        }

        // Skipped after the failure branch has dropped the worker. Otherwise the worker receives
        // the current text, percent and stage on every tick, not only when they change.
        if (LoginManager.loadWorker != null) {
            LoginManager.loadWorker.configure(CameraPosState.startTime * -1234297487964665509L,
                ClientConfig3.stageLabel, ColorLevelSource.stageText,
                CounterPair.displayedPercent * -1691495723, VarpBitAccessor.currentStage,
                872042658);
            if (pendingTasks != null) {
                // The scan starts at the task just after the current position. The condition below
                // requires taskIndex - 1 to equal the position, so only that next task can be
                // promoted. A promotion moves the position up, so the following task can also
                // qualify in the same pass.
                for (int taskIndex = 1 + pendingTaskIndex * 372810453;
                     taskIndex < pendingTasks.length; taskIndex++) {
                    // A task is promoted only when its progress has reached 100, the game state is
                    // not 2 and the worker reports its current stage done. A task that fails any
                    // of these waits for a later tick.
                    if (pendingTasks[taskIndex].getProgress(1546153462) >= 100
                        && taskIndex - 1 == pendingTaskIndex * 372810453
                        && -1805158297 * client.gameState != 2
                        && LoginManager.loadWorker.isStageDone
                        (-1873682596)) {
                        try {
                            // If resetting the task throws, all pending tasks are dropped and the
                            // rest of this tick is skipped. Later ticks see a null list and
                            // promote nothing.
                            pendingTasks[taskIndex].resetTasks(-1045701951);
                        } catch (Exception exception) {
                            pendingTasks = null;
                            return;
                        }
                        // The promoted task becomes the worker's stage.
                        LoginManager.loadWorker.setStage(pendingTasks[taskIndex],
                            -546915633);
                        // The stored position advances past the task just promoted.
                        pendingTaskIndex += 959022717;
                        // When the position reaches the last task of a list with more than one
                        // task, it is reset using the 0 or -1 choice taken from
                        // actionQueue.isLooping, so the scan starts again near the front of the
                        // list.
                        if (pendingTaskIndex * 372810453
                            >= pendingTasks.length - 1
                            && pendingTasks.length > 1)
                            pendingTaskIndex = ((actionQueue.isLooping((byte) 95)
                                ? 0 : -1) * 959022717);
                    }
                }
            }
        }
    }

    /**
     * Performs the same steps in the same order as advanceLoadState; only the constant arguments
     * passed to the calls differ.
     */
    public static void advanceLoadStateAlt() {
        if (stages == null) {
            stages = Cache.createStageList(865377080);
            VarpBitAccessor.currentStage = stages[0];
            CameraPosState.startTime = Clock.currentTime(1451724200) * -5855208310640247085L;
        }

        if (LoginManager.loadWorker == null) ThreadUtil.ensureLoadWorker(-1758309256);
        Cache stage = VarpBitAccessor.currentStage;
        int stageProgress = StartupState.getStageProgress((byte) -86);
        if (VarpBitAccessor.currentStage == stage) {
            ClientConfig3.stageLabel = VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, 674770157);
            ColorLevelSource.stageText = ClientConfig3.stageLabel;
            if (VarpBitAccessor.currentStage.showProgress) CounterPair.displayedPercent = (VarpBitAccessor.currentStage.order * 1870304957 + stageProgress *
                (VarpBitAccessor.currentStage.progressPercent * 721689667
                    - VarpBitAccessor.currentStage.order * 1870304957) / 100) * 1473959549;
            if (VarpBitAccessor.currentStage.showPercent) ColorLevelSource.stageText = (ColorLevelSource.stageText + " - "
                + CounterPair.displayedPercent * -1691495723 + "%");
        } else if (Cache.stageFailed == VarpBitAccessor.currentStage) {
            LoginManager.loadWorker.haltWithFlag((byte) 57);
            LoginManager.loadWorker = null;
            MovementSpeed.setGameState(16, -1001681848);
            if (loggingIn) {
                loggingIn = false;
                LoginDispatcher.notifyFailure(ClientConfig3.stageLabel, ColorLevelSource.stageText, "", false, -1686944251);
            }
        } else {
            ClientConfig3.stageLabel = stage.labelSource2
                .resolveLabel(ClientConstants.language, -887861582);
            ColorLevelSource.stageText = ClientConfig3.stageLabel;
            if (VarpBitAccessor.currentStage.showPercent) ColorLevelSource.stageText = (ColorLevelSource.stageText
                + stage.progressPercent * 721689667 + "%");

            CounterPair.displayedPercent = stage.progressPercent * 1185926839;
            if ((VarpBitAccessor.currentStage.showProgress || stage.showProgress))
                CameraPosState.startTime = Clock.currentTime(-2020204773) * -5855208310640247085L;
        }

        if (LoginManager.loadWorker != null) {
            LoginManager.loadWorker.configure(CameraPosState.startTime * -1234297487964665509L,
                ClientConfig3.stageLabel, ColorLevelSource.stageText,
                CounterPair.displayedPercent * -1691495723, VarpBitAccessor.currentStage,
                127117504);
            if (pendingTasks != null) {
                for (int taskIndex = 1 + pendingTaskIndex * 372810453;
                     taskIndex < pendingTasks.length; taskIndex++) {
                    if (pendingTasks[taskIndex].getProgress(1353105852) >= 100
                        && taskIndex - 1 == pendingTaskIndex * 372810453
                        && -1805158297 * client.gameState != 2
                        && LoginManager.loadWorker.isStageDone
                        (-1873573903)) {
                        try {
                            pendingTasks[taskIndex].resetTasks(329169674);
                        } catch (Exception exception) {
                            pendingTasks = null;
                            return;
                        }
                        LoginManager.loadWorker.setStage(pendingTasks[taskIndex],
                            -1485584596);
                        pendingTaskIndex += 959022717;
                        if (pendingTaskIndex * 372810453
                            >= pendingTasks.length - 1
                            && pendingTasks.length > 1)
                            pendingTaskIndex = ((actionQueue.isLooping((byte) 56)
                                ? 0 : -1) * 959022717);
                    }
                }
            }
        }
    }

    /**
     * Same as startLoadWorker, except that ClientStats.source is left unchanged. Any runner
     * already held in LoginManager.loadWorker is replaced by the new one.
     */
    static void restartLoadWorker() {
        if (VarpBitAccessor.currentStage != null) {
            LoginManager.loadWorker = new SequencedStageRunner();
            LoginManager.loadWorker.configure
                (CameraPosState.startTime * -1234297487964665509L
                    , VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, 1789202862)
                    , VarpBitAccessor.currentStage.labelSource.resolveLabel(ClientConstants.language, -216613861)
                    , VarpBitAccessor.currentStage.order * 1870304957, VarpBitAccessor.currentStage,
                    1580475957);
            SecondaryDefinitionCache.loadThread = new Thread(LoginManager.loadWorker, "");
            SecondaryDefinitionCache.loadThread.start();
        }
    }

    /**
     * Asks the worker to halt and then blocks until the loader thread has ended. Both the worker
     * field and the thread field stay set afterwards; the done stage of processLoadStates is where
     * they are cleared.
     */
    public static void joinLoadWorker() {
        if (LoginManager.loadWorker != null) {
            // The worker is asked to halt before the join, so the join below waits for the
            // worker's shutdown.
            LoginManager.loadWorker.haltWithFlag((byte) 11);
        }
        if (SecondaryDefinitionCache.loadThread != null) {
            // Keep waiting until the loader thread has really finished, even if interrupted
            joinLoop:
            do {
                do {
                    try {
                        SecondaryDefinitionCache.loadThread.join();
                        break joinLoop;
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                } while (true);
            } while (false);
        }
    }

    /**
     * Calls resetTasks on every pending task in order. Unlike the promotion loop in
     * advanceLoadState, an exception from a task reaches the caller and the list is kept. The
     * array is read once into a local, so reassigning pendingTasks during the loop does not change
     * which tasks are reset.
     */
    public static void runPendingTasks() {
        if (pendingTasks != null) {
            LoadTask[] tasks = pendingTasks;
            for (int taskIndex = 0; taskIndex < tasks.length; taskIndex++) {
                LoadTask task = tasks[taskIndex];
                task.resetTasks(914423052);
            }

        }
    }

    /**
     * Moves currentStage to the entry after the current stage's index unless it is already the
     * last, and returns 100 in both cases. For example, with 5 stages, index 3 moves to stages[4],
     * while index 4 stays put. The stage list and a current stage must already exist.
     */
    static int skipToNextStateA() {
        int i = -4105817 * VarpBitAccessor.currentStage.index;
        if (i < stages.length - 1) VarpBitAccessor.currentStage = stages[1 + i];
        return 100;
    }

    /**
     * Behaves exactly like skipToNextStateA.
     */
    static int skipToNextStateB() {
        int i = -4105817 * VarpBitAccessor.currentStage.index;
        if (i < stages.length - 1) VarpBitAccessor.currentStage = stages[1 + i];
        return 100;
    }

    /**
     * Behaves exactly like skipToNextStateA.
     */
    static int skipToNextStateC() {
        int i = -4105817 * VarpBitAccessor.currentStage.index;
        if (i < stages.length - 1) VarpBitAccessor.currentStage = stages[1 + i];
        return 100;
    }

    /**
     * Behaves exactly like skipToNextStateA.
     */
    static int skipToNextStateD() {
        int i = -4105817 * VarpBitAccessor.currentStage.index;
        if (i < stages.length - 1) VarpBitAccessor.currentStage = stages[1 + i];
        return 100;
    }

    /**
     * Each block below tests for one stage, and a stage that no block matches does no work here. A
     * block that must wait returns a percentage, or 0, at once, which skips the later blocks and
     * the closing Player.advanceSetting call. A block that completes falls through to the
     * remaining checks.
     */
    static int processLoadStates() {
        // While safe mode is off, any 's' or 'S' among this tick's key events turns it on. The
        // first match sets the flag, records that the key started safe mode and queues the
        // keyTriggered request. The scan then stops, so the request is queued once.
        if (ObjectKind.preferences.safeModeFlag.getValue((byte) -62) == 0) {
            for (int i = 0; i < -2142855343 * client.keyEventCount; i++) {
                if (client.keyEvents[i].getKeyChar(-1322959517) == 's'
                    || (client.keyEvents[i].getKeyChar(-700114798)
                    == 'S')) {
                    ObjectKind.preferences.applyPart(ObjectKind.preferences.safeModeFlag, 1,
                        -2104599863);
                    client.safeModeKeyPressed = true;
                    VarpBitValueResolver.enqueueRequest(ResourceRequester.keyTriggered,
                        541878228);
                    break;
                }
            }
        }
        // RSA stage. The checker is created once and polled on each tick, and the stage reports 0
        // until it is ready. After that the cache is loaded and the sprite, loader-task and font
        // archives are opened.
        if (Cache.stageCheckRsa == VarpBitAccessor.currentStage) {
            if (RsaHolder.rsaChecker == null) RsaHolder.rsaChecker = (new RsaChecker
                (CacheOpener.updateConnection, CacheOpener.referenceStore,
                    CacheOpener.referenceStore, ClientStatics.GRAB_SERVER_PUBLIC_EXPONENT,
                    ClientStatics.GRAB_SERVER_MODULUS));
            if (!RsaHolder.rsaChecker.isReady(-1521846651)) return 0;
            CacheResource2.loadCacheWithRetry(0, null, true, (byte) -100);
            // The alternate sprite archive is used when the user is not logged in. The archive
            // stage reads this same flag to pick the matching index loader.
            CanUseChecker.useAlternateSprites = !LoginManager.isLoggedIn((byte) 0);
            ScriptOps.spriteArchive = (CacheOpener.openArchive
                (CanUseChecker.useAlternateSprites ? ArchiveId.ALT_SPRITES : ArchiveId.SPRITES,
                    false, 1, true, true, 2105183804));
            archiveCache = (CacheOpener.openArchive(ArchiveId.LOADER_TASKS, false, 1,
                true, true, 2120447277));
            ArchiveHolder.fontArchive
                = (CacheOpener.openArchive(ArchiveId.FONTS, false, 1, true, true,
                2141446900));
        }
        // Archive stage. Progress is the average of four percentages: the loader-task, sprite and
        // font index loaders, plus the loader-task archive, which counts as 100 once its file is
        // loaded.
        if (Cache.stageLoadArchives == VarpBitAccessor.currentStage) {
            boolean archiveReady = archiveCache.isFileLoaded(-736917855);
            int i = (StepReplaceOp.indexLoaders[ArchiveId.LOADER_TASKS.getId
                ((byte) 62)].getPercentComplete(2145445900));
            i += (StepReplaceOp.indexLoaders[(CanUseChecker.useAlternateSprites
                ? ArchiveId.ALT_SPRITES.getId((byte) 123)
                : ArchiveId.SPRITES.getId((byte) 20))].getPercentComplete(1837643396));
            i += ((StepReplaceOp.indexLoaders[ArchiveId.FONTS.getId
                ((byte) 117)].getPercentComplete(1903444422)));
            i += archiveReady ? 100 : archiveCache.getLoadedPercent(1134841172);
            // The stage continues only when all four parts are complete. For example, 100 + 50 +
            // 100 + 50 = 300 returns 75.
            if (i != 400) return i / 4;
            // With everything loaded, the sprite and task file counts are recorded, sprite ids are
            // loaded and the action queue is built for the current language.
            SizeInfo.spriteCount = ((ScriptOps.spriteArchive.getTotalFileCount
                (-441638207)) * 1941106137);
            LoadStats.taskFileCount = ((archiveCache.getTotalFileCount(1349404715))
                * -1097693569);
            ModelDecoder.loadSpriteIds(ScriptOps.spriteArchive, -1329583535);
            // Entries are looked up for the colour-correction preference. If that lookup yields
            // none, the entries for 0 are used instead.
            int selectedId = ObjectKind.preferences.colourCorrection.getValue(695233576);
            actionQueue = new ActionQueue(client.gameInfo,
                ClientConstants.language
                , archiveCache);
            ScriptOps[] entries = actionQueue.getEntries(selectedId, -1752507793);
            if (entries.length == 0) entries = actionQueue.getEntries(0, -1975941009);
            ComponentFactory componentFactory = new ComponentFactory(ScriptOps.spriteArchive
                , ArchiveHolder.fontArchive);
            // Each entry becomes a TaskSet built from its entry data and two further values, and
            // all of them share one ComponentFactory. With no entries, pendingTasks is left as it
            // was.
            if (entries.length > 0) {
                pendingTasks = new LoadTask[entries.length];
                for (int taskIndex = 0; taskIndex < pendingTasks.length; taskIndex++)
                    pendingTasks[taskIndex]
                        = (new TaskSet(actionQueue
                        .getEntryData(entries[taskIndex].primaryValue * -199800789, 852460315),
                        entries[taskIndex].secondaryValue * 1187901439,
                        entries[taskIndex].tertiaryValue * 7680343, componentFactory));
            }
        }
        // Builds an entity cache from the sprite and font archives. The progress stage later
        // replaces it with one built on the model archive.
        if (Cache.stageCreateEntityCache == VarpBitAccessor.currentStage)
            ReflectionCache.entityCache = new EntityCache
                (ScriptOps.spriteArchive, ArchiveHolder.fontArchive,
                    ClientNameLookup.getDefault(1964353583));
        // Counting stage. It reports counted entries over capacity; for example, 30 of 120 gives
        // 25. Once the count reaches capacity, the stage falls through.
        if (VarpBitAccessor.currentStage == Cache.stageCountEntries) {
            int i = ReflectionCache.entityCache.countAllEntries((byte) 5);
            int capacity = ReflectionCache.entityCache.getCapacity(-1884084324);
            if (i < capacity) return i * 100 / capacity;
        }
        // Waits for the first loader task to finish, and also the second when there is more than
        // one task and the queue loops. With no tasks, it proceeds at once.
        if (VarpBitAccessor.currentStage == Cache.stagePreloadEntities) {
            if (pendingTasks != null && pendingTasks.length > 0) {
                if (pendingTasks[0].getProgress(1596575080) < 100) return 0;
                if ((pendingTasks.length > 1 && (actionQueue.isLooping((byte) -29)))
                    && pendingTasks[1].getProgress(1000926902) < 100) return 0;
            }
            // Entities and font sets are prepared with the current graphics and renderer, and the
            // game state is then set to 11.
            ReflectionCache.entityCache.preloadAll(client.graphics,
                (byte) 1);
            MultiTileLocEntity.loadFontSets(RenderHolder.renderer, -869338251);
            MovementSpeed.setGameState(11, -323686554);
        }
        // Opens the remaining archives and stores each in its holder. Later stages read these
        // holders, so this stage has to run before them.
        if (VarpBitAccessor.currentStage == Cache.stageOpenCaches) {
            ProgressSetter.modelArchive
                = (CacheOpener.openArchive(ArchiveId.MODELS, false, 1, false, true,
                2137101230));
            CompositePartHolder.partArchive
                = (CacheOpener.openArchive(ArchiveId.COMPOSITE_PARTS, false, 1, false, true,
                2146695139));
            ArchiveSettings.compositeDetailArchive
                = (CacheOpener.openArchive(ArchiveId.COMPOSITE_DETAILS, false, 1, false, true,
                2106564273));
            ChatEntry.configArchive
                = (CacheOpener.openArchive(ArchiveId.CONFIG, false, 1, true, true,
                2146855844));
            ResourceArchiveHolder.resourceArchive
                = (CacheOpener.openArchive(ArchiveId.RESOURCES, false, 1, true, true,
                2132738494));
            EntryHistory.streamedArchive
                = (CacheOpener.openArchive(ArchiveId.STREAMED_DATA, true, 1, false, true,
                2111483491));
            SharedArchiveHolder.sharedArchive
                = (CacheOpener.openArchive(ArchiveId.SHARED_DATA, false, 1, false, true,
                2131398905));
            ImageIndexHolder.imageIndexArchive
                = (CacheOpener.openArchive(ArchiveId.IMAGE_INDEX, true, 1, false, true,
                2146568825));
            CachedTypeLoader.imageDataArchive
                = (CacheOpener.openArchive(ArchiveId.IMAGE_DATA, true, 1, false, true,
                2112934741));
            FriendEntry.binaryArchive
                = (CacheOpener.openArchive(ArchiveId.BINARY, false, 1, false, true,
                2107806416));
            ItemDefinitionCopy.archive
                = (CacheOpener.openArchive(ArchiveId.ITEM_DATA, false, 1, true, true,
                2108723970));
            // In reduced mode the sound and music holders are not assigned by this stage.
            if (!BuildConfig.reducedMode) {
                SoundArchiveHolder.soundArchive
                    = (CacheOpener.openArchive(ArchiveId.SOUNDS, true, 1, false, false,
                    2139097207));
                SceneObject.musicArchive
                    = (CacheOpener.openArchive(ArchiveId.MUSIC_INDEX, true, 1, false, false,
                    2143449350));
            }
            ObjectArchiveHolder.objectArchive
                = (CacheOpener.openArchive(ArchiveId.OBJECTS, false, 1, true, true,
                2116195362));
            MessageArchiveHolder.messageArchive
                = (CacheOpener.openArchive(ArchiveId.MESSAGES, false, 1, true, true,
                2121742646));
            NpcArchiveHolder.npcArchive
                = (CacheOpener.openArchive(ArchiveId.NPCS, false, 1, true, true,
                2110005265));
            SecondaryDefinitionCache.sequenceArchive
                = (CacheOpener.openArchive(ArchiveId.SEQUENCES, false, 1, true, true,
                2130745884));
            ImageLoader.compositeArchive
                = (CacheOpener.openArchive(ArchiveId.COMPOSITES, false, 1, true, true,
                2107635931));
            ParticleArchiveHolder.particleArchive
                = (CacheOpener.openArchive(ArchiveId.PARTICLES, false, 1, true, true,
                2116823558));
            ThreadUtil.billboardArchive
                = (CacheOpener.openArchive(ArchiveId.BILLBOARDS, false, 1, true, true,
                2109725539));
            MapArchiveHolder.mapArchive
                = (CacheOpener.openArchive(ArchiveId.MAPS, true, 1, false, true,
                2121836127));
            MapDataHolder.mapDataArchive
                = (CacheOpener.openArchive(ArchiveId.MAP_DATA, true, 1, false, true,
                2139597843));
            OutgoingPacket.chatPhraseArchive
                = (CacheOpener.openArchive(ArchiveId.CHAT_PHRASES, false, 1, true, true,
                2119769572));
            TaskSet.chatPhraseTextArchive
                = (CacheOpener.openArchive(ArchiveId.CHAT_PHRASE_TEXT, false, 1, true, true,
                2122765990));
            RenderArchiveHolder.renderArchive
                = (CacheOpener.openArchive(ArchiveId.RENDER_DATA, true, 1, true, true,
                2126345845));
            DefinitionArchiveHolder.definitionArchive
                = (CacheOpener.openArchive(ArchiveId.DEFINITIONS, false, 1, true, true,
                2125624004));
            DefaultsArchiveHolder.defaultsArchive
                = (CacheOpener.openArchive(ArchiveId.DEFAULTS, true, 1, true, true,
                2128881743));
            SecondaryArchiveHolder.secondaryDefinitionArchive
                = (CacheOpener.openArchive(ArchiveId.SECONDARY_DEFINITIONS, false, 1, true, true,
                2118927487));
            AuxiliaryArchiveHolder.auxiliaryArchive
                = (CacheOpener.openArchive(ArchiveId.AUXILIARY, true, 1, false, true,
                2145346652));
            LayoutArchiveHolder.layoutArchive
                = (CacheOpener.openArchive(ArchiveId.LAYOUTS, true, 1, false, true,
                2132577081));
            SupplementArchiveHolder.supplementArchive
                = (CacheOpener.openArchive(ArchiveId.SUPPLEMENTS, true, 1, true, true,
                2113012066));
        }
        // Weighted progress over all index loaders; null slots are skipped. For example, a loader
        // at index 7 that is 50% complete adds 50 * 50 / 100 = 25. Each term rounds down, so a
        // partly complete loader never adds its full weight.
        if (VarpBitAccessor.currentStage == Cache.stageComputeProgress) {
            int i = 0;
            for (int indexId = 0; indexId < StepReplaceOp.indexLoaders.length
                ; indexId++) {
                if (StepReplaceOp.indexLoaders[indexId] != null) i
                    += (StepReplaceOp.indexLoaders[indexId].getPercentComplete(1872000651)
                    * stageWeights[indexId] / 100);
            }
            // At exactly 100, models are preloaded and the entity cache is rebuilt on the model
            // archive instead of the sprite archive.
            if (i == 100) {
                ModelPreloader.preload(ProgressSetter.modelArchive, (byte) -106);
                ReflectionCache.entityCache
                    = (new EntityCache(ProgressSetter.modelArchive,
                    ArchiveHolder.fontArchive,
                    ClientNameLookup.getDefault(2019607219)));
            } else {
                // The first incomplete pass records its sum as the baseline, and the stage then
                // reports progress from that point. For example, baseline 40 and sum 70 give 100 *
                // 30 / 60 = 50. The baseline is recorded only when the sum is not 100, so the
                // divisor is never zero.
                if (-1351349877 * baselineProgress < 0)
                    baselineProgress = 160060963 * i;
                return ((100 * (i - -1351349877 * baselineProgress))
                    / (100 - -1351349877 * baselineProgress));
            }
        }
        // Waits for the INITIAL defaults file, then creates the colour levels, decodes the data
        // and sets the game state to 9.
        if (VarpBitAccessor.currentStage == Cache.stageFontSets) {
            byte[] data = (DefaultsArchiveHolder.defaultsArchive.readFileById
                (DefaultsGroup.INITIAL.id * -1474926201, (byte) -69));
            if (data == null) return 0;
            ColorLevelHolder.colorLevels = new ColorLevelOwner();
            // The colour levels are initialised only outside reduced mode; in reduced mode the
            // object is created but not initialised.
            if (!BuildConfig.reducedMode) ColorLevelHolder.colorLevels.init
                (50, 7340032, -1507767550);
            MapDataDecoder.decode(data, 522515674);
            MovementSpeed.setGameState(9, -1763699213);
        }
        if (Cache.stageLayout == VarpBitAccessor.currentStage) {
            // The null check builds and installs the layout only once, even if this stage is
            // visited again.
            if (LayoutStore.layout == null) {
                LayoutStore.layout = new LayoutHolder
                    (LayoutArchiveHolder.layoutArchive);
                LayoutInstaller.install(LayoutStore.layout, 1327250364);
            }
        }
        // Reports definition progress until it reaches 100. It then loads the display defaults and
        // builds the defaults object whose colour tables and sizes are copied just after.
        if (VarpBitAccessor.currentStage == Cache.stageLoadDefinitions) {
            int i = ClientConfig2.getDefinitionProgress(834948823);
            if (i < 100) return i;
            AnimStarter.load(DefaultsArchiveHolder.defaultsArchive.readFileById
                (DefaultsGroup.DISPLAY.id * -1474926201, (byte) 6), -1301443689);
            StartupState.defaults
                = new ObjectDefinition3(DefaultsArchiveHolder.defaultsArchive);
            Cp1252Table.sourceColours
                = StartupState.defaults.modeTable;
            RecolourTables.replacementColours
                = StartupState.defaults.sequences;
            // The defaults' two sizes (stored as tileWidth and tileHeight) are the client's
            // minimum canvas size. They are copied only when neither is -1. Otherwise the client
            // keeps its current sizes.
            if (-1 != StartupState.defaults.tileWidth * -1295438359
                && -1 != StartupState.defaults.tileHeight * -1779838875) {
                client.minCanvasWidth
                    = 1235819743 * StartupState.defaults.tileWidth;
                client.minCanvasHeight
                    = (231219141
                    * StartupState.defaults.tileHeight);
            }
            // These loaders all read from the defaults archive opened in the open-caches stage.
            ShapeHolder.shapes
                = new ShapeDefinition(DefaultsArchiveHolder.defaultsArchive);
            ClientStatics.entryCollection
                = new EntryCollection(DefaultsArchiveHolder.defaultsArchive);
            FontCache.animationDefinition
                = new AnimationDefinition(DefaultsArchiveHolder.defaultsArchive);
            ClientConfig2.settingsLoader
                = new SettingsLoader(DefaultsArchiveHolder.defaultsArchive);
            MapRegionRenderer.activeColor
                = new ColorDefinition(DefaultsArchiveHolder.defaultsArchive);
        }
        if (VarpBitAccessor.currentStage == Cache.stageCreateManagers) {
            // When the defaults name a scale-factor group other than -1, the stage reports 99
            // until file 0 of that group is loaded in the shared archive.
            if (-1215251675 * StartupState.defaults.scaleFactor != -1
                && !(SharedArchiveHolder.sharedArchive.isFileLoaded
                (-1215251675
                    * StartupState.defaults.scaleFactor
                    , 0, 2131692705)))
                return 99;
            // Order matters in this block because later loaders take earlier ones as arguments.
            // The sequence loader takes the animation loader, the composite loader takes the
            // struct loader, the codec loader takes the axis codecs, and the verifier takes the y
            // codec and the codec loader.
            RenderContextHolder.renderContext
                = new RenderContext2(RenderArchiveHolder.renderArchive);
            ImageLoaderHolder.imageSource
                = (new DualArchiveImageLoader
                (ImageIndexHolder.imageIndexArchive, CachedTypeLoader.imageDataArchive));
            Login.animationTypeLoader
                = (new DefinitionCache2_Sub17
                (client.gameInfo, ClientConstants.language
                    , ChatEntry.configArchive));
            EnumTypeHolder.enumTypeLoader
                = (new DefinitionCache2_Sub15(client.gameInfo
                , ClientConstants.language,
                ChatEntry.configArchive));
            SpotTypeHolder.spotTypeLoader
                = (new DefinitionCache2_Sub18
                (client.gameInfo, ClientConstants.language
                    , ChatEntry.configArchive,
                    ProgressSetter.modelArchive));
            SizeInfo.animationLoader
                = (new MovementCache(client.gameInfo
                , ClientConstants.language
                , MessageArchiveHolder.messageArchive));
            UnderlayTypeHolder.underlayTypeLoader
                = (new DefinitionCache2_Sub16(client.gameInfo
                , ClientConstants.language,
                ChatEntry.configArchive));
            ConfigDefinition.overlayTypeLoader
                = (new SessionCache(client.gameInfo
                , ClientConstants.language,
                ChatEntry.configArchive));
            client.overlayCache
                = (new DefinitionCache2_Sub10(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive,
                ProgressSetter.modelArchive));
            client.itemTypeLoader
                = (new DefinitionCache2_Sub1(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive,
                ProgressSetter.modelArchive));
            TextureTypeHolder.textureTypeLoader
                = (new SoundCache(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive,
                SharedArchiveHolder.sharedArchive));
            CursorTypeHolder.cursorTypeLoader
                = (new DefinitionCache2_Sub14(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive));
            HitmarkTypeHolder.hitmarkTypeLoader
                = (new InvokeCache(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive));
            ClientHelper.objectTypeLoader
                = (new DataStoreCache(client.gameInfo,
                ClientConstants.language, true,
                ObjectArchiveHolder.objectArchive
                , SharedArchiveHolder.sharedArchive));
            // The region receives the same instance that is stored in
            // ClientHelper.objectTypeLoader.
            client.region.setLoader(ClientHelper.objectTypeLoader,
                (byte) -32);
            // The registry receives a separate DataStoreCache instance, not the one stored in
            // ClientHelper.objectTypeLoader.
            CacheManager.typeLoaderRegistry.register(new DataStoreCache
                    (client.gameInfo
                        , ClientConstants.language, true
                        , ObjectArchiveHolder.objectArchive
                        , SharedArchiveHolder.sharedArchive),
                1915405559);
            SceneryTypeHolder.sceneryTypeLoader
                = (new FontCache(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive,
                ProgressSetter.modelArchive));
            FlagSetterC.floorTypeLoader
                = (new DefinitionCache2_Sub13(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive,
                ProgressSetter.modelArchive));
            FontMetrics.npcLoader
                = (new DefinitionCache2_Sub11(client.gameInfo,
                ClientConstants.language, true,
                NpcArchiveHolder.npcArchive
                , SharedArchiveHolder.sharedArchive));
            SequenceTypeHolder.sequenceTypeLoader
                = (new SpriteCache(client.gameInfo,
                ClientConstants.language, true,
                Login.animationTypeLoader,
                SecondaryDefinitionCache.sequenceArchive,
                SharedArchiveHolder.sharedArchive));
            LightTypeHolder.lightTypeLoader
                = (new LightTypeLoader(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive, true));
            FlaggedNode.structTypeLoader
                = (new DefinitionCache2_Sub12(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive));
            CompositeTypeHolder.compositeTypeLoader
                = (new ResourceCache(client.gameInfo
                , ClientConstants.language
                , ImageLoader.compositeArchive,
                CompositePartHolder.partArchive
                , ArchiveSettings.compositeDetailArchive,
                FlaggedNode.structTypeLoader));
            TrackedVarpBitAccessor.variableTypeLoader
                = (new ConfigCache(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive));
            ResourceHolderB.sourceB
                = (new ParticleConfigCache(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive));
            StepList.definitionStore
                = (new DefinitionCache2(client.gameInfo
                , ClientConstants.language
                , ChatEntry.configArchive, BitField.STRUCT_TYPES, 64, new ObjectFactory()));
            ParticleTypeHolder.particleTypeLoader
                = (new FactoryCache(client.gameInfo
                , ClientConstants.language
                , ParticleArchiveHolder.particleArchive
                , SharedArchiveHolder.sharedArchive));
            BillboardTypeHolder.billboardTypeLoader
                = (new BillboardTypeLoader(client.gameInfo
                , ClientConstants.language
                , ThreadUtil.billboardArchive, true));
            LoginHelper.xCodec
                = (new ArchiveNodeCache(client.gameInfo,
                AxisType.X,
                ClientConstants.language
                , ChatEntry.configArchive));
            ScriptOps2.yCodec
                = (new ConfigNodeCache(client.gameInfo,
                AxisType.Y,
                ClientConstants.language
                , ChatEntry.configArchive));
            ChatInput.zCodec
                = (new ArchiveNodeCache(client.gameInfo,
                AxisType.Z,
                ClientConstants.language
                , ChatEntry.configArchive));
            EntityScriptOps.rollCodec
                = (new ArchiveNodeCache(client.gameInfo,
                AxisType.ROLL,
                ClientConstants.language
                , ChatEntry.configArchive));
            CompositeTypeHolder.pitchCodec
                = (new ArchiveNodeCache(client.gameInfo,
                AxisType.PITCH,
                ClientConstants.language
                , ChatEntry.configArchive));
            AxisCodecHolder.yawCodec
                = (new ArchiveNodeCache(client.gameInfo,
                AxisType.YAW,
                ClientConstants.language
                , ChatEntry.configArchive));
            // The six axis codecs are combined into one lookup by type. The codec loader built
            // next depends on it, and through that loader so does the verifier.
            ConfigDefinition.axisCodecs
                = (CachedEntry.mapByType
                (new AxisCodec[]{LoginHelper.xCodec,
                    ScriptOps2.yCodec,
                    ChatInput.zCodec,
                    EntityScriptOps.rollCodec,
                    CompositeTypeHolder.pitchCodec,
                    AxisCodecHolder.yawCodec}, (byte) -32));
            CodecTypeHolder.codecTypeLoader
                = (new ScriptCache(client.gameInfo,
                ClientConstants.language
                , ChatEntry.configArchive,
                ConfigDefinition.axisCodecs));
            BlendState.blendMode = (new DefaultBlendMode());
            ParticleTypeLoader.initializeStatics
                (ResourceArchiveHolder.resourceArchive,
                    SharedArchiveHolder.sharedArchive,
                    ProgressSetter.modelArchive,
                    ArchiveHolder.fontArchive,
                    2100024643);
            DefinitionCache2.secondaryDefinitions
                = new SecondaryDefinitionCache(SecondaryArchiveHolder.secondaryDefinitionArchive);
            DefinitionIndexHolder.definitionIndex = (new ParticleEmitterLoader(DefinitionArchiveHolder.definitionArchive));
            // All four Constants fields share the single ParticleEmitterLoader instance.
            Constants.definitionLoader = Constants.emitterDefinitions = Constants.lookup = Constants.resourceLoader = DefinitionIndexHolder.definitionIndex;
            DefinitionCacheHolder.definitionCache
                = new DefinitionCache(DefinitionArchiveHolder.definitionArchive);
            ChatPhraseHolder.chatPhraseLoader
                = (new ChatPhraseLoader(ClientConstants.language
                , OutgoingPacket.chatPhraseArchive,
                TaskSet.chatPhraseTextArchive));
            SceneObject.dataCache
                = (new SharedHelper(ClientConstants.language
                , OutgoingPacket.chatPhraseArchive,
                TaskSet.chatPhraseTextArchive
                , new ClientNameLookup()));
            VerifierHolder.archiveVerifier
                = (new ArchiveVerifier(ScriptOps2.yCodec,
                CodecTypeHolder.codecTypeLoader,
                ClientStatics.entryCollection
                    .getEntryCount(1079857410)));
            ClientMode2.initialize(-1384747142);
            DefinitionCacheBase.setCurrentScene(CompositeTypeHolder.compositeTypeLoader, (byte) -71);
            // Installed only after both the definition cache and the definition index exist.
            ScriptOps4.install
                (DefinitionCacheHolder.definitionCache, DefinitionIndexHolder.definitionIndex, (byte) -79);
            LocFlags.installImageSources(SharedArchiveHolder.sharedArchive,
                RenderContextHolder.renderContext,
                ImageLoaderHolder.imageSource, (byte) 82);
            // The Huffman table is read from the binary archive under the name "huffman", and
            // MotionState receives the codec built from it.
            HuffmanCodec huffmanCodec = (new HuffmanCodec
                (FriendEntry.binaryArchive.readFileByName
                    ("huffman", "",
                        1352431125)));
            MotionState.install(huffmanCodec, (byte) -54);
            GameState.session = RenderState.create((byte) -77);
            ClientTiming.timingNode = (new TimingNode(true));
        }
        // Reports loaded models plus counted entries over ScriptOpcodes.getConstantTen plus cache
        // capacity. For example, 45 of 90 gives 50.
        if (VarpBitAccessor.currentStage == Cache.stageCountTotal) {
            int i = (ModelLoadCounter.countLoaded(ProgressSetter.modelArchive, 284001289)
                + ReflectionCache.entityCache.countEntries(true, 2052156893));
            int total = (ScriptOpcodes.getConstantTen(1783640233)
                + ReflectionCache.entityCache.getCapacity(-1787511429));
            if (i < total) return 100 * i / total;
        }
        // The archive verifier is passed for two parameters, and the object loader is taken
        // through client.region, which the managers stage set.
        if (VarpBitAccessor.currentStage == Cache.stageInitMapRegion)
            MapRegionRenderer.initialize
                (MapArchiveHolder.mapArchive, MapDataHolder.mapDataArchive,
                    UnderlayTypeHolder.underlayTypeLoader,
                    ConfigDefinition.overlayTypeLoader, client.region
                        .getLoader((short) -4160),
                    SceneryTypeHolder.sceneryTypeLoader,
                    FlagSetterC.floorTypeLoader, VerifierHolder.archiveVerifier,
                    VerifierHolder.archiveVerifier);
        // Creates the varp-bit store that sendGroupRequest later reads, installs the input
        // settings, sets cache policies on four archives and marks settings as initialised.
        if (VarpBitAccessor.currentStage == Cache.stageInitSettings) {
            Codec.varpBitStore
                = (new TrackedVarpBitAccessor
                (LoginHelper.xCodec));
            ColorLevelOwner.openMenu((short) 890);
            InputHandler.handler = (SettingsFactory.create(-735380608));
            EntryHistory.streamedArchive.setCachePolicy(false, true, (byte) 83);
            ProgressSetter.modelArchive.setCachePolicy(true, true, (byte) 11);
            ArchiveHolder.fontArchive.setCachePolicy(true, true, (byte) 118);
            FriendEntry.binaryArchive.setCachePolicy(true, true, (byte) 21);
            client.settingsInitialized = true;
        }
        // Runs only when the defaults name an ambient group other than -1. It waits for the group,
        // then checks every type-5 component that has a main model, and any such model not yet
        // loaded reports 0.
        if (Cache.stageCheckObjectDefs == VarpBitAccessor.currentStage
            && -923060331 * StartupState.defaults.ambientColor != -1) {
            if (!(ClientScriptUtil.loadGroup
                (-923060331 * StartupState.defaults.ambientColor
                    , null, -578230838)))
                return 0;
            boolean allLoaded = true;
            for (int i = 0; i < (ObjectDefinitions.scriptContexts
                [(-923060331
                    * StartupState.defaults.ambientColor)].components.length);
                 i++) {
                ObjectDefinitions definition
                    = (ObjectDefinitions.scriptContexts[(-923060331
                    * StartupState.defaults.ambientColor)].components[i]);
                if (definition.definitionType * 1150035485 == 5 &&
                    definition.mainModelId * -30035317 != -1 &&
                    !ProgressSetter.modelArchive.isFileLoaded
                        (definition.mainModelId * -30035317, 0
                            , 2131692705))
                    allLoaded = false;
            }
            if (!allLoaded) return 0;
        }
        // The finish stage calls StartupFinisher.finish and then falls through to the remaining
        // checks.
        if (Cache.stageFinish == VarpBitAccessor.currentStage)
            StartupFinisher.finish(true, (byte) 1);
        // Done stage. The worker is halted and its thread joined before any loader state is
        // dropped. If the join is interrupted, the stage reports 0 and leaves everything in place.
        if (VarpBitAccessor.currentStage == Cache.stageDone) {
            LoginManager.loadWorker.haltWithFlag((byte) 118);
            try {
                SecondaryDefinitionCache.loadThread.join();
            } catch (InterruptedException interruptedexception) {
                return 0;
            }
            // Drops the worker, the thread and the loader's archive, queue and tasks, then runs
            // the client cleanup.
            LoginManager.loadWorker = null;
            SecondaryDefinitionCache.loadThread = null;
            ScriptOps.spriteArchive = null;
            archiveCache = null;
            actionQueue = null;
            pendingTasks = null;
            ClientCleanup.run(-524809437);
            // The safe-mode flag is read into client.safeMode before 1 is written back to the
            // flag.
            client.safeMode = ObjectKind.preferences.safeModeFlag.getValue((byte) -77) == 1;
            ObjectKind.preferences.applyPart(ObjectKind.preferences.safeModeFlag, 1, -1802009610);
            // Safe mode forces graphics mode 0. Outside safe mode, an enabled graphics mode is
            // also forced to 0 when the timing sample is nonzero and below 512.
            if (client.safeMode) {
                ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 0, -1937713797);
            } else if (ObjectKind.preferences.graphicsMode.enabled) {
                if (ClientTiming.timingNode.sampleValue * 1246478535
                    < 512 && (1246478535
                    * ClientTiming.timingNode.sampleValue) != 0) ObjectKind.preferences
                    .applyPart(ObjectKind.preferences.graphicsMode, 0, -2061074125);
            }
            SceneLocation.saveBufferToFile(246127474);
            // The renderer follows the chosen mode. In safe mode, safeModeStarted is queued only
            // if a key press did not already queue keyTriggered.
            if (client.safeMode) {
                RendererSwitcher.switchRenderer(0, false, 1596910561);
                if (!client.safeModeKeyPressed) {
                    VarpBitValueResolver.enqueueRequest(ResourceRequester.safeModeStarted,
                        1288555329);
                }
            } else {
                RendererSwitcher.switchRenderer(ObjectKind.preferences.graphicsMode.getValue(-1477133400)
                    , false, 1590139601);
                // Outside safe mode, minimumLevelStarted is queued when the chosen graphics mode
                // is 0.
                if (ObjectKind.preferences.graphicsMode.getValue(-1867389833) == 0) {
                    VarpBitValueResolver.enqueueRequest(ResourceRequester.minimumLevelStarted,
                        1221985396);
                }
            }
            // After the renderer switch, the window mode is applied, entities and font sets are
            // prepared again on the new renderer, clip models are bound and the scrollbar sprites
            // are set.
            PlayerStateCache.requestPlayerUpdate(ObjectKind.preferences.windowMode.getValue((byte) 104)
                , -1, -1, false, (byte) -46);
            ReflectionCache.entityCache.preloadAll(client.graphics, (byte) 1);
            MultiTileLocEntity.loadFontSets(RenderHolder.renderer, 2029775535);
            ClipModelBinder.bind(RenderHolder.renderer, ProgressSetter.modelArchive,
                -442875474);
            ScrollbarRenderer.setSprites(ScrollbarHolder.scrollbarSprites, (short) 3128);
        }
        // Reached only when no stage block returned early.
        return Player.advanceSetting((short) 25332);
    }

    /**
     * Reads LoadStats.taskFileCount, which the archive stage fills from the loader-task archive's
     * file count.
     */
    public static int getProgressValue() {
        return -1910294145 * LoadStats.taskFileCount;
    }

    /**
     * Opens preferences file "2" for the game's name and feeds the stream to Codec.varpBitStore,
     * which the settings stage of processLoadStates assigns.
     */
    static void sendGroupRequest() {
        ByteChannel stream = ScriptMiscCommands.openPreferencesFile("2",
            client.gameInfo.name, false, (byte) 81);
        Codec.varpBitStore.readSlotUpdates(stream, 752752602);
    }

    /**
     * Behaves exactly like sendGroupRequest.
     */
    static void sendGroupRequestAlt() {
        ByteChannel stream = ScriptMiscCommands.openPreferencesFile("2",
            client.gameInfo.name, false, (byte) 13);
        Codec.varpBitStore.readSlotUpdates(stream, 1349722151);
    }

    /**
     * Behaves exactly like runPendingTasks.
     */
    public static void runPendingTasksAlt() {
        if (pendingTasks != null) {
            LoadTask[] tasks = pendingTasks;
            for (int taskIndex = 0; taskIndex < tasks.length; taskIndex++) {
                LoadTask task = tasks[taskIndex];
                task.resetTasks(-268737850);
            }

        }
    }

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    StartupLoader() throws Throwable {
        throw new Error();
    }

    /**
     * Behaves exactly like joinLoadWorker.
     */
    public static void joinLoadWorkerThread() {
        if (LoginManager.loadWorker != null) {
            LoginManager.loadWorker.haltWithFlag((byte) 122);
        }
        if (SecondaryDefinitionCache.loadThread != null) {
            // Keep waiting until the loader thread has really finished, even if interrupted
            joinLoop:
            do {
                do {
                    try {
                        SecondaryDefinitionCache.loadThread.join();
                        break joinLoop;
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                } while (true);
            } while (false);
        }
    }

    /**
     * Behaves exactly like getProgressValue.
     */
    public static int getProgressValueAlt() {
        return -1910294145 * LoadStats.taskFileCount;
    }

    /**
     * Lowers the script's int stack pointer and compares the entry at the new pointer with the
     * entry just above it. If the lower entry is smaller, the operand at the current seed position
     * is added to seed; otherwise seed is unchanged.
     */
    static final void jumpIfLess(ScriptState state, int i) {
        state.intStackPointer -= -1210124010;
        if (state.intStack[state.intStackPointer * -524809437]
            < (state.intStack[-524809437 * state.intStackPointer + 1])) state.seed
            += (state.intOperands[2062372493 * state.seed] * -227138491);
    }

    public static int getRawScaleValue(int i) {
        return StreamLibraries.webcamState * -2050982515;
    }

    /**
     * Sets the login stage and points the connection at the world address. It then starts a login
     * whose first argument is true when the stored session id reads as -1, and passes that id as
     * well.
     */
    static boolean retryConnection(byte i) {
        LoginState.loginStage = 1993165943;
        LoginState.connectionInfo = ConnectionInfo.worldAddress;
        return SweptAabbCollision.initLogin(-1L == LoginState.sessionId
                * -6151375669838894381L,
            true, "", "", LoginState.sessionId * -6151375669838894381L);
    }

    /**
     * Sets three font renderers and nine sprite references held in other classes to null. Code
     * that reads them afterwards sees null until they are assigned again.
     */
    static void clearFontCache(int i) {
        EntityScriptOps.fontRenderer = null;
        ClientException.fontRenderer = null;
        FontRegistry.fontRenderer = null;
        CachedFontHolder.headIconSprites = null;
        PrayerIconHolder.prayerIconSprites = null;
        HintIconSprites.sprites = null;
        MapMarkerHolder.mapMarkerSprites = null;
        ConfigIds.mapDotSprites = null;
        ScrollbarHolder.scrollbarSprites = null;
        CompassHolder.compassSprite = null;
        NetworkHandler.loadingSprite = null;
        CacheStore.modIconSprites = null;
    }

    /**
     * An overlay's entry fades out over 100 and is activated before the reference is dropped. The
     * overlay is unlinked whether or not it had an entry.
     */
    public static void releasePlayerOverlay(Player player, int i) {
        // The overlay is looked up by the player's targetIndex, and a player with no entry is left
        // untouched.
        SoundEmitter overlay = (SoundEmitter) SoundEmitter.playerEntries
            .get(-482583675 * player.targetIndex);
        if (overlay != null) {
            if (overlay.actionController != null) {
                overlay.actionController.fadeOut(100, 2089355650);
                ColorLevelHolder.colorLevels.activateEntry
                    (overlay.actionController, (byte) 10);
                // Cleared after activation, so the overlay no longer holds the controller.
                overlay.actionController = null;
            }
            overlay.unlink((byte) 8);
        }
    }
}
