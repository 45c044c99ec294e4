/** The table the server keeps for the channel the player is a guest in. */
public class ScriptTableHolder {
	static ScriptTable scriptTableB;
}
