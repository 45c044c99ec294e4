/*
 * Keeps a fixed-size, most-recent-first list of history entries and recycles the oldest slot when
 * a new entry arrives. It also holds static helpers: a record reader for stat requirements, two
 * script operations that read from the script's int stack and write results back to it, and a
 * loader that reads the preferences file into client settings or falls back to defaults. The list
 * methods share the entries array and count; readers treat count times -757971679 as the number of
 * stored entries.
 */
import java.io.IOException;

public class EntryHistory {
	final static int MAX_ENTRIES = 100;
	HistoryEntry[] entries;
	int count;
	public static RenderState renderState;
	public static DefinitionCache definitionCache;
	static BuildType liveBuild = BuildType.LIVE;
	static ArchiveCache streamedArchive;

	HistoryEntry addEntry(int type, int id, String name, String text1, String text2, String text3,
			String text4, int extra, LayoutMode layout, int i) {
		// The entry in the last slot is taken before the shift overwrites it, so a full list
		// reuses its oldest entry instead of allocating.
		HistoryEntry entry = entries[MAX_ENTRIES - 1];
		// Shifts each entry one slot toward the end, starting from the stored count; the index 100
		// check stops a write past the 100-slot array when the list is full.
		for (int index = count * -757971679; index > 0; index--) {
			if (index != 100)
				entries[index] = entries[index - 1];
		}
		if (entry == null)
			entry = new HistoryEntry(type, id, name, text1, text2, text4, extra, text3, layout);
		else {
			entry.reset((byte) 8);
			entry.clear((byte) 96);
			// A recycled entry is reset and cleared before reinitialize, so no state from its
			// earlier use carries over.
			entry.reinitialize(type, id, name, text1, text2, text4, extra, text3, layout, (byte) 1);
		}
		entries[0] = entry;
		// The count changes only while fewer than 100 entries are held, so a full list keeps its
		// count as entries are replaced.
		if (count * -757971679 < 100)
			count -= 1496613151;

		return entry;
	}

	int getEntryCount(int i) {
		return -757971679 * count;
	}

	HistoryEntry getEntry(int index, byte i) {
		// Negative indexes or indexes at or past the stored count give null rather than an
		// exception.
		if (index >= 0 && index < count * -757971679)
			return entries[index];
		return null;
	}

	EntryHistory() {
		entries = new HistoryEntry[100];
	}

	int getSize() {
		return -757971679 * count;
	}

	/**
	 * Reads three unsigned bytes (stat id, level, requirement count) and then that many unsigned
	 * bytes of requirements; a count of zero yields an empty array.
	 */
	static StatRequirement readRecord(RSByteBuffer buffer, int i) {
		int statId = buffer.readUnsignedByte((short) -19787);
		int level = buffer.readUnsignedByte((short) -20072);
		int size = buffer.readUnsignedByte((short) -8390);
		int requirements[] = new int[size];
		for (int index = 0; index < size; index++)
			requirements[index] = buffer.readUnsignedByte((short) -4617);
		return new StatRequirement(statId, level, requirements);
	}

	static final void getArrayElement(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= -1210124010;
		// The array id is read at the adjusted pointer and the element index just above it; the
		// looked-up element is written back to the stack top.
		int arrayId = scriptState.intStack[scriptState.intStackPointer * -524809437];
		int index = scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = ColourTable.table.getArray(arrayId, 635469165).values[index];
	}

	/**
	 * Any failure opening, sizing or reading keeps the defaults built from client.gameInfo. A read
	 * of -1 before the buffer fills counts as a failure. Closing sits in its own try, so a close
	 * error is also ignored.
	 */
	static ClientSettings loadCachedFile(byte i) {
		ByteChannel channel = null;
		ClientSettings definition = new ClientSettings(client.gameInfo, 0);
		try {
			channel = ScriptMiscCommands.openPreferencesFile("", client.gameInfo.name, false, (byte) 62);
			byte[] data = new byte[(int) channel.size(-1067871100)];
			for (int offset = 0; offset < data.length;) {
				int read = channel.read(data, offset, data.length - offset, -2004127554);
				if (-1 == read)
					throw new IOException();
				offset += read;
			}
			definition = new ClientSettings(new RSByteBuffer(data), client.gameInfo, 0);
		} catch (Exception exception) {
		}
		try {
			if (channel != null)
				channel.close(-2138952360);
		} catch (Exception exception) {
		}
		return definition;
	}

	static final void readNpcParam(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= -1210124010;
		int objectId = scriptState.intStack[scriptState.intStackPointer * -524809437];
		int param = scriptState.intStack[-524809437 * scriptState.intStackPointer + 1];
		// The param definition decides the stack: a special one writes a string result to the
		// object stack, and otherwise an int result goes to the int stack, each using the
		// definition's own value as the default.
		ConfigDefinition definition = (ConfigDefinition) Login.animationTypeLoader.getDefinition(param, -16018357);
		if (definition.isSpecial((byte) -72))
			scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561
					- 1] = ((NPCDefinitions) FontMetrics.npcLoader.getDefinition(objectId,
							8332218)).getParamString(param, definition.stringValue, -793413425);
		else
			scriptState.intStack[(scriptState.intStackPointer += 1542421643)
					* -524809437 - 1] = ((NPCDefinitions) FontMetrics.npcLoader.getDefinition(objectId,
							-2115125930)).getParamInt(param, -86227553 * definition.value, 510338195);
	}
}
