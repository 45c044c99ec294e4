/**
 * Marks a holder of script instruction handlers.
 */
public interface ScriptCommandGroup {
}
