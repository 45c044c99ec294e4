/**
 * Sets one long extra on a ScriptTable by index. The readers take an int index and then a long.
 * Each apply form passes both values, each multiplied by a constant, to setLongExtra.
 * triggerUpdate is a separate static method: it fetches or creates a cached entry with 7 and the
 * id, then triggers it.
 */
public class LongExtraUpdate extends ScriptTableUpdate {
  long           longValue;
  ObjectEffectSet owner;
  int             index;

  @Override
  void decode(RSByteBuffer buffer, int dummy) {
    // The index is read before the long, and readValues keeps the same order.
    index = buffer.readInt(778656228) * 288964065;
    longValue
        = buffer.readUnsignedLong(1349972486) * -2216122006238355113L;
  }

  @Override
  void applyDefault(ScriptTable table) {
    table.setLongExtra(index * -1943812575,
        longValue * -6570242238480000409L);
  }

  @Override
  void applyWithIndex(ScriptTable table, int index) {
    // this.index is used, and the index parameter is ignored.
    table.setLongExtra(-1943812575 * this.index,
        longValue * -6570242238480000409L);
  }

  LongExtraUpdate(ObjectEffectSet owner) {
    this.owner = owner;
  }

  @Override
  void apply(ScriptTable table) {
    table.setLongExtra(index * -1943812575,
        longValue * -6570242238480000409L);
  }

  @Override
  void readValues(RSByteBuffer buffer) {
    index = buffer.readInt(811953179) * 288964065;
    longValue
        = buffer.readUnsignedLong(199645004) * -2216122006238355113L;
  }

  public static void triggerUpdate(
      int id,
      int dummy) {
    CachedEntry nodeRef
        = SpriteProgressBar.getOrCreateCached(7, id);
    nodeRef.trigger((byte) -4);
  }
}
