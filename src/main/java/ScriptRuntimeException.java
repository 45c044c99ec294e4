/** A var write from a script could not be applied. */
public class ScriptRuntimeException extends Exception {
}
