/**
 * Script table update: sets one row's bool flag.
 */
public class EffectNode8 extends ScriptTableUpdate {
	int index;
	boolean value;
	ObjectEffectSet owner;

	EffectNode8(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		index = buffer.readUnsignedShort();
		// Only the byte 1 gives true; 0, 2 or 255 all give false.
		value = buffer.readUnsignedByte((short) 0) == 1;
	}

	@Override
	void apply(ScriptTable table) {
		// Each of the three apply entry points makes this same call.
		table.setBoolValue(index, value, 0);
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
