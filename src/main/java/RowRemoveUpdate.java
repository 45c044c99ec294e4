/**
 * Removes one row from a ScriptTable. The readers fill the row index from an unsigned short, and
 * all three apply forms pass it, rescaled, to removeRow.
 */
public class RowRemoveUpdate extends ScriptTableUpdate {
  ObjectEffectSet owner;
  int             index;

  @Override
  void applyDefault(ScriptTable table) {
    table.removeRow(index * -1095079889, 253822280);
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    index = buffer.readUnsignedShort() * 631496399;
  }

  RowRemoveUpdate(ObjectEffectSet owner) {
    this.owner  = owner;
    this.index = -631496399;
  }

  @Override
  void apply(ScriptTable table) {
    table.removeRow(index * -1095079889, 750140728);
  }

  @Override
  void applyWithIndex(ScriptTable table, int index) {
    // this.index is used, and the index parameter is ignored.
    table.removeRow(this.index * -1095079889, 48640533);
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    index = buffer.readUnsignedShort() * 631496399;
  }
}
