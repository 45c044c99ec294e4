/**
 * Script table update: sets the table's four header bytes.
 */
public class EffectNode3 extends ScriptTableUpdate {
	byte[] header;
	ObjectEffectSet owner;

	EffectNode3(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// Exactly four bytes with no length prefix; a new array is made on each decode.
		header = new byte[4];
		buffer.readBytes(header, 0, 4, (byte) 0);
	}

	@Override
	void apply(ScriptTable table) {
		// header[0] to header[3] map to headerByte1 to headerByte4 in order; decode must run
		// first, or header is still null here.
		table.headerByte1 = header[0];
		table.headerByte2 = header[1];
		table.headerByte3 = header[2];
		table.headerByte4 = header[3];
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
