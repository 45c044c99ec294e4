/**
 * Script table update: sets a string extra.
 */
public class EffectNode12 extends ScriptTableUpdate {
	int index;
	String value;
	ObjectEffectSet owner;

	EffectNode12(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// Unlike the row updates, the index is a full signed 4-byte int, followed by the string.
		index = buffer.readInt(0);
		value = buffer.readString((byte) 0);
	}

	@Override
	void apply(ScriptTable table) {
		// Each of the three apply entry points routes here, so they behave identically.
		table.setStringExtra(index, value, (short) 0);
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
