/**
 * Appends one row to a ScriptTable. The readers fill an optional row id and an optional name, and
 * all three apply forms call appendRow in the same way. flushCache is a separate static method
 * that resets EntryCache.
 */
public class RowAppendUpdate extends ScriptTableUpdate {
  long             rowId;
  String           rowName;
  ObjectEffectSet  owner;

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    // 255 means no id follows; otherwise re-read from the peeked byte
    if (buffer.readUnsignedByte((short) -25289) != 255) {
      buffer.index -= -1691894315;
      // When the marker is 255, rowId keeps its earlier value, which is the constructor preset
      // unless an earlier read changed it.
      rowId
          = (buffer.readUnsignedLong(2122780598) * -671083478738230155L);
    }
    rowName = buffer.readOptionalString(1239983596);
  }

  @Override
  void apply(ScriptTable table) {
    // The last two arguments are always 0 and (byte) 0.
    table.appendRow(-1413264002700473379L * rowId, rowName, 0, (byte) 0);
  }

  @Override
  void applyDefault(ScriptTable table) {
    table.appendRow(-1413264002700473379L * rowId, rowName, 0, (byte) 0);
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    if (buffer.readUnsignedByte((short) -28323) != 255) {
      buffer.index -= -1691894315;
      rowId = buffer.readUnsignedLong(126531981) * -671083478738230155L;
    }
    rowName = buffer.readOptionalString(1239983596);
  }

  @Override
  void applyWithIndex(ScriptTable table, int index) {
    table.appendRow(-1413264002700473379L * rowId, rowName, 0, (byte) 0);
  }

  RowAppendUpdate(ObjectEffectSet owner) {
    this.owner = owner;
    rowId = 671083478738230155L;
    rowName = null;
  }

  public static void flushCache(int dummy) {
    EntryCache.resetCaches();
  }
}
