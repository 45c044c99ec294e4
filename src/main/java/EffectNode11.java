/**
 * Script table update: sets one row's tag.
 */
public class EffectNode11 extends ScriptTableUpdate {
	int index;
	int tag;
	ObjectEffectSet owner;

	EffectNode11(ObjectEffectSet owner) {
		this.owner = owner;
	}

	@Override
	void decode(RSByteBuffer buffer, int dummy) {
		readValues(buffer);
	}

	@Override
	void readValues(RSByteBuffer buffer) {
		// Wire order is an unsigned short row index (0 to 65535), then a 4-byte tag.
		index = buffer.readUnsignedShort();
		tag = buffer.readInt(0);
	}

	@Override
	void apply(ScriptTable table) {
		// Index comes straight from the buffer, so it must be below rowTags.length.
		table.rowTags[index] = tag;
	}

	/**
	 * All three apply entry points do the same thing.
	 */
	@Override
	void applyWithIndex(ScriptTable table, int dummy) {
		apply(table);
	}

	@Override
	void applyDefault(ScriptTable table) {
		apply(table);
	}
}
