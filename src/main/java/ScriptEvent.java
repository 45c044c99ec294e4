/**
 * A request to run a script: the component it runs for, the script id and arguments, the nesting
 * depth, and the pointer, drop target and option of the input that raised it.
 */
public class ScriptEvent extends Node {
	public ObjectDefinitions component;
	public Object[] arguments;
	int depth;
	int minValue;
	int maxValue;
	ObjectDefinitions dropWidget;
	int step;
	String label;

	/** A flag the raiser passes to the script; 0 when none. */
	int flag;
}
