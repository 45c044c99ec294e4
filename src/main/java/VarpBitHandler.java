/**
 * Takes a script's write to a varbit of its domain.
 */
public interface VarpBitHandler {

	void apply(VarpBitDefinitions definition, int value, int dummy) throws ScriptRuntimeException;
}
