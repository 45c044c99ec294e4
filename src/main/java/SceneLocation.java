/*
 * Ties an object id and a ColourTable shape entry, both read from a buffer, to a stored scene
 * position and rotation. The placeAt methods pass the object to ObjectKind.objectSend and store
 * the coordinates. The sendState methods replay those stored values with -1 in place of the object
 * id, so they rely on an earlier placement. Static helpers serve script ops on the shared stacks,
 * preference saving, the cursor, camera perspective and mode variants.
 */
import java.awt.Point;

public class SceneLocation {
	int orientation;
	ColourTable colourTable;
	int sceneY;
	int objectId;
	int sceneZ;
	int sceneX;
	static int sharedIndexA;
	static int sharedIndexB;

	/**
	 * Sends first, then records the position and rotation that every sendState method replays;
	 * without a placement they stay zero.
	 */
	void placeAt(int x, int y, int z, int rotation) {
		ObjectKind.objectSend(x, y, z, -1546199785 * colourTable.layer, objectId * 1929158991, 1048069175 * colourTable.type, rotation, 985262747);
		sceneX = -112117397 * x;
		sceneY = y * -223364665;
		sceneZ = z * -946329577;
		orientation = -1222663679 * rotation;
	}

	/**
	 * Same as placeAt; only the last objectSend argument differs.
	 */
	void placeAtWithOrientation(int x, int y, int z, int rotation, int unused) {
		ObjectKind.objectSend(x, y, z, -1546199785 * colourTable.layer, objectId * 1929158991, 1048069175 * colourTable.type, rotation, -497428415);
		sceneX = -112117397 * x;
		sceneY = y * -223364665;
		sceneZ = z * -946329577;
		orientation = -1222663679 * rotation;
	}

	/**
	 * Passes -1 in place of the object id; the other sendState methods differ from this one only
	 * in the last argument.
	 */
	void sendStateByte(byte unused) {
		ObjectKind.objectSend(sceneX * 1250634563, sceneY * 1546008567, sceneZ * -1408266329, colourTable.layer * -1546199785, -1, colourTable.type * 1048069175, 1667522049 * orientation,
				348014297);
	}

	void sendState() {
		ObjectKind.objectSend(sceneX * 1250634563, sceneY * 1546008567, sceneZ * -1408266329, colourTable.layer * -1546199785, -1, colourTable.type * 1048069175, 1667522049 * orientation,
				-267893413);
	}

	/**
	 * A negative objectId reports ready. Otherwise the shape type's load state is ANDed with every
	 * listed animation's frame state, without stopping early, so one unloaded animation, say the
	 * second of three, gives false; a null list leaves only the type check.
	 */
	boolean areAnimationsReady() {
		if (objectId * 1929158991 >= 0) {
			LocDefinition objectDefinition = (LocDefinition) ClientHelper.objectTypeLoader.getDefinition(1929158991 * objectId, 184587344);
			boolean ready = objectDefinition.isTypeLoaded(1048069175 * colourTable.type, (byte) -63);
			int[] ids = objectDefinition.getAnimationIds(2142525276);
			if (ids != null) {
				int[] idsCopy = ids;
				for (int i = 0; i < idsCopy.length; i++) {
					int animationId = idsCopy[i];
					ready &= ((AnimationDefinitions) Caches.animationDefinitionLoader.getDefinition(animationId, -1754869016)).framesLoadedD(2022903645);
				}
				return ready;
			}
			return ready;
		}
		return true;
	}

	boolean areAnimationsReadyFor(int unused) {
		if (objectId * 1929158991 >= 0) {
			LocDefinition objectDefinition = (LocDefinition) ClientHelper.objectTypeLoader.getDefinition(1929158991 * objectId, -893210626);
			boolean ready = objectDefinition.isTypeLoaded(1048069175 * colourTable.type, (byte) 7);
			int[] ids = objectDefinition.getAnimationIds(205183756);
			if (ids != null) {
				int[] idsCopy = ids;
				for (int i = 0; i < idsCopy.length; i++) {
					int animationId = idsCopy[i];
					ready &= ((AnimationDefinitions) Caches.animationDefinitionLoader.getDefinition(animationId, -831344729)).framesLoadedD(1685700433);
				}
				return ready;
			}
			return ready;
		}
		return true;
	}

	void sendStateDelete() {
		ObjectKind.objectSend(sceneX * 1250634563, sceneY * 1546008567, sceneZ * -1408266329, colourTable.layer * -1546199785, -1, colourTable.type * 1048069175, 1667522049 * orientation,
				-2067603913);
	}

	void sendStateReset() {
		ObjectKind.objectSend(sceneX * 1250634563, sceneY * 1546008567, sceneZ * -1408266329, colourTable.layer * -1546199785, -1, colourTable.type * 1048069175, 1667522049 * orientation,
				-437407136);
	}

	/**
	 * Reads a big-smart object id, then one unsigned byte that is passed to BitUtil.findById to
	 * pick the ColourTable.SHAPES entry.
	 */
	SceneLocation(RSByteBuffer buffer) {
		objectId = buffer.readBigSmart((byte) -25) * 263837103;
		colourTable = (ColourTable) BitUtil.findById(ColourTable.SHAPES, buffer.readUnsignedByte((short) 2391), 143869563);
	}

	void sendStateRefresh() {
		ObjectKind.objectSend(sceneX * 1250634563, sceneY * 1546008567, sceneZ * -1408266329, colourTable.layer * -1546199785, -1, colourTable.type * 1048069175, 1667522049 * orientation,
				-1172966675);
	}

	/**
	 * Pushes the id of the preferences' current mode.
	 */
	static final void scriptPushGameValue(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.getMode(745870288).getId();
	}

	/**
	 * The task is popped before the mode check, so outside SCRIPTED mode the exception leaves it
	 * neither on the stack nor queued.
	 */
	static final void scriptQueueTask(ScriptState scriptState, int unused) {
		PendingTask task = (PendingTask) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
		if (VarpBitValueResolver.controller.getMode((byte) -42) != ActionState2.SCRIPTED) {
			throw new RuntimeException();
		}
		TaskHandler handler = (TaskHandler) VarpBitValueResolver.controller.getHandler(-72379030);
		handler.addTask(task, -1879289023);
		client.tasksChanged = true;
	}

	static final void scriptRemoveTask(ScriptState scriptState, int unused) {
		int taskId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		VarpBitValueResolver.controller.removeTask(taskId, 677855998);
	}

	/**
	 * Overwrites the top int, a definition id, with 1 or 0, leaving the stack depth unchanged.
	 */
	static void scriptCheckCondition(ScriptState scriptState, int unused) {
		scriptState.intStack[-524809437 * scriptState.intStackPointer - 1] = ((ParamHandler) StepList.definitionStore.getDefinition(scriptState.intStack[-524809437 * scriptState.intStackPointer - 1], -736152684)).matches(NodeList.list, (byte) 48) ? 1 : 0;
	}

	/**
	 * Every exception is swallowed, and closing has its own try so a failed encode or write still
	 * closes an opened channel.
	 */
	public static void saveBufferToFile(int unused) {
		ByteChannel channel = null;
		try {
			channel = ScriptMiscCommands.openPreferencesFile("", client.gameInfo.name, true, (byte) 50);
			RSByteBuffer buffer = ObjectKind.preferences.encode(1130129421);
			channel.write(buffer.buffer, 0, 1035703165 * buffer.index, -603335825);
		} catch (Exception e) {
		}
		try {
			if (channel != null) {
				channel.close(34653025);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * True only for types 2, 9 and 11.
	 */
	static boolean isSpecialType(int type, byte unused) {
		if (type != 2 && type != 11 && 9 != type) {
			return false;
		}
		return true;
	}

	/**
	 * A cursors preference of 0 forces -1. Repeating the current id does nothing; a cursor with no
	 * image falls back to -1, which clears a custom cursor only if one is set.
	 */
	static void setCustomCursor(int cursorId, int unused) {
		if (ObjectKind.preferences.cursors.getValue(916651569) == 0) {
			cursorId = -1;
		}
		if (cursorId != -755297631 * client.cursorId) {
			if (cursorId != -1) {
				CursorDefinition cursor = (CursorDefinition) CursorStore.cursorDefinitionLoader.getDefinition(cursorId, -710509411);
				SurfaceRenderer surface = cursor.getImage(12686825);
				if (surface != null) {
					SystemHooks.provider.setcustomcursor(CanvasHolder.canvas, surface.getRowBuffer(true), surface.getFullWidth(), surface.getFullHeight(), new Point(cursor.hotspotX * -1126346359, cursor.hotspotY * -1513104199));
					client.cursorId = cursorId * -1537650335;
				} else {
					cursorId = -1;
				}
			}
			if (-1 == cursorId && -755297631 * client.cursorId != -1) {
				SystemHooks.provider.setcustomcursor(CanvasHolder.canvas, null, -1, -1, new Point());
				client.cursorId = 1537650335;
			}
		}
	}

	/**
	 * Each half-size over distance becomes a full angle in radians: width 512 at distance 256
	 * gives 2*atan(1), about 1.571. With float division a zero distance gives pi for a positive
	 * size instead of throwing.
	 */
	static final void scriptSetPerspective(ScriptState scriptState, byte unused) throws CameraException {
		scriptState.intStackPointer -= 332297633;
		int viewWidth = scriptState.intStack[scriptState.intStackPointer * -524809437];
		int viewHeight = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
		int viewDistance = scriptState.intStack[2 + scriptState.intStackPointer * -524809437];
		float fovX = (float) (2.0 * Math.atan(viewWidth / 2.0F / viewDistance));
		float fovY = (float) (2.0 * Math.atan(viewHeight / 2.0F / viewDistance));
		VarpBitValueResolver.controller.setFieldOfView(fovX, fovY, (byte) -123);
	}

	/**
	 * Any other mode type, null included, returns null without reading the buffer.
	 */
	public static ModeVariant createVariant(int id, ModeType modeType, RSByteBuffer buffer, int unused) {
		if (modeType == ModeType.PRIMARY) {
			return new PrimaryModeVariant(id, buffer);
		}
		if (modeType == ModeType.SECONDARY) {
			return new SecondaryModeVariant(id, buffer);
		}
		return null;
	}
}
