/**
 * Describes adding one Entry to an EntryTable. The readers readFields, readValues and decode
 * consume the same byte layout into name, value and flag. Each apply variant builds a fresh Entry
 * from these fields and hands it to addEntry. The static decodeRecord is separate from this: it
 * builds an AreaRecord and its list of rectangles from a buffer.
 */
public class EntryAddUpdate extends EntryTableUpdate {
  IntParser owner;
  int       value;
  byte      flag;
  String    name;
  static int counter;

  @Override
  void readFields(RSByteBuffer buffer) {
    // 255 means no value follows; otherwise re-read from the peeked byte
    if (buffer.readUnsignedByte((short) 5377) != 255) {
      buffer.index -= -1691894315;
      // The long's value is not kept, so this read only moves the buffer past it.
      buffer.readUnsignedLong(2078958550);
    }
    // After the optional long come an optional string, an unsigned short kept in scaled form in
    // value, and a signed byte as flag. A final long follows, and it is read and discarded.
    name = buffer.readOptionalString(1239983596);
    value = buffer.readUnsignedShort() * -1321488499;
    flag = buffer.readByte((short) 256);
    buffer.readUnsignedLong(1439218979);
  }

  EntryAddUpdate(IntParser owner) {
    this.owner = owner;
    // name starts as null, so applying the update before any read adds an entry with a null label.
    name = null;
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    if (buffer.readUnsignedByte((short) -8705) != 255) {
      buffer.index -= -1691894315;
      buffer.readUnsignedLong(1666060839);
    }
    name = buffer.readOptionalString(1239983596);
    value = buffer.readUnsignedShort() * -1321488499;
    flag = buffer.readByte((short) 256);
    buffer.readUnsignedLong(1610199179);
  }

  @Override
  void applyState(EntryTable parser) {
    // A new Entry is made on every call, so applying the same update twice hands addEntry two
    // distinct Entry objects.
    Entry entry = new Entry();
    entry.label = name;
    // value is multiplied by a second constant before it is stored in the entry.
    entry.value = 2051491337 * value;
    entry.type = flag;
    parser.addEntry(entry, -1925047824);
  }

  @Override
  void applyCopy(EntryTable parser) {
    Entry entry = new Entry();
    entry.label = name;
    entry.value = 2051491337 * value;
    entry.type = flag;
    parser.addEntry(entry, -1845916811);
  }

  static AreaRecord decodeRecord(
      RSByteBuffer buffer, int sourceId, short dummy) {
    // Java evaluates constructor arguments left to right, so the buffer is read in this order: two
    // strings, two ints, a byte compared with 1 to give a boolean, then two more bytes.
    AreaRecord record = new AreaRecord(
        sourceId, buffer.readString((byte) 58), buffer.readString((byte) 7),
        buffer.readInt(492119956), buffer.readInt(1568307327),
        buffer.readUnsignedByte((short) -6062) == 1,
        buffer.readUnsignedByte((short) 1598),
        buffer.readUnsignedByte((short) -11441));
    // The count comes from one unsigned byte, so it is 0 to 255. A count of 0 adds no rects, and
    // the bounds are still recomputed.
    int rectCount = buffer.readUnsignedByte((short) -8732);
    for (int i = 0; i < rectCount; i++) {
      // Each rect is one unsigned byte followed by eight unsigned shorts, read in argument order.
      record.rects.add(new AreaRect(
          buffer.readUnsignedByte((short) -26389), buffer.readUnsignedShort(),
          buffer.readUnsignedShort(), buffer.readUnsignedShort(),
          buffer.readUnsignedShort(), buffer.readUnsignedShort(),
          buffer.readUnsignedShort(), buffer.readUnsignedShort(),
          buffer.readUnsignedShort()), 1490375535);
    }
    // The bounds are recomputed once, after all rects are added, so they cover every rect.
    record.recomputeBounds(166104617);
    return record;
  }

  @Override
  void applyReset(EntryTable parser) {
    Entry entry = new Entry();
    entry.label = name;
    entry.value = 2051491337 * value;
    entry.type = flag;
    parser.addEntry(entry, -1728004072);
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    if (buffer.readUnsignedByte((short) -13160) != 255) {
      buffer.index -= -1691894315;
      buffer.readUnsignedLong(1506818239);
    }
    name = buffer.readOptionalString(1239983596);
    value = buffer.readUnsignedShort() * -1321488499;
    flag = buffer.readByte((short) 256);
    buffer.readUnsignedLong(403361537);
  }

  @Override
  void applyWithFlag(EntryTable parser, byte flag) {
    Entry entry = new Entry();
    entry.label = name;
    entry.value = 2051491337 * value;
    // this.flag is used for the type, and the flag parameter is ignored.
    entry.type = this.flag;
    parser.addEntry(entry, -1681321333);
  }

  @Override
  void applyToTarget(EntryTable parser) {
    Entry entry = new Entry();
    entry.label = name;
    entry.value = 2051491337 * value;
    entry.type = flag;
    parser.addEntry(entry, -1678427644);
  }
}
