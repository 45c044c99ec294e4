/**
 * Script table update: sets one row's byte.
 */
public class EffectNode14 extends ScriptTableUpdate {
	int index;
	byte value;
	ObjectEffectSet owner;

	EffectNode14(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// An unsigned short index, then one signed byte, so values run from -128 to 127.
		index = buffer.readUnsignedShort();
		value = buffer.readByte((short) 256);
	}

	@Override
	void apply(ScriptTable table) {
		// Every apply entry point makes this same single call, and the dummy arguments are
		// ignored.
		table.setByteValue(index, value, 0);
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
