/**
 * A particle force field (magnet) type: a direction or radial push within a radius, with falloff.
 * Opcodes: 1 type byte; 2 direction as three shorts; 3 force magnitude short; 4 minimum
 * alignment short; 5 falloff mode byte and scale short; 6 radial movement; 7 moves position
 * instead of velocity; 8 radius short; 0 ends.
 */
public class ParticleEmitterDefinition {
	public int id;
	public int type;
	public int directionX;
	public int directionY;
	public int directionZ;
	public int forceMagnitude = 65536 * -1811443723;
	public int minThreshold;
	public int falloffMode;
	public int falloffScale;
	public int movementMode;
	public int applyToVelocity;
	public long radiusSquared;
	int radius;

	void decode(RSByteBuffer buffer, byte dummy) {
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 1) {
				type = buffer.readUnsignedByte((short) 0) * -1088574185;
			} else if (opcode == 2) {
				directionX = buffer.readShort(0) * 314904427;
				directionY = buffer.readShort(0) * 1476464417;
				directionZ = buffer.readShort(0) * -507531859;
			} else if (opcode == 3) {
				forceMagnitude = buffer.readUnsignedShort() * -1811443723;
			} else if (opcode == 4) {
				minThreshold = buffer.readShort(0) * -1706735825;
			} else if (opcode == 5) {
				falloffMode = buffer.readUnsignedByte((short) 0) * -1355526297;
				falloffScale = buffer.readUnsignedShort() * 2010806345;
			} else if (opcode == 6) {
				movementMode = -622044305;
			} else if (opcode == 7) {
				applyToVelocity = 196633207;
			} else if (opcode == 8) {
				radius = buffer.readUnsignedShort();
			}
		}
	}

	/** Derives the squared radius the particles test against. */
	void postDecode(int dummy) {
		radiusSquared = (long) radius * radius * -988392867948998885L;
	}

	/** The lobby handshake went through: the attempt counters start afresh for the next login. */
	static void finishLogin(int dummy) {
		LoginManager2.loginAttemptCount = 0;
		LoginManager2.loginTimeoutTicks = 0;
	}

	/** Script op on the active component: retextures the NPC head it shows (see ComponentScriptOps). */
	static void process(ObjectDefinitions component, ScriptState state, byte dummy) {
		ComponentScriptOps.fillComponentDetails(component, state, dummy);
	}
}
