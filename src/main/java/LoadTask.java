/** A loading screen built from the cache that the runner shows once its files are in. */
public interface LoadTask extends Stage {
    /** How much of the screen's files are loaded, 0 to 100. */
    int getProgress(int guard);

    /** Builds the screen's components from its loaded files. */
    void resetTasks(int guard);

    default int getPercentComplete(int guard) {
        return this.getProgress(guard);
    }
}
