/** A loading progress source that gives its progress and status under a second set of names. */
public interface ProgressTracker extends ProgressSource {
    int getPercentComplete();

    int getPercentLoaded(int guard);

    ChatHistory getType(int guard);

    int getPercent();

    int getPercentDone();

    ChatHistory getLayer();

    ChatHistory getGroup();

    /**
     * Each default maps one ProgressSource method to its counterpart here, so an implementer
     * writes this interface's methods plus getKind and getMode, which have no default.
     */
    @Override
    default int getProgress() {
        return this.getPercentComplete();
    }

    @Override
    default int getProgressAt(int guard) {
        return this.getPercentLoaded(guard);
    }

    @Override
    default int getProgressFast() {
        return this.getPercent();
    }

    @Override
    default int getProgressCached() {
        return this.getPercentDone();
    }

    /**
     * The argument is passed on to getType unchanged.
     */
    @Override
    default ChatHistory getStatusAt(int guard) {
        return this.getType(guard);
    }

    @Override
    default ChatHistory getStatus() {
        return this.getLayer();
    }

    @Override
    default ChatHistory getPhase() {
        return this.getGroup();
    }
}
