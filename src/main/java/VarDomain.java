/**
 * The store of one var domain, read and written by var type or varbit; it also takes varbit writes
 * as a handler.
 */
public interface VarDomain extends VarpBitHandler {

	void setIntStorage(ClientComponent component, int value, int unused);

	int getIntValue(ClientComponent component, int unused);

	void writeVarpBit(VarpBitDefinitions definitions, int value) throws InvalidValueException;

	int readVarpBit(VarpBitDefinitions definitions);

	long readLongAt(ClientComponent component, int unused);

	void setLongValue(ClientComponent component, long value);

	Object getObjectValue(ClientComponent component, int unused);

	void setObjectValue(ClientComponent component, Object value, byte unused);

	int readVarpBitAt(VarpBitDefinitions definitions, int unused);

	void writeVarpBitState(VarpBitDefinitions definitions, int value, int unused) throws InvalidValueException;

	int readInt(ClientComponent component);

	int readVarpBitState(VarpBitDefinitions definitions);

	int readIntAlt(ClientComponent component);

	int readVarpBitValue(VarpBitDefinitions definitions);

	void setIntAt(ClientComponent component, int value);

	void storeInt(ClientComponent component, int value);

	void putInt(ClientComponent component, int value);

	void writeLong(ClientComponent component, long value);

	void storeLong(ClientComponent component, long value);

	Object getObject(ClientComponent component);

	Object readObject(ClientComponent component);

	void writeObject(ClientComponent component, Object value);

	void writeVarpBitAt(VarpBitDefinitions definitions, int value) throws InvalidValueException;

	long readLong(ClientComponent component);

	void writeVarpBitValue(VarpBitDefinitions definitions, int value) throws InvalidValueException;

	void writeInt(ClientComponent component, int value);

	@Override
	default void apply(VarpBitDefinitions definition, int value, int dummy) throws ScriptRuntimeException {
		try {
			writeVarpBit(definition, value);
		} catch (InvalidValueException exception) {
			throw new RuntimeException(exception);
		}
		// A server change of the var still pending is dropped, as for a var write
		// (ScriptRunner.popVar); the update pass writes the player's vars only.
		if (this == DefaultVarProviders.playerVars)
			ScriptOps.sendSlotPacket(definition.component, (byte) 0);
	}
}
