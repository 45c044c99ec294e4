/** A scene entity that can carry the flag ActionFlagChecks looks for. */
public interface FlaggedEntity {
	boolean isFlagged(int dummy);
}
