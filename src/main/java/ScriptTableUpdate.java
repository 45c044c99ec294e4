/**
 * An abstract Node base for updates that are decoded from a buffer and then applied to a
 * ScriptTable by one of three apply methods, which subclasses implement. findById is a separate
 * static lookup of ClientMode by id.
 */
public abstract class ScriptTableUpdate extends Node {
  static int counter;

  ScriptTableUpdate() {
  }

  abstract void apply(ScriptTable scriptTable);

  abstract void applyWithIndex(ScriptTable scriptTable, int dummy);

  abstract void applyDefault(ScriptTable scriptTable);

  abstract void decode(RSByteBuffer buffer, int dummy);

  abstract void readValues(RSByteBuffer buffer);

  public static ClientMode findById(
      int id,
      int dummy) {
    ClientMode[] clientModes
        = ModeRegistry.getModes((byte) -2);
    // This is a linear scan that returns the first mode whose rescaled id equals the argument. It
    // returns null when no mode matches or the array is empty.
    for (int i = 0; i < clientModes.length; i++) {
      ClientMode clientMode = clientModes[i];
      if (id == clientMode.id * 712514973)
        return clientMode;
    }
    return null;
  }
}
