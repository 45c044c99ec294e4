/**
 * Decodes a count-prefixed list of typed entries from a buffer into `entries`, and lets callers
 * grow or shrink that array afterwards. Each read method takes an unsigned-byte count, sizes the
 * array to it, then reads one type byte per entry. It uses that byte to pick a type from
 * ShapeDefinition.getAllTypes and passes the buffer to readEntry, which hands it to the decoder
 * for that type. addEntry and removeEntry always build a new array rather than resizing in place.
 * loadAll just forwards a script event to ScriptState.runEvent.
 */
public class EntryTable {
    /**
     * Null until a read method or addEntry runs; each read method replaces the whole array.
     */
    public TableEntry[] entries;

    EntryTable() {
    }

    void readEntries(RSByteBuffer buffer, byte byte0) {
        // The count is a single unsigned byte, so a table holds 0 to 255 entries; a count of 0
        // gives an empty array and nothing more is read.
        entries = (new TableEntry[buffer.readUnsignedByte((short) -1585)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 3846);
        // Each entry is a type byte followed by its payload, so each decoder must consume exactly
        // its own bytes or every later entry is misread; a type byte past the end of the types
        // array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -25048)], 1504866363);
    }

    /**
     * Tests the type against each supported constant in turn; a type with no branch returns null
     * without reading, so that slot stays null and the following byte is taken as the next entry's
     * type.
     */
    TableEntry readEntry(RSByteBuffer buffer, EnumType enumType, int i) {
        if (enumType == EnumType.VALUE)
            return ValueEntry.decode(buffer, 2134416718);
        if (EnumType.FLOOR == enumType)
            return MapRegion.readFloorDefinition(buffer, -1382324981);
        if (EnumType.LIST == enumType)
            return ListEntry.decode(buffer, -1503519912);
        if (EnumType.PING == enumType)
            return PingWorker.decodeEntry(buffer, (byte) 1);
        if (enumType == EnumType.CAMERA_Z)
            return CameraZState.readSceneEntry(buffer, 1704124776);
        if (EnumType.TEXTURE == enumType)
            return TextureFormat.decode(buffer, -585820478);
        if (EnumType.MATERIAL == enumType)
            return ScreenFadeEffect.readMaterialDefinition(buffer, 2019265016);
        if (enumType == EnumType.TYPE_8)
            return WidgetDefinition.decodeEntry(buffer, -15032448);
        if (enumType == EnumType.TRACKER)
            return TrackerType.decode(buffer, (byte) -110);
        if (enumType == EnumType.WIDGET_SNAPSHOT)
            return WidgetActionSender.decodeWidgetSnapshot(buffer, (short) -25196);
        if (EnumType.SKY_COLOUR == enumType)
            return SkyColourSource.decodeRecord(buffer, 8971550);
        return null;
    }

    /**
     * Same layout as readEntries: a count byte, then a type byte and payload per entry.
     */
    void readEntriesLegacy(RSByteBuffer buffer) {
        entries = (new TableEntry[buffer.readUnsignedByte((short) -21947)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 8389);
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -31458)], 1665854536);
    }

    /**
     * Same layout again: a count byte, then a type byte and payload per entry.
     */
    void readEntriesCompact(RSByteBuffer buffer) {
        entries = (new TableEntry[buffer.readUnsignedByte((short) -715)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 3630);
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -15387)], 710672241);
    }

    void addEntry(Entry entry, int dummy) {
        // A null array counts as empty, so the first add gives a one-element array; with 3 entries
        // the copy has 4 slots and the new entry lands at index 3.
        int count = entries == null ? 0 : entries.length;
        TableEntry[] grown = new TableEntry[count + 1];
        if (count > 0)
            System.arraycopy(entries, 0, grown, 0, count);
        grown[count] = entry;
        entries = grown;
    }

    /**
     * Later entries move down one place.
     */
    void removeEntry(int index, int dummy) {
        // Needs a non-null, non-empty array and 0 <= index < length, or the allocation or
        // arraycopy throws; with length 4 and index 1, slot 0 is copied as is and the two entries
        // after it fill slots 1 and 2.
        TableEntry[] shrunk = new TableEntry[entries.length - 1];
        System.arraycopy(entries, 0, shrunk, 0, index);
        System.arraycopy(entries, index + 1, shrunk, index, entries.length - index - 1);
        entries = shrunk;
    }

    public static void loadAll(ScriptEvent source, int i) {
        // Passes the event on with a fixed argument of 200000.
        ScriptState.runEvent(source, 200000);
    }
}
