/** A value does not fit the bits of its varbit. */
public class VarpBitValueException extends ScriptRuntimeException {
}
