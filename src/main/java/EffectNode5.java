/**
 * Script table update: renames the table.
 */
public class EffectNode5 extends ScriptTableUpdate {
	String name;
	ObjectEffectSet owner;

	EffectNode5(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// The whole payload is the single new name string.
		name = buffer.readString((byte) 0);
	}

	@Override
	void apply(ScriptTable table) {
		// Overwrites the name outright, so applying the same node again leaves the same result.
		table.name = name;
	}

	@Override
	void applyWithIndex(ScriptTable table, int dummy) {
		apply(table);
	}

	@Override
	void applyDefault(ScriptTable table) {
		apply(table);
	}
}
