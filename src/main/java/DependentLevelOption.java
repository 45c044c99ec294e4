/**
 * A three-value setting (0 to 2) whose default depends on the owner's active graphics mode.
 * defaultMode, defaultState and defaultValue each return 1 only when that mode reports selection
 * enabled and ValueEffect.isValidMode accepts its value, and 0 otherwise. Writes encode into level
 * with * -1671713597 and reads decode with * 792945643, and the clamp methods replace an
 * out-of-range decoded value with the computed default. The class also holds a static handler that
 * filters and dispatches stream events by type, and a script opcode that pushes an entity's z
 * coordinate.
 */
public class DependentLevelOption extends ClientStatics {

	public static final int MODE_2 = 2;

	public static final int MODE_1 = 1;

	public static final int MODE_0 = 0;

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	public DependentLevelOption(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	public void clampModeRange(int dummy) {
		// A decoded -1 or 3 triggers the reset, and the default is computed at that moment, so it
		// follows the graphics mode current at clamp time.
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -1288) * -1671713597;
	}

	@Override
	int defaultMode(short dummy) {
		// Because && short-circuits, getValue is not read at all when selection is disabled.
		if ((owner.activeGraphicsMode.isSelectionEnabled(-79872199))
				&& (ValueEffect.isValidMode((owner.activeGraphicsMode
				.getValue(-1542779310)), (byte) -1)))
			return 1;
		return 0;
	}

	public boolean isEnabled(int dummy) {
		return (true);
	}

	public void clampModeRange2() {
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) 21102) * -1671713597;
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	public int getModeValue(int dummy) {
		return 792945643 * level;
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	int defaultState() {
		if ((owner.activeGraphicsMode.isSelectionEnabled(1258299493))
				&& (ValueEffect.isValidMode((owner.activeGraphicsMode
				.getValue(-136000941)), (byte) -1)))
			return 1;
		return 0;
	}

	@Override
	public int levelPermission(int value) {
		return 1;
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	int defaultValue() {
		if ((owner.activeGraphicsMode.isSelectionEnabled(-454114578))
				&& (ValueEffect.isValidMode((owner.activeGraphicsMode
				.getValue(1832607874)), (byte) -1)))
			return 1;
		return 0;
	}

	@Override
	public int valuePermission(int value, int guard) {
		return 1;
	}

	public int getModeValue2() {
		return 792945643 * level;
	}

	public boolean isEnabled2() {
		return (true);
	}

	public DependentLevelOption(ClientSettings owner) {
		super(owner);
	}

	public int getModeValue3() {
		return 792945643 * level;
	}

	static boolean handleTwitchEvent(TwitchEvent event, long timestamp) {
		// With no active session, types 7, 8 and 9 return false before any other check, and every
		// other type falls through.
		if (!TwitchBridge.sessionActive) {
			// these events are dropped unless broadcasting is active
			switch (event.eventType) {
				case 7:
				case 8:
				case 9:
				{
					return false;
				}
			}
		}
		// Type 33 always returns false: it stops early when there is no shared webcamFrame buffer,
		// and otherwise copies the frame data for the event's result into that buffer.
		if (event.eventType == 33) {
			if (TwitchBridge.webcamFrame == null)
				return false;
			int result = ((TwitchEventResult) event).result;
			int status = (TwitchHolder.twitchTV.GetWebcamFrameData(result,
					TwitchBridge.webcamFrame));
			// On status 0 the frame is mirrored or flipped per the flags before the overlay
			// refresh, so the refreshed image reflects them; any other status clears webcamSprite
			// instead.
			if (status == 0) {
				if (TwitchBridge.webcamMirrored)
					TwitchBridge.webcamFrame
							.mirrorHorizontally();
				if (TwitchBridge.webcamFlipped)
					TwitchBridge.webcamFrame
							.flipVertically();
				OverlayCacheBase.refreshWebcamFrame(1316455901);
				// The timestamp is stored multiplied by 1563789514464133741L, the same form used
				// for result 2 of type 30.
				TwitchBridge.webcamTimestamp = timestamp * 1563789514464133741L;
				EffectLayer.postEvent
						(33, 0, -1989465552);
			} else
				TwitchBridge.webcamSprite = null;
			return false;
		}
		if (event.eventType == 30) {
			// Results 0 and 1 refresh the webcam device list, result 2 only updates the stored
			// timestamp, and any other result does nothing; type 30 still goes on to return true.
			int result = ((TwitchEventResult) event).result;
			if (result == 0 || result == 1)
				TwitchBridge.refreshWebcamDevices
						();
			else if (2 == result)
				TwitchBridge.webcamTimestamp = 1563789514464133741L * timestamp;
		}
		// The cast requires a type-34 event to be a TwitchEventLiveStreams, and the event is kept
		// as the shared live-stream list.
		if (34 == event.eventType) {
			ParticleConfig.liveStreams
					= (TwitchEventLiveStreams) event;
			EffectLayer.postEvent
					(34, 0, -1710480193);
		}
		// Every type except 33 that gets past the session filter ends here with true, including
		// types with no handling.
		return true;
	}

	static final void pushEntityZ(ScriptState state, int dummy) {
		// The popped object must be a TileCoordinate or the cast throws ClassCastException; the
		// value pushed is entity.z times -1271720919, and both stack pointers are kept encoded.
		TileCoordinate
				entity
				= ((TileCoordinate)
				state.objectStack[(((state.objectStackPointer)
				-= -1703722911)
				* 201286561)]);
		(state.intStack
				[(state.intStackPointer += 1542421643) * -524809437 - 1])
				= -1271720919 * entity.z;
	}

}
