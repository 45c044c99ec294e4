/**
 * Gives the var values map definitions are resolved with.
 */
public interface VariableProvider extends VarpReader {
}
