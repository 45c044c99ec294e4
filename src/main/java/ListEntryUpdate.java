/**
 * Adds one named list entry to a ScriptTable. decode and readValues fill an optional id and an
 * optional name. All three apply forms pass the rescaled id and the name to addListEntry.
 */
public class ListEntryUpdate extends ScriptTableUpdate {
  String           name;
  long             id;
  ObjectEffectSet  owner;

  @Override
  void applyDefault(ScriptTable table) {
    table.addListEntry(560308163358231631L * id, name, -441010875);
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    // 255 means no id follows; otherwise re-read from the peeked byte
    if (buffer.readUnsignedByte((short) -31479) != 255) {
      buffer.index -= -1691894315;
      // When the marker byte is 255, id is not read and keeps its earlier value. That is the
      // constructor's preset unless an earlier read changed it.
      id = buffer.readUnsignedLong(1431854388) * 1531119165063269039L;
    }
    name = buffer.readOptionalString(1239983596);
  }

  ListEntryUpdate(ObjectEffectSet owner) {
    this.owner = owner;
    // id starts at a preset scaled value, and name starts as null.
    id = -1531119165063269039L;
    name = null;
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    if (buffer.readUnsignedByte((short) -25606) != 255) {
      buffer.index -= -1691894315;
      id = buffer.readUnsignedLong(2096780157) * 1531119165063269039L;
    }
    name = buffer.readOptionalString(1239983596);
  }

  @Override
  void apply(ScriptTable table) {
    table.addListEntry(560308163358231631L * id, name, -1205368314);
  }

  @Override
  void applyWithIndex(ScriptTable table, int index) {
    table.addListEntry(560308163358231631L * id, name, -818424912);
  }
}
