/** An object a script holds on its object stack: a node that counts its members (y, read * 1507489003). */
public class ScriptObjectNode extends Node {
	int y;
}
