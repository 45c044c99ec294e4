/**
 * Resolves the var types and varbits a script names while it is decoded.
 */
public interface ScriptCallback {

	Object getByType(TwitchHolder domain, int key, byte dummy);

	Object getById(int id, int dummy);
}
