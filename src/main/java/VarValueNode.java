/**
 * One var value held in a var table, stored times 1927780847.
 */
public class VarValueNode extends Node {
	int value;
}
