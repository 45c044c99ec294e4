/**
 * Script table update: removes one list entry.
 */
public class EffectNode6 extends ScriptTableUpdate {
	int index;
	ObjectEffectSet owner;

	EffectNode6(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// The payload is only an unsigned short index; there is no value.
		index = buffer.readUnsignedShort();
	}

	@Override
	void apply(ScriptTable table) {
		// All three entry points make this same single removal call.
		table.removeListEntry(index, (byte) 0);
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
