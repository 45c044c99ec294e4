/** Runs the start's current stage and holds the defaults file the stages read. */
public class StartupState {
    static ObjectDefinition3 defaults;

    /**
     * The current stage's progress, 0 to 100; a finished stage has already moved the start on. A
     * stage that throws is reported and moves the start to the failure stage.
     */
    static int getStageProgress(byte guard) {
        try {
            return StartupLoader.processLoadStates();
        } catch (Exception exception) {
            ErrorLogger.report("stage " + VarpBitAccessor.currentStage.index * -4105817, exception, 0);
            VarpBitAccessor.currentStage = Cache.stageFailed;
            return 0;
        }
    }
}
