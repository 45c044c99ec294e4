/** A map load request: which kind of map (static region, dynamic region, or none on logout) and the packet data to build it from. */
public class PacketRequest {
	ObjectKind mapKind;
	RSByteBuffer buffer;

	PacketRequest(ObjectKind mapKind, RSByteBuffer buffer) {
		this.mapKind = mapKind;
		this.buffer = buffer;
	}

	/** The server sets the lobby tier. */
	static void setLayout(TierType tier, int dummy) {
		LoginManager2.tierType = tier;
	}

	/** The local player's movement type this tick (walk, run and so on). */
	static int localMoveState;

	static void updateMovementState(PathingEntity actor, int moveState, short dummy) {
		if (actor == ScriptTable.localPlayer)
			localMoveState = moveState;
	}
}
