/**
 * ObjectKind values carry two fixed flags, primary and secondary, and the named constants map
 * region-loader kinds onto eight shared instances. Static fields hold settings, the home directory
 * and client details for other code. The static methods include script operations that pop
 * arguments from a ScriptState and push results or set widget fields, and a sender for a
 * two-string script packet. They also run a queue of tile object changes: objectSend records the
 * wanted id, type and rotation for a tile and layer, and tickPendingObject later applies it, or
 * restores the original, once the region's map data allows.
 */
public class ObjectKind {
	boolean primary;
	public static ObjectKind KIND_1;
	public static ObjectKind KIND_2;
	public static ObjectKind KIND_3;
	static ObjectKind KIND_4;
	public static ObjectKind KIND_5 = new ObjectKind(false, false);
	static ObjectKind KIND_6;
	public static ObjectKind KIND_7;
	boolean secondary;
	static ObjectKind KIND_8;
	static String label;
	public static VarStore widgetStore;
	/** The client's settings, read by nearly every subsystem. */
	public static ClientSettings preferences;
	/** The machine details the client reports once in game (CLIENT_DATA). */
	static PacketDetails bufferHolder = PacketDetails.details;
	/** The user's home directory, ending in a slash. */
	public static String homeDirectory;

	static {
		// Flag pairs: KIND_1, KIND_2 and KIND_4 are primary only, KIND_6 and KIND_8 are both, and
		// KIND_3, KIND_5 and KIND_7 are neither.
		KIND_1 = new ObjectKind(true, false);
		KIND_3 = new ObjectKind(false, false);
		KIND_2 = new ObjectKind(true, false);
		KIND_4 = new ObjectKind(true, false);
		KIND_8 = new ObjectKind(true, true);
		KIND_6 = new ObjectKind(true, true);
		KIND_7 = new ObjectKind(false, false);
	}

	/** Map kinds as the region loader names them; a cutscene loads its template map (defaultKind). */
	public static final ObjectKind NORMAL = KIND_3;
	/**
	 * These constants must stay after the static block, since class initialization runs in textual
	 * order and earlier they would copy null for all but KIND_5.
	 */
	public static final ObjectKind staticRegion = KIND_3;
	public static final ObjectKind STATIC_AREA = KIND_5;
	public static final ObjectKind DEFAULT_KIND = KIND_5;
	public static final ObjectKind defaultKind = KIND_4;
	public static final ObjectKind TEMPLATE = KIND_4;
	public static final ObjectKind DYNAMIC_TYPE_1 = KIND_1;
	public static final ObjectKind dynamicRegion = KIND_1;
	public static final ObjectKind DYNAMIC_TYPE_2 = KIND_2;
	public static final ObjectKind DYNAMIC_TYPE_3 = KIND_6;
	public static final ObjectKind DYNAMIC_TYPE_4 = KIND_8;

	/**
	 * Three accessors return primary and four return secondary, with no other effect.
	 */
	boolean isPrimary() {
		return primary;
	}

	boolean isPrimaryChecked(int i) {
		return primary;
	}

	public boolean isSecondary(int i) {
		return secondary;
	}

	boolean isPrimaryFlag() {
		return primary;
	}

	ObjectKind(boolean primaryFlag, boolean secondaryFlag) {
		primary = primaryFlag;
		secondary = secondaryFlag;
	}

	public boolean isSecondaryA() {
		return secondary;
	}

	public boolean isSecondaryB() {
		return secondary;
	}

	public boolean isSecondaryC() {
		return secondary;
	}

	/**
	 * Pushes without popping, growing the int stack by one; preferences must be assigned first, or
	 * the read throws NullPointerException.
	 */
	static final void pushDefaultValue(ScriptState state, int i) {
		state.intStack[
				(state.intStackPointer += 1542421643) * -524809437 - 1]
				= ObjectKind.preferences.loadingScreen.getValue(1917419139);
	}

	/**
	 * Replaces the popped value with 1 if it equals the current game id, else 0; for example, with
	 * id 3, value 3 pushes 1 and value 4 pushes 0.
	 */
	static final void pushEqualsCheck(ScriptState state, int i) {
		int value = state.intStack[
				(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[
				(state.intStackPointer += 1542421643) * -524809437 - 1]
				= (client.gameInfo.getId()
				== value ? 1 : 0);
	}

	/**
	 * Replaces the popped key with the value widgetStore holds for it, keeping the stack depth the
	 * same.
	 */
	static final void pushLookupValue(ScriptState state, int i) {
		int byPointer = state.intStack[
				(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[
				(state.intStackPointer += 1542421643) * -524809437 - 1] =
				widgetStore.values.getValue(byPointer,
						-953014431);
	}

	static final void setBooleanFlag(ObjectDefinitions obj, ScriptContext sc,
									 ScriptState state, byte b) {
		// Only exactly 1 sets filled; 0, 2 or -1 all clear it.
		obj.filled = state.intStack[
				(state.intStackPointer -= 1542421643)
						* -524809437] == 1;
		WidgetActionSender.markWidgetVisible(obj, (byte) 102);
	}

	static boolean isSpecialType(int type, byte b) {
		// True for 8, 9 through 13 and 1003; every other type, such as 7, 14 or 1002, gives false.
		if (type != 9 && type != 10 && 11 != type && type != 12 &&
				13 != type && 1003 != type) {
			if (type == 8)
				return true;
			return (false);
		}
		return (true);
	}

	static final void sendNamedPacket(ScriptState state, int i) {
		// Two strings and two ints are popped; the deeper slot of each pair becomes str0 and
		// firstValue.
		state.objectStackPointer -= 887521474;
		java.lang.String str0 = ((java.lang.String)
				state.objectStack[
						state.objectStackPointer * 201286561]);
		java.lang.String str1 = ((java.lang.String)
				state.objectStack[
						1 + state.objectStackPointer * 201286561]);
		state.intStackPointer -= -1210124010;
		int firstValue = state.intStack[
				(state.intStackPointer * -524809437)];
		int secondValue = (state.intStack[
				(1 + (state.intStackPointer * -524809437))]);
		// Only str1 gets a default: null is sent as empty, and anything over 80 characters keeps
		// its first 80, so a 100-character string loses 20.
		if (str1 == null)
			str1 = "";
		if (str1.length() > 80)
			str1 = str1.substring(0, 80);
		// The packet is encoded with the cipher of the writer that pickActiveSlot returns and is
		// handed to that same writer.
		SocketWriter writer = OverlayMapStore
				.pickActiveSlot(-144494732);
		OutgoingPacketContext outgoingPacketContext = PacketBuilder
				.create(OutgoingPacket.SCRIPT_STRING_MESSAGE,
						writer.cipher, 1834406673);
		// payload size: both strings plus the two single-byte values
		outgoingPacketContext.stream.writeByte
				((2 + FontMetrics.stringSize(str0, (byte) 1)
						+ FontMetrics.stringSize(str1, (byte) 1)),
						-1771167448);
		outgoingPacketContext.stream.writeString(str0, -1973255242);
		// Field order after the size byte is str0, firstValue less one, secondValue, then str1; a
		// script value of 1 is sent as 0.
		outgoingPacketContext.stream.writeByte(firstValue - 1, -1291453166);
		outgoingPacketContext.stream.writeByte(secondValue, -1078680620);
		outgoingPacketContext.stream.writeString(str1, -2060127785);
		writer.preparePacket(outgoingPacketContext, -1797718470);
	}

	static final void tickPendingObject
			(PendingObject pending, boolean alternate, int i) {
		// Restore branch: applies the original id, rotation and type when originalId is negative
		// or the region's map data matches it, then unlinks the entry; without a match the entry
		// stays linked for a later call.
		if (pending.restoreOriginal) {
			if (1570038677 * pending.originalId < 0
					|| ScreenFadeEffect.matchesObjectType(client.region
					.getMapData((short) 7706), 1570038677 * pending.originalId,
					727213445 * pending.originalType, (byte) -97)) {
				// alternate picks applyLocInteraction with no attachment instead of
				// handleSceneClick, and passes no id, rotation or type.
				if (!alternate)
					Player.handleSceneClick(pending.plane * 1626751923,
							pending.layer * -1556409671,
							pending.x * 2056873567,
							-1131906081 * pending.y,
							pending.originalId * 1570038677,
							pending.originalRotation * -982282155,
							727213445 * pending.originalType, -1, 0, (byte) 0);
				else
					SceneObjectDef.applyLocInteraction
							(1626751923 * pending.plane,
									pending.layer * -1556409671,
									2056873567 * pending.x,
									-1131906081 * pending.y,
									null, -288027849);
				pending.unlink((byte) 8);
			}
		} else if (pending.pendingUpdate
				&& 2056873567 * pending.x >= 1
				&& pending.y * -1131906081 >= 1
				&& (pending.x * 2056873567
				<= client.region.getSizeX(849989639) - 2)
				&& (pending.y * -1131906081
				<= client.region.getSizeY(2143001409) - 2)
				&& (pending.newId * 717435093 < 0
				|| ScreenFadeEffect.matchesObjectType(client.region
				.getMapData((short) 10617),
				pending.newId * 717435093,
				894920871 * pending.newType, (byte) 34))) {
			// Update branch, reached when pendingUpdate is set and the tile is at least one in
			// from every edge: with sizeX 64, x may be 1 to 62. A negative newId skips the map
			// data check.
			if (!alternate)
				Player.handleSceneClick
						((1626751923 * pending.plane),
								(pending.layer * -1556409671),
								(2056873567 * pending.x),
								(pending.y * -1131906081),
								(pending.newId * 717435093),
								(pending.newRotation * -90658203),
								(894920871 * pending.newType), -1, 0, (byte) 0);
			else
				SceneObjectDef.applyLocInteraction((pending.plane
								* 1626751923),
						(pending.layer * -1556409671),
						(pending.x * 2056873567),
						(-1131906081 * pending.y),
						pending.attachment, 928853868);
			// Cleared before the checks below, so an entry that stays linked is not updated again
			// by later calls until objectSend sets the flag.
			pending.pendingUpdate = false;
			// drop the entry once the new state equals the original one
			if (!alternate && (pending.originalId * 1570038677
					== pending.newId * 717435093)
					&& -1 == 1570038677 * pending.originalId)
				pending.unlink((byte) 8);
			else if (!alternate && (1570038677 * pending.originalId
					== 717435093 * pending.newId)
					&& (-982282155 * pending.originalRotation
					== pending.newRotation * -90658203)
					&& (894920871 * pending.newType
					== pending.originalType * 727213445))
				pending.unlink((byte) 8);
		}
	}

	public static void objectSend(int plane, int x, int y, int objectId,
								  int sizeX, int sizeY, int rotation, int stopAtWall) {
		// Looks for an entry with the same plane, x, y and layer, comparing the objectId argument
		// with layer; a repeat call for that key overwrites its pending values instead of adding a
		// second entry.
		PendingObject pendingObject = null;
		for (PendingObject current = (PendingObject)
				PendingObject.pendingList.first(-1681403219);
			 null != current;
			 current = (PendingObject) PendingObject
					 .pendingList.next((byte) 85)) {
			if (1626751923 * current.plane == plane
					&& x == current.x * 2056873567
					&& y == current.y * -1131906081
					&& objectId == -1556409671 * current.layer) {
				pendingObject = current;
				break;
			}
		}
		if (null == pendingObject) {
			pendingObject = new PendingObject();
			pendingObject.plane = 1105470331 * plane;
			pendingObject.layer = objectId * -598125687;
			pendingObject.x = 1192261023 * x;
			pendingObject.y = y * 1135018015;
			// Only in-region coordinates get refreshModelSprite; an out-of-range entry is still
			// added to the list.
			if (x >= 0 && y >= 0
					&& x < client.region.getSizeX(661567527)
					&& y < client.region.getSizeY(2119186066))
				TrackedVarpBitAccessor.refreshModelSprite(pendingObject, (byte) -4);
			PendingObject.pendingList.add(pendingObject, 1568109548);
		}
		// newId comes from sizeX and newType from sizeY; setting pendingUpdate and clearing
		// restoreOriginal routes tickPendingObject to its update branch.
		pendingObject.newId = sizeX * 432048253;
		pendingObject.newType = sizeY * -2105032937;
		pendingObject.newRotation = rotation * -390531219;
		pendingObject.pendingUpdate = true;
		pendingObject.restoreOriginal = false;
	}

	static void sendLocationPacket(int x, int y, int val) {
		// Takes the shared cached entry for kind 14 and key 0, submits it with priority, then sets
		// x and y as its two values.
		CachedEntry server = SpriteProgressBar
				.getOrCreateCached(14, 0L);
		server.submitPriority(1579541476);
		server.value1 = x * -1160527675;
		server.value2 = -746695815 * y;
	}

	/** Script op: pops whether the widget's model is drawn without the depth test. */
	static final void handleWidget(ObjectDefinitions widget, ScriptContext context, ScriptState state, byte dummy) {
		// Any value other than 1 clears skipDepth; the byte argument is passed on to
		// markWidgetVisible.
		widget.skipDepth = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(widget, dummy);
	}
}
