/** Holds the particle type loaders; also the smooth camera follow, the world map element test and the world list decode. */
public class Constants {
	static ParticleEmitterProvider definitionLoader;
	static ParticleEmitterProvider emitterDefinitions;
	static ParticleEmitterProvider lookup;
	static ParticleEmitterProvider resourceLoader;

	/**
	 * Smooth camera motion: like the collision motion, but its per-axis speed limits are turned
	 * by the camera's current orientation first (as sizes, since the motion reads its limits as
	 * magnitudes).
	 */
	static void applyRotated(float delta, Vector3 current, Quaternion angle, Vector3 target, Vector3 velocity, Vector3 acceleration,
			Vector3 maxVelocity, int referenceDistance, float accelerationFactor, float maxDistance, float snapDistance, int dummy) {
		Vector3 turned = Vector3.create(maxVelocity.x, maxVelocity.y, maxVelocity.z);
		turned.rotate(angle);
		turned.abs();
		AccountAppeal.resolveCollision(delta, current, target, velocity, acceleration, turned, referenceDistance, accelerationFactor, maxDistance, snapDistance, dummy);
		turned.release();
	}

	/** A map element is drawn when its definition, or for one with child indices its active child, has the flag (opcode 7, bit 2) that the selectable test before it (ThreadUtil.isWidgetSelectable) asks for. */
	static boolean checkEntry(RenderContext context, MapElement node, WidgetDefinition definition, int originX, int originY, int dummy) {
		if (definition.childIndices != null)
			definition = definition.getActiveChild(MapRegionState.primaryProvider, MapRegionState.secondaryProvider, (byte) 81);
		return definition != null && definition.hiddenFlag;
	}

	/**
	 * Decodes the world list, once CollisionMap2.loadLandscapeData has joined the chunks of the
	 * SEND_WORLD_LIST packets (each a byte, 1 on the last chunk, then the chunk's bytes). The list
	 * (the format was chosen here; ConfigTable.decodeEntries and readEntryCounters read it):
	 * a smart count of locations, each a smart location id and a versioned string, its name; the
	 * smart lowest and highest world ids and the smart count of worlds; per world its smart id less
	 * the lowest, a byte location index, int flags, a smart location id that overrides the
	 * location's (0 for none; when set, a versioned string, its name, follows), the versioned host
	 * string and the versioned activity string; an int version stamp; then, per world, its smart id
	 * less the lowest and a short player count (65535 for -1). The new list's worlds have no ping
	 * yet (-1), so the ping pass (ScriptHandler.processPendingEntries) starts again from the lowest
	 * id.
	 */
	static void decodeLandscape(byte[] data, byte dummy) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		ConfigTable.decodeEntries(buffer);
		ConfigTable.readEntryCounters(buffer);
		ChatFrame.pendingLookup = null;
		ChatFrame.resolveIndex = 0;
		ChatFrame.resolving = true;
	}
}
