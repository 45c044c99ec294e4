/**
 * Places a particle emitter at a ComponentLink and derives its horizontal direction. The
 * constructor stores the link and looks up the definition, then calls updateFromAnchor. That
 * method copies slot, count and index as base coordinates and passes the definition's direction
 * through the link's matrix when one exists. Only the X and Z results are kept.
 */
public class EmitterAnchor extends Node {
	int baseZ;
	ParticleEmitterDefinition definition;
	int baseX;
	ComponentLink link;
	static float[] scratch = new float[3];
	int baseY;
	float offsetZ;
	float offsetX;

	/**
	 * scratch is static and shared by all anchors; with no orientation it takes the definition's
	 * direction as it is.
	 */
	void updateFromAnchor(byte check) {
		baseX = link.slot * -555489929;
		baseY = link.count * -1964115909;
		baseZ = link.index * 770470457;
		if (link.matrix != null) {
			// The transformed direction is written into scratch; its Y component is not used.
			link.matrix.transformDirection(-1430805181 * definition.directionX, definition.directionY * 991900897, definition.directionZ * -1347666395, scratch);
		} else {
			scratch[0] = -1430805181 * definition.directionX;
			scratch[2] = definition.directionZ * -1347666395;
		}

		offsetX = scratch[0];
		offsetZ = scratch[2];
	}

	void release(byte dummy) {
		unlink(dummy);
	}

	boolean isCached(int dummy) {
		// True while the node is still in a list; release takes it out.
		return isLinked();
	}

	EmitterAnchor(ComponentLink link, EntityBatch batch) {
		this.link = link;
		// Must run before updateFromAnchor, which reads the definition's direction.
		definition = link.lookupRecord(Constants.emitterDefinitions, 1518710965);
		updateFromAnchor((byte) 60);
	}

	static void pushAnchorValue(ScriptState state, int check) {
		// Advances the script stack pointer and stores the login state in the slot just below it.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = Util.getLoginState(1614190169);
	}
}
