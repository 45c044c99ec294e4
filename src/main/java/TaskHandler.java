/** The camera handler of the scripted state, which takes the effects scripts queue. */
public interface TaskHandler {
	void addTask(PendingTask task, int dummy);
}
