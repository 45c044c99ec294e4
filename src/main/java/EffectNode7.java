/**
 * Script table update: sets an int extra.
 */
public class EffectNode7 extends ScriptTableUpdate {
	int index;
	int value;
	ObjectEffectSet owner;

	EffectNode7(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// Both fields are signed 4-byte ints, index first, so the index is not limited to 0 to
		// 65535.
		index = buffer.readInt(0);
		value = buffer.readInt(0);
	}

	@Override
	void apply(ScriptTable table) {
		// Each apply entry point delegates here.
		table.setIntExtra(index, value);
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
