/** A value does not fit the bits of its varbit. */
public class InvalidValueException extends ScriptRuntimeException {
}
