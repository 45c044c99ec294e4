/**
 * The object a script call is made for, held by the state while the script runs.
 */
public interface ScriptHost {
}
