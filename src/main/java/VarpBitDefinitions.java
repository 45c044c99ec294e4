/**
 * A varbit: a run of bits inside one int var. Decoded as opcode 1 (domain id byte, var id
 * short) and opcode 2 (lowest and highest bit), ended by opcode 0.
 */
public class VarpBitDefinitions implements Definition {
	int varbitId;
	public ClientComponent component;
	int lowBit;
	int highBit;
	ScriptHandler owner;

	VarpBitDefinitions(int id, ScriptHandler owner) {
		this.varbitId = id * -1151293945;
		this.owner = owner;
	}

	@Override
	public void decodeLoop(RSByteBuffer buffer, byte dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) 0);
			if (opcode == 0)
				break;
			if (opcode == 1) {
				TwitchHolder domain = (TwitchHolder) BitUtil.lookup(TwitchHolder.values(0), buffer.readUnsignedByte((short) 0), 0);
				int varId = buffer.readUnsignedShort();
				component = (ClientComponent) ((ValueProvider) owner.map.get(domain)).getNode(varId, 0);
			} else if (opcode == 2) {
				lowBit = buffer.readUnsignedByte((short) 0);
				highBit = buffer.readUnsignedByte((short) 0);
			}
		}
	}

	@Override
	public void onFrame(int dummy) {
	}

	int mask() {
		int bits = highBit - lowBit;
		return bits >= 31 ? -1 : (1 << bits + 1) - 1;
	}

	/**
	 * This varbit's part of the whole var value.
	 */
	public int getBits(int value, int dummy) {
		return value >>> lowBit & mask();
	}

	public int readBits(int value, int dummy) {
		return getBits(value, dummy);
	}

	public int extract(int value, int dummy) {
		return getBits(value, dummy);
	}

	/**
	 * The whole var value with this varbit's part replaced; a value too wide for the bits throws.
	 */
	public int setBits(int old, int value, short dummy) throws InvalidValueException {
		if ((value & ~mask()) != 0)
			throw new InvalidValueException();
		return old & ~(mask() << lowBit) | value << lowBit;
	}

	public int packValue(int old, int value, short dummy) throws VarpBitValueException {
		if ((value & ~mask()) != 0)
			throw new VarpBitValueException();
		return old & ~(mask() << lowBit) | value << lowBit;
	}

	static void decodeLocalPlayers(RSBitBuffer buffer, int dummy) {
		PlayerInfoDecoder.decode(buffer);
	}
}
