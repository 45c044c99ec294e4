/**
 * Implements VarDomain on top of a ValueStore, keying every int, long and object value by the
 * component's id multiplied by a constant. Plain reads and writes go straight to the store. A
 * varp-bit read fetches the component's whole int and extracts its field with getBits, while a
 * varp-bit write reads that int, merges the new value with setBits and stores the result back. The
 * int writers share one body, as do the long writers, the long readers and the object readers; the
 * int readers differ only in the second argument to getIntOr, and the object writers only in their
 * flag byte. Static helpers work on the script stacks, the camera preference and a shared
 * map-entry iterator.
 */
public class VarpBitAccessor implements VarDomain {
	/**
	 * Backs every value; it is set from the constructor's store argument.
	 */
	public ValueStore storage;
	/**
	 * Holds the cache given to the package-private constructor; it stays null when only the public
	 * two-argument constructor is used.
	 */
	AbstractNodeCache types;
	static Cache currentStage;

	@Override
	public void setIntStorage(ClientComponent component, int value, int unused) {
		storage.setIntWithFlags(366288371 * component.id, value, 65535);
	}

	@Override
	public int getIntValue(ClientComponent component, int unused) {
		return storage.getIntOr(366288371 * component.id, 1544336435);
	}

	/**
	 * Only the store is kept; types is set afterwards by the package-private constructor when that
	 * one is the caller.
	 */
	public VarpBitAccessor(TwitchHolder domain, OverlayMapStore overlayStore) {
		storage = overlayStore;
	}

	@Override
	public void writeVarpBit(VarpBitDefinitions definitions, int value) throws InvalidValueException {
		// setBits runs before anything is stored, so if it throws InvalidValueException the
		// component's int is left as it was; all four write variants follow this read-merge-store
		// body.
		setIntStorage(definitions.component, definitions.setBits(getIntValue(definitions.component, 50594466), value, (short) 255), -860007475);
	}

	@Override
	public int readVarpBit(VarpBitDefinitions definitions) {
		return definitions.getBits(getIntValue(definitions.component, 1610130596), -287096943);
	}

	@Override
	public long readLongAt(ClientComponent component, int unused) {
		return storage.getLongOr(366288371 * component.id, 65280);
	}

	@Override
	public void setLongValue(ClientComponent component, long value) {
		storage.setLong(component.id * 366288371, value);
	}

	@Override
	public Object getObjectValue(ClientComponent component, int unused) {
		return storage.fetchObject(366288371 * component.id, (byte) 0);
	}

	@Override
	public void setObjectValue(ClientComponent component, Object value, byte unused) {
		storage.setObjectWithFlag(366288371 * component.id, value, (byte) 28);
	}

	@Override
	public int readVarpBitAt(VarpBitDefinitions definitions, int unused) {
		return definitions.getBits(getIntValue(definitions.component, -424233615), -1149219083);
	}

	public void setVarp(VarpBitDefinitions definitions, int value, int unused) {
		try {
			// Wraps the checked InvalidValueException in a RuntimeException so callers need not
			// declare it; the original stays attached as the cause.
			writeVarpBitState(definitions, value, unused);
		} catch (InvalidValueException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void writeVarpBitState(VarpBitDefinitions definitions, int value, int unused) throws InvalidValueException {
		setIntStorage(definitions.component, definitions.setBits(getIntValue(definitions.component, -1214644681), value, (short) 255), 1735076613);
	}

	@Override
	public int readInt(ClientComponent component) {
		return storage.getIntOr(366288371 * component.id, 1222797853);
	}

	public VarpBitAccessor(AbstractNodeCache client) {
		// Builds a fresh OverlayMapStore over the same cache, then chains to the constructor that
		// also records the cache in types.
		this(client, new OverlayMapStore(client));
	}

	@Override
	public int readVarpBitState(VarpBitDefinitions definitions) {
		return definitions.getBits(getIntValue(definitions.component, -1575909887), -1431017376);
	}

	@Override
	public int readIntAlt(ClientComponent component) {
		return storage.getIntOr(366288371 * component.id, 874550774);
	}

	@Override
	public int readVarpBitValue(VarpBitDefinitions definitions) {
		return definitions.getBits(getIntValue(definitions.component, 469136396), -1821788998);
	}

	@Override
	public void setIntAt(ClientComponent component, int value) {
		storage.setIntWithFlags(366288371 * component.id, value, 65535);
	}

	@Override
	public void storeInt(ClientComponent component, int value) {
		storage.setIntWithFlags(366288371 * component.id, value, 65535);
	}

	@Override
	public void putInt(ClientComponent component, int value) {
		storage.setIntWithFlags(366288371 * component.id, value, 65535);
	}

	VarpBitAccessor(AbstractNodeCache client, OverlayMapStore overlayStore) {
		// Delegates with the cache's twitchHolder to the public constructor, which keeps only the
		// store; types is assigned here afterwards.
		this(client.twitchHolder, overlayStore);
		types = client;
	}

	@Override
	public void writeLong(ClientComponent component, long value) {
		storage.setLong(component.id * 366288371, value);
	}

	@Override
	public void storeLong(ClientComponent component, long value) {
		storage.setLong(component.id * 366288371, value);
	}

	@Override
	public Object getObject(ClientComponent component) {
		return storage.fetchObject(366288371 * component.id, (byte) 0);
	}

	@Override
	public Object readObject(ClientComponent component) {
		return storage.fetchObject(366288371 * component.id, (byte) 0);
	}

	@Override
	public void writeObject(ClientComponent component, Object value) {
		// Passes flag 32 where setObjectValue passes 28; otherwise the two object writers are the
		// same.
		storage.setObjectWithFlag(366288371 * component.id, value, (byte) 32);
	}

	@Override
	public void writeVarpBitAt(VarpBitDefinitions definitions, int value) throws InvalidValueException {
		setIntStorage(definitions.component, definitions.setBits(getIntValue(definitions.component, -1488900001), value, (short) 255), -951854756);
	}

	@Override
	public void writeInt(ClientComponent component, int value) {
		setIntStorage(component, value, 0);
	}

	@Override
	public long readLong(ClientComponent component) {
		return storage.getLongOr(366288371 * component.id, 65280);
	}

	@Override
	public void writeVarpBitValue(VarpBitDefinitions definitions, int value) throws InvalidValueException {
		setIntStorage(definitions.component, definitions.setBits(getIntValue(definitions.component, 1560042560), value, (short) 255), -1786739285);
	}

	static final void openScriptWidget(ScriptState state, int unused) {
		// Pops a definition id, resolves it through ScriptOps3's cache and hands that definition
		// and the same state to executeSetNpcParam.
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDef = ScriptOps3.getCachedDefinition(id, -1811463409);
		ColorLevelOwner.executeSetNpcParam(objectDef, state, (byte) -64);
	}

	static final void removeWidgetEntry(ScriptState state, byte unused) {
		// Pops one id and stops that group on EffectManager's colorLevelOwner.
		state.intStackPointer -= 1542421643;
		int id = state.intStack[-524809437 * state.intStackPointer];
		EffectManager.colorLevelOwner.stopGroup(id, 1408418098);
	}

	static final void pushStringLookup(ScriptState state, byte unused) {
		// Pops a string and pushes its index in state.entryList, so the int stack grows by one and
		// the object stack shrinks by one.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = state.entryList.indexOf((String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561], (byte) 19);
	}

	public static int getMaxLevel(int unused) {
		// Returns the same 3-or-2 value as getDisplayMode.
		return getDisplayMode(unused);
	}

	public static int getDisplayMode(int unused) {
		// Returns 3 when the camera preference is 1, otherwise 2.
		return ObjectKind.preferences.camera.getValue((byte) 0) == 1 ? 3 : 2;
	}

	public static MapElement findMatchingEntry(byte unused) {
		// Returns null without touching the iterator when either the active map or the iterator is
		// unset.
		if (MapRegionState.activeMap == null || MapRegionState.entryIterator == null)
			return null;
		// Advances the shared iterator, so entries before a match are consumed and a later call
		// resumes after the returned entry; a null from next ends the search.
		for (MapElement entry = (MapElement) MapRegionState.entryIterator.next(); entry != null; entry = (MapElement) MapRegionState.entryIterator.next()) {
			WidgetDefinition widgetDef = (WidgetDefinition) SceneryTypeHolder.sceneryTypeLoader.getDefinition(-933042801 * entry.objectId, -994451143);
			// An entry matches only when its definition exists, has flag1 set and passes
			// checkConditions against both providers.
			if (widgetDef != null && widgetDef.flag1 && widgetDef.checkConditions(MapRegionState.primaryProvider, MapRegionState.secondaryProvider, 1836416097))
				return entry;
		}
		return null;
	}

	static final void showOverlay(SceneEntity overlay, int slot, boolean flag, int unused) {
		// The third argument is always false, and flag is passed on as the fourth.
		CharMapping.drawSpriteAtCenter(overlay, slot, false, flag, -1913402372);
	}
}
