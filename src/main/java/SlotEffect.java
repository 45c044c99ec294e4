/*
 * Builds a step effect from a buffer and bundles static helpers for the entry cache and script
 * ops. The constructor reads one unsigned short as the slot index. Both apply variants take the
 * ArchiveHolder at that slot from the step list's overlays, remove the step list's extra for the
 * same slot, and unload the holder. loadCachedEntry reads through ScriptStateHelper.entryCache,
 * decoding archive files only on a miss.
 */
import java.util.LinkedList;

public class SlotEffect implements StepEffect {
	ClientState clientState;
	int slotIndex;

	@Override
	public void apply(StepList stepList) {
		// The cast requires the overlay at this slot to be an ArchiveHolder; any other type throws
		// ClassCastException.
		ArchiveHolder holder = (ArchiveHolder) stepList.getOverlays(-1122432637).get(slotIndex * -1830254983);
		stepList.removeExtra(-1830254983 * slotIndex, (byte) 36);
		holder.unload((byte) 0);
	}


	SlotEffect(ClientState clientState, RSByteBuffer effectData) {
		this.clientState = clientState;
		// Only two bytes are read, so the slot lies in 0..65535.
		slotIndex = effectData.readUnsignedShort() * 1374880713;
	}

	@Override
	public void applyWithFlag(StepList stepList, byte i) {
		ArchiveHolder holder = (ArchiveHolder) stepList.getOverlays(-552856290).get(slotIndex * -1830254983);
		stepList.removeExtra(-1830254983 * slotIndex, (byte) -119);
		holder.unload((byte) 0);
	}

	/**
	 * Resets the entry cache counters and lists and allocates 1024 slots. Batches are sized from
	 * the current mode's entry in BitMasks.masks plus one.
	 */
	public static void initBuffers(ArgumentHandler arg_handler, ClientSettings soundOptions, byte i) {
		EntryCache.counterA = 0;
		EntryCache.unusedCounter = 0;
		EntryCache.batches = new LinkedList<>();
		EntryCache.freeParticles = new Particle[1024];
		ScriptOps3.batches = new EntityBatch[BitMasks.masks[(-1150674401 * EntryCache.mode)] + 1];
		EntryCache.readyCount = 0;
		EntryCache.loadedCount = 0;
		client.loginTask = soundOptions;
	}

	static ClientScript loadCachedEntry(int index, int i) {
		// On a cache hit the archive is not read.
		ClientScript cachedEntry = (ClientScript) ScriptStateHelper.entryCache.get(index);
		if (cachedEntry != null) {
			return cachedEntry;
		}
		byte[] data = ItemDefinitionCopy.archive.readFile(index, 0, (byte) 65);
		// Null or one-byte data returns null and caches nothing, so the next call reads the
		// archive again.
		if (null != data && data.length > 1) {
			try {
				cachedEntry = KeyHelper.decode(data, -716234149);
			} catch (Exception exception) {
				// The new message is the old one, a space and the index, e.g. "bad header 42".
				throw new RuntimeException(exception.getMessage() + " " + index);
			}
			ScriptStateHelper.entryCache.put(cachedEntry, index);

			return cachedEntry;
		}
		return null;
	}

	static final void pushIsReady(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = ObjectKind.preferences.sky.isEnabled((byte) 37) ? 1 : 0;
	}

	static final void pushObjectCount(ScriptState scriptState, byte i) {
		int type = scriptState.intStack[(scriptState.intStackPointer -= (1542421643)) * -524809437];
		// Pops a type and pushes that player slot's count; a type outside playerSlots throws.
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = client.playerSlots[type].count * -25337481;
	}


	static boolean hasActions(ObjectDefinitions definition, int i) {
		ObjectKey info = client.getObjectState(definition);
		// Action count, override and parent are checked in that order, and the first one that
		// holds returns true.
		if (info.getActionCount(560280664) > 0) {
			return true;
		}
		if (info.hasOverride(-1409740290)) {
			return true;
		}
		if (definition.parent != null) {
			return true;
		}
		return false;
	}
}
