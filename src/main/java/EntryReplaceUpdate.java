/**
 * Describes overwriting the fields of an Entry already in an EntryTable. The readers fill index,
 * flag, value and name. Every apply variant looks up parser.entries at the rescaled index, casts
 * the result to Entry and sets its type, value and label in place. Nothing is added or removed, so
 * the slot must already hold an Entry.
 */
public class EntryReplaceUpdate extends EntryTableUpdate {
  byte      flag;
  int       index;
  int       value;
  String    name;
  IntParser owner;

  @Override
  void applyCopy(EntryTable parser) {
    // If the index is out of range, this throws ArrayIndexOutOfBoundsException. An empty slot
    // gives null, which throws NullPointerException on the next line. An object that is not an
    // Entry throws ClassCastException.
    Entry entry
        = (Entry) parser.entries[1113361057 * index];
    entry.type = flag;
    entry.value = 1767745685 * value;
    entry.label = name;
  }

  @Override
  void applyReset(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[1113361057 * index];
    entry.type = flag;
    entry.value = 1767745685 * value;
    entry.label = name;
  }

  @Override
  void applyWithFlag(EntryTable parser, byte flag) {
    Entry entry
        = (Entry) parser.entries[1113361057 * index];
    // this.flag and this.value are used, and the flag parameter is ignored.
    entry.type = this.flag;
    entry.value = 1767745685 * this.value;
    entry.label = name;
  }

  @Override
  void readFields(RSByteBuffer buffer) {
    // The layout is: a skipped byte, an unsigned short index, a signed byte flag, an unsigned
    // short value, a skipped long, a string name, and a trailing skipped byte. readValues and
    // decode read the same sequence.
    buffer.readUnsignedByte((short) -13091);
    index = buffer.readUnsignedShort() * 1464719713;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1480496097;
    buffer.readUnsignedLong(1707103742);
    name = buffer.readString((byte) -36);
    buffer.readUnsignedByte((short) -7133);
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    buffer.readUnsignedByte((short) -30686);
    index = buffer.readUnsignedShort() * 1464719713;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1480496097;
    buffer.readUnsignedLong(261289820);
    name = buffer.readString((byte) 91);
    buffer.readUnsignedByte((short) 7798);
  }

  @Override
  void applyToTarget(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[1113361057 * index];
    entry.type = flag;
    entry.value = 1767745685 * value;
    entry.label = name;
  }

  EntryReplaceUpdate(IntParser owner) {
    this.owner = owner;
    // index holds a preset scaled value until one of the readers overwrites it.
    this.index = -1464719713;
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    buffer.readUnsignedByte((short) -17868);
    index = buffer.readUnsignedShort() * 1464719713;
    flag = buffer.readByte((short) 256);
    value = buffer.readUnsignedShort() * 1480496097;
    buffer.readUnsignedLong(548414130);
    name = buffer.readString((byte) 30);
    buffer.readUnsignedByte((short) -15454);
  }

  @Override
  void applyState(EntryTable parser) {
    Entry entry
        = (Entry) parser.entries[1113361057 * index];
    entry.type = flag;
    entry.value = 1767745685 * value;
    entry.label = name;
  }
}
