/**
 * Holds one bit-field change for a ScriptTable. decode and readValues fill x, y, width and height
 * from a buffer. The three apply methods each pass those four values, each multiplied by its own
 * constant, to setBitField, and only the last argument differs between them. The fields hold the
 * buffer values multiplied by a constant, not the raw values.
 */
public class BitFieldUpdate extends ScriptTableUpdate {
  int            height;
  int            width;
  int            y;
  int            x;
  ObjectEffectSet owner;

  @Override
  void applyWithIndex(ScriptTable table, int index) {
    table.setBitField(-1628656717 * x, y * 1651262007,
        198025635 * width, height * -1848533301, -1444222761);
  }

  BitFieldUpdate(ObjectEffectSet owner) {
    this.owner = owner;
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    // The order is two ints, then two unsigned bytes, in the order x, y, width, height. readValues
    // must keep this same order to read the same layout.
    x = buffer.readInt(1899194768) * 1271659387;
    y = buffer.readInt(2055707157) * 1551438727;
    width = buffer.readUnsignedByte((short) -18851) * -465921525;
    height = buffer.readUnsignedByte((short) -29849) * -698853661;
  }

  @Override
  void apply(ScriptTable table) {
    table.setBitField(-1628656717 * x, y * 1651262007,
        198025635 * width, height * -1848533301, -59650580);
  }

  @Override
  void applyDefault(ScriptTable table) {
    table.setBitField(-1628656717 * x, y * 1651262007,
        198025635 * width, height * -1848533301, -484856799);
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    x = buffer.readInt(1613630936) * 1271659387;
    y = buffer.readInt(1284913648) * 1551438727;
    width = buffer.readUnsignedByte((short) -11471) * -465921525;
    height = buffer.readUnsignedByte((short) -3887) * -698853661;
  }
}
