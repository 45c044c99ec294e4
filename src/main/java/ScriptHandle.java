/**
 * One script instruction's work on the interpreter state.
 */
public interface ScriptHandle {

	void run(ScriptState state) throws Exception;
}
