/** Holds the particle type loaders; also the smooth camera follow, the world map element test and the config variable table decode. */
public class Constants {
	static ParticleEmitterProvider definitionLoader;
	static ParticleEmitterProvider emitterDefinitions;
	static ParticleEmitterProvider lookup;
	static ParticleEmitterProvider resourceLoader;

	/**
	 * Smooth camera motion: like the collision motion, but its per-axis speed limits are turned
	 * by the camera's current orientation first.
	 */
	static void applyRotated(float delta, Vector3 current, Quaternion angle, Vector3 target, Vector3 velocity, Vector3 acceleration,
			Vector3 maxVelocity, int referenceDistance, float accelerationFactor, float maxDistance, float snapDistance, int dummy) {
		Vector3 turned = Vector3.create(maxVelocity.x, maxVelocity.y, maxVelocity.z);
		turned.rotate(angle);
		AccountAppeal.resolveCollision(delta, current, target, velocity, acceleration, turned, referenceDistance, accelerationFactor, maxDistance, snapDistance, dummy);
		turned.release();
	}

	/** A map element is drawn unless its definition hides it. */
	static boolean checkEntry(RenderContext context, MapElement node, WidgetDefinition definition, int originX, int originY, int dummy) {
		return !definition.hiddenFlag;
	}

	/** Decodes the config variable table (names, id range and per-variable flags) from its file. */
	static void decodeLandscape(byte[] data, byte dummy) {
		ConfigTable.decodeEntries(new RSByteBuffer(data));
	}
}
