/** A loading task that reports its progress and status. */
public interface ProgressSource {
    int getProgress();

    ChatHistory getStatusAt(int dummy);

    int getProgressAt(int dummy);

    int getProgressFast();

    ChatHistory getStatus();

    ChatHistory getKind();

    ChatHistory getPhase();

    int getProgressCached();

    ChatHistory getMode();
}
