/**
 * Relays interface callbacks into the shared ClientState3.eventQueue. Each enqueue method splits
 * its packed first argument into the upper and lower 16 bits and builds an event with
 * Sprite2.createEvent. It adds the event while holding the queue's monitor. The noop callbacks do
 * nothing. Three static script handlers also live here: one pushes a string, one sorts names by
 * keys, and one fills component details for a popped definition id.
 */
final class InterfaceEventRelay implements InterfaceEventListener {
	@Override
	public void noopA(boolean b, byte i) {
		/* empty */
	}

	@Override
	public void enqueueEventB(int i, int first, int second) {
		// Example: i = 327683 splits into high 5 and low 3. The shift is arithmetic, so a negative
		// i gives a negative high part.
		int high = i >> 16;
		int low = i & 65535;
		// Adding under the queue's own monitor stops concurrent adds from interleaving with each
		// other and with any reader that locks the same object.
		synchronized (ClientState3.eventQueue) {
			ClientState3.eventQueue
				.add((Sprite2.createEvent
				      (high, low, first, second, (byte) -21)));
		}
	}

	@Override
	public void noopB(boolean bool) {
		/* empty */
	}

	@Override
	public void noopC(boolean bool) {
		/* empty */
	}

	@Override
	public void enqueueEventC(int i, int first, int second) {
		int high = i >> 16;
		int low = i & 65535;
		synchronized (ClientState3.eventQueue) {
			ClientState3.eventQueue
				.add((Sprite2.createEvent
				      (high, low, first, second, (byte) -97)));
		}
	}

	@Override
	public void enqueueEventA(int i, int first, int second, int third) {
		// Only first and second reach the event, and the third argument is not passed on.
		int high = i >> 16;
		int low = i & 65535;
		synchronized (ClientState3.eventQueue) {
			ClientState3.eventQueue
				.add((Sprite2.createEvent
				      (high, low, first, second, (byte) -25)));
		}
	}

	static final void pushClientString(ScriptState scriptstate, byte i) {
		// Pushes the friends chat's name; an empty string when none is joined, so the object
		// stack changes by the same amount either way.
		if (client.pendingString != null) {
			scriptstate.objectStack[((scriptstate.objectStackPointer
						  -= 1703722911)
						 * 201286561) - 1]
				= client.pendingString;
		} else
			scriptstate.objectStack[((scriptstate.objectStackPointer
						  -= 1703722911)
						 * 201286561) - 1]
				= "";
	}

	/**
	 * Passes both arrays with the full index range 0 to length - 1. For an empty array, the upper
	 * bound is -1.
	 */
	public static void sortByKeys(String[] strings, short[] keys, byte i) {
		AnimationPlayer.quickSortNamed(strings, keys, 0, strings.length - 1,
					       -553972870);
	}

	static final void pushComponentDetails
			(ScriptState scriptstate, byte i) {
		// Pops the definition id, resolves it through the definition cache, and lets
		// fillComponentDetails write the results back into the same ScriptState.
		int definitionId = scriptstate.intStack[((scriptstate.intStackPointer
						   -= 1542421643)
						  * -524809437)];
		ObjectDefinitions definitions
			= ScriptOps3.getCachedDefinition(definitionId, -719189500);
		ComponentScriptOps.fillComponentDetails(definitions, scriptstate, (byte) 44);
	}
}
