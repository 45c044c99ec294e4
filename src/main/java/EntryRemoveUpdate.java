/**
 * Describes removing the entry at one slot of an EntryTable. Each reader takes the slot from an
 * unsigned short, then skips a byte and an optional long. The five apply variants all call
 * removeEntry with the slot multiplied by the same constant. popBooleanFlag is a separate static
 * helper that sets an ObjectDefinitions flag from the script stack.
 */
public class EntryRemoveUpdate extends EntryTableUpdate {
  int     slot;
  IntParser owner;

  EntryRemoveUpdate(IntParser owner) {
    this.owner = owner;
    // slot holds a preset scaled value until a reader overwrites it.
    this.slot = 1659849839;
  }

  @Override
  void readFields(RSByteBuffer buffer) {
    // The slot comes first. Next is an unsigned byte that is discarded, then the optional long
    // marked by 255, which is also discarded.
    slot = buffer.readUnsignedShort() * -1659849839;
    buffer.readUnsignedByte((short) -31355);
    // 255 means no value follows; otherwise re-read from the peeked byte
    if (buffer.readUnsignedByte((short) -7190) != 255) {
      buffer.index -= -1691894315;
      buffer.readUnsignedLong(1901394288);
    }
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    slot = buffer.readUnsignedShort() * -1659849839;
    buffer.readUnsignedByte((short) -20344);
    if (buffer.readUnsignedByte((short) 4608) != 255) {
      buffer.index -= -1691894315;
      buffer.readUnsignedLong(643265512);
    }
  }

  @Override
  void applyState(EntryTable parser) {
    parser.removeEntry(slot * -294883983, 1428333308);
  }

  @Override
  void applyCopy(EntryTable parser) {
    parser.removeEntry(slot * -294883983, 370156806);
  }

  @Override
  void applyReset(EntryTable parser) {
    parser.removeEntry(-294883983 * slot, 1299146698);
  }
  /**
   * Pops one int off the script stack. The pointer moves down before indexing, and filled is set
   * only when the value equals 1.
   */
  static final void popBooleanFlag(
      ObjectDefinitions def,
      ScriptContext context,
      ScriptState bailScopeName,
      int dummy) {
    def.filled
        = bailScopeName.intStack[(bailScopeName.intStackPointer
        -= 1542421643) * -524809437] == 1;
  }

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    slot = buffer.readUnsignedShort() * -1659849839;
    buffer.readUnsignedByte((short) -20015);
    if (buffer.readUnsignedByte((short) -6832) != 255) {
      buffer.index -= -1691894315;
      buffer.readUnsignedLong(1695294798);
    }
  }

  @Override
  void applyWithFlag(EntryTable parser, byte flag) {
    // The flag parameter is ignored, so this removes the same slot as the other variants.
    parser.removeEntry(slot * -294883983, -884468041);
  }

  @Override
  void applyToTarget(EntryTable parser) {
    parser.removeEntry(-294883983 * slot, 5345709);
  }
}
