/** The table the server keeps for the player's own channel. */
public class ObjectTable {
	static ScriptTable scriptTableA;
}
