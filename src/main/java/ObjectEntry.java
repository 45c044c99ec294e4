/** A light registered with the scene: the light, the planes it reaches and the run of tiles it covers on each row. */
public class ObjectEntry {
	Light entry;
	/** First plane, stored times 239882901. */
	int startPlane;
	boolean fromGround;
	boolean toTop;
	/** Light group, -1 for none, stored times -1680510041. */
	int groupId;
	/** One run per covered row: start column in bits 8 and up, length in the low byte. */
	int[] spans;

	ObjectEntry(Light light, int plane, boolean fromGround, boolean toTop, int groupId, int[] spans) {
		this.entry = light;
		this.startPlane = plane * 239882901;
		this.fromGround = fromGround;
		this.toTop = toTop;
		this.groupId = groupId * -1680510041;
		this.spans = spans;
	}

	/** Advances the light's intensity animation to the frame's cycle. */
	void update(int cycle, boolean paused, int unused) {
		entry.update(cycle, paused);
	}

	static boolean isLoaderActive(int unused) {
		return ItemDefinitionCopy.libraryLoader != null;
	}

	/** Script op on the active component: recolours a slot of the NPC model it shows, from the stack. */
	static final void refresh(ObjectDefinitions component, ScriptState state, int dummy) {
		TileGraphicsEffect.applyStackValues(component, state, dummy);
	}
}
