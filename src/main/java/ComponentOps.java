/** Walks a loaded interface's components, refreshing their sub-interfaces, and runs the scripts of the given mode. */
public class ComponentOps {
	static void process(ObjectDefinitions[] components, int mode, byte dummy) {
		Tile2.dispatchScripts(components, mode, dummy);
	}
}
