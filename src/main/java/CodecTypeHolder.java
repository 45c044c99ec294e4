/**
 * Holds the var-bit definition loader.
 */
public class CodecTypeHolder {

    public static ScriptCache codecTypeLoader;
}
