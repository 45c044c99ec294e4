/** The two audio channel kinds and the default checker; also the map's plane changes, a component op and a Twitch op. */
public class MapPlaneChecker {
	static final MapPlaneChecker typeA = new MapPlaneChecker(), typeB = new MapPlaneChecker();
	static MapPlaneChecker defaultChecker = typeA;
	static int shownPlane = -1;

	/** Collects the minimap markers of the plane the player is now on; true once they are in. */
	static boolean changePlane(RenderContext context, int plane, short dummy) {
		ClientUtils.markReachableTiles(plane);
		shownPlane = plane;
		return true;
	}

	/** As changePlane, for a caller that asks only for a map area: false, and retried, while no scene is built. */
	static boolean checkPlane(RenderContext context, int plane, short dummy) {
		return client.region.getScene((byte) 0) != null && changePlane(context, plane, dummy);
	}

	/** Script op on a component given by id: sets its script flag. */
	static void execute(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		SequencedStageRunner.scriptSetBooleanFromStack(component, context, state, dummy);
	}

	/** Twitch op: moves to the next live stream in the list and pushes its index, or -1 past the end. */
	static void processScript(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = TwitchBridge.advanceStreamIndex();
	}
}
