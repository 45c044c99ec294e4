/** A variable of the script-driven camera and effect state, looked up by id. */
public class VariableNode extends Node {
}
