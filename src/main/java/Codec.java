/** Decoders for the records of input definitions; also holds the store of the player's vars and a config group lookup. */
public class Codec {
	static TrackedVarpBitAccessor varpBitStore;

	/** An axis binding: the axis byte, then a typed condition record. */
	static Sprite2 decodeSprite(RSByteBuffer buffer, int dummy) {
		int axis = buffer.readUnsignedByte((short) 0);
		return new Sprite2(axis, ScriptMiscCommands.readTypedEntry(buffer, dummy));
	}

	/** A key combination given by key codes two bytes wide: a count byte, then the codes. */
	static TypedRecord readRecord(RSByteBuffer buffer, int dummy) {
		int[] keyCodes = new int[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < keyCodes.length; i++) {
			keyCodes[i] = buffer.readUnsignedShort();
		}
		return new KeyRequirement(keyCodes);
	}

	/** The entry count of the config group with this id, 0 for an unknown id. */
	static int lookup(int key, byte dummy) {
		return RecentValueCache.getConfigValue(key, dummy);
	}
}
