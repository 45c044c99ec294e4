/**
 * Holds a list of typed entries decoded from a buffer.
 */
public class EntryTable {
    public TableEntry[] entries;

    EntryTable() {
    }

    void readEntries(RSByteBuffer buffer, byte byte0) {
        // The count is one unsigned byte, so the table has at most 255 entries. Each entry starts
        // with a type byte that indexes getAllTypes.
        entries = (new TableEntry[buffer.readUnsignedByte((short) -1585)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 3846);
        // A type byte past the end of providerTypes throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -25048)], 1504866363);
    }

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
            return CameraZState.decode(buffer, 1704124776);
        if (EnumType.TEXTURE == enumType)
            return TextureFormat.decode(buffer, -585820478);
        if (EnumType.MATERIAL == enumType)
            return MaterialDefinition.readMaterialDefinition(buffer, 2019265016);
        if (enumType == EnumType.WIDGET)
            return WidgetDefinition.decodeEntry(buffer, -15032448);
        if (enumType == EnumType.TRACKER)
            return TrackerType.decode(buffer, (byte) -110);
        if (enumType == EnumType.WIDGET_SNAPSHOT)
            return WidgetActionSender.decodeWidgetSnapshot(buffer, (short) -25196);
        if (EnumType.SKY_COLOUR == enumType)
            return SkyColourSource.decodeRecord(buffer, 8971550);
        // An unlisted type gives a null entry and reads no bytes for it.
        return null;
    }

    /**
     * Reads the same layout as readEntries.
     */
    void readEntriesLegacy(RSByteBuffer buffer) {
        entries = (new TableEntry[buffer.readUnsignedByte((short) -21947)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 8389);
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -31458)], 1665854536);
    }

    /**
     * Reads the same layout as readEntries.
     */
    void readEntriesCompact(RSByteBuffer buffer) {
        entries = (new TableEntry[buffer.readUnsignedByte((short) -715)]);
        EnumType[] providerTypes = ShapeDefinition.getAllTypes((short) 3630);
        for (int i = 0; i < entries.length; i++)
            entries[i] = readEntry(buffer, providerTypes[buffer.readUnsignedByte((short) -15387)], 710672241);
    }

    public static void loadAll(ByteSource source, int i) {
        Base64Codec.process(source, 200000, -1749770806);
    }
}
