/**
 * Script table update: sets the table's flag.
 */
public class EffectNode9 extends ScriptTableUpdate {
	boolean flag;
	ObjectEffectSet owner;

	EffectNode9(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// One byte; only the value 1 sets the flag, and any other value clears it.
		flag = buffer.readUnsignedByte((short) 0) == 1;
	}

	@Override
	void apply(ScriptTable table) {
		// Overwrites the table flag whichever entry point is used.
		table.hasFlag = flag;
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
