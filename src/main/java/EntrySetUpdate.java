/**
 * Writes new type, value and label fields into the Entry at one index of an EntryTable. The
 * readers take an index, a flag, a value, a skipped long and a name. Every apply variant casts
 * parser.entries at the rescaled index to Entry and assigns the three fields in place.
 */
public class EntrySetUpdate extends EntryTableUpdate {
  IntParser owner;
  byte      flag;
  int       value;
  String    name;
  int       index;

  @Override
  void applyToTarget(EntryTable parser) {
    // The slot must hold an Entry. Otherwise the array access, the cast or the field write throws.
    Entry entry
        = (Entry) parser.entries[143736145 * index];
    entry.type = flag;
    entry.value = 1988235705 * value;
    entry.label = name;
  }

  EntrySetUpdate(IntParser owner) {
    this.owner = owner;
    // index holds a preset scaled value until a reader sets it.
    this.index = 1748489295;
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    // The order is: unsigned short index, signed byte flag, unsigned short value, a long that is
    // discarded, then a string. There is no optional marker and no trailing byte.
    index = buffer.readUnsignedShort() * -1748489295;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1484421149;
    buffer.readUnsignedLong(937905111);
    name = buffer.readString((byte) 48);
  }

  @Override
  void applyWithFlag(EntryTable parser, byte flag) {
    Entry entry
        = (Entry) parser.entries[143736145 * index];
    // The flag parameter is ignored, and this.flag is written.
    entry.type = this.flag;
    entry.value = 1988235705 * this.value;
    entry.label = name;
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    index = buffer.readUnsignedShort() * -1748489295;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1484421149;
    buffer.readUnsignedLong(856527447);
    name = buffer.readString((byte) 41);
  }

  @Override
  void readFields(RSByteBuffer buffer) {
    index = buffer.readUnsignedShort() * -1748489295;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1484421149;
    buffer.readUnsignedLong(664813621);
    name = buffer.readString((byte) -4);
  }

  @Override
  void applyCopy(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[143736145 * index];
    entry.type = flag;
    entry.value = 1988235705 * value;
    entry.label = name;
  }

  @Override
  void applyReset(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[143736145 * index];
    entry.type = flag;
    entry.value = 1988235705 * value;
    entry.label = name;
  }

  @Override
  void applyState(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[143736145 * index];
    entry.type = flag;
    entry.value = 1988235705 * value;
    entry.label = name;
  }
}
