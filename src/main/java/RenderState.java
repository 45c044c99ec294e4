/** The environment the client runs against (live, release candidate, work in progress, local); also creates the game loop's clock. */
public class RenderState {
	static final RenderState LIVE = new RenderState("live", 0);
	static final RenderState currentRenderState = new RenderState("rc", 1);
	static final RenderState stateSecond = new RenderState("wip", 2);
	static final RenderState DEFAULT = new RenderState("local", 3);
	static final RenderState stateFirst = LIVE;
	final String name;
	final int id;

	RenderState(String name, int id) {
		this.name = name;
		this.id = id;
	}

	boolean includes(RenderState other, int dummy) {
		return this == other;
	}

	/** The environment with this name; anything unknown is local. */
	static RenderState forName(String name) {
		RenderState[] all = {LIVE, currentRenderState, stateSecond, DEFAULT};
		for (RenderState state : all) {
			if (state.name.equalsIgnoreCase(name)) {
				return state;
			}
		}
		return DEFAULT;
	}

	/** Plays an animation (after delay) on the loc of this layer, shape and rotation on tile (x, y) of plane, if one stands there. */
	static void spawnAnimation(int plane, int x, int y, int layer, int shape, int rotation, int animationId, int delay, byte dummy) {
		SceneEntity entity = client.region.getScene(dummy).findObject(plane, layer, x, y, (short) 0);
		SceneObject object = entity instanceof SceneObjectEntity ? ((SceneObjectEntity) entity).sceneObject
				: entity instanceof MultiTileLocEntity ? ((MultiTileLocEntity) entity).sceneObject : null;
		if (object != null && ((WorldObject) entity).getType(0) == shape && ((WorldObject) entity).getTileSpan((byte) 0) == rotation) {
			object.playSequence(animationId, delay);
		}
	}

	/** The environment this session runs in. */
	static RenderState create(byte dummy) {
		return ServerConfig.environment;
	}

	/** The high-resolution counter of jaclib when it is loaded, else System.nanoTime. */
	static TimeSource createTimeSource(byte dummy) {
		GameState client = ClientLockHolder.clientInstance;
		if (client != null && client.jaclibLoaded) {
			try {
				return new QueryPerformanceTimeSource();
			} catch (Throwable throwable) {
			}
		}
		return new SystemTimeSource();
	}
}
