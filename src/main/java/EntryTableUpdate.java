/**
 * One change to an entry table: decoded from an update, then applied through any of its entry
 * points.
 */
public abstract class EntryTableUpdate extends Node {

	abstract void decode(RSByteBuffer buffer, int dummy);

	abstract void readFields(RSByteBuffer buffer);

	abstract void readValues(RSByteBuffer buffer);

	abstract void applyState(EntryTable table);

	abstract void applyCopy(EntryTable table);

	abstract void applyReset(EntryTable table);

	abstract void applyWithFlag(EntryTable table, byte flag);

	abstract void applyToTarget(EntryTable table);
}
