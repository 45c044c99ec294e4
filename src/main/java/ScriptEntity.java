/**
 * The entity a script action is applied to, held by the state while the action runs.
 */
public interface ScriptEntity {
}
