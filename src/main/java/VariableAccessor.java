/**
 * Reads and writes the vars an actor keeps, by var type or varbit.
 */
public interface VariableAccessor extends VarpBitSource {

	/**
	 * Var types are read and written as int, long or Object; each kind has its own getters and
	 * setters here.
	 */
	long getLong(ClientComponent component, int unused);

	/**
	 * A varbit write can fail with VarpBitValueException, the error VarpBitDefinitions.packValue
	 * raises for a value with bits outside the varbit's width: a varbit with highBit - lowBit = 2
	 * takes 0 to 7, so 8 throws.
	 */
	void setVarpBit(VarpBitDefinitions definition, int value, int unused) throws VarpBitValueException;

	Object getObject(ClientComponent component);

	int getVarpBit(VarpBitDefinitions definition);

	int getVarpBit(VarpBitDefinitions definition, int unused);

	void setInt(ClientComponent component, int value, int unused);

	void setLong(ClientComponent component, long value);

	Object getObject2(ClientComponent component, int unused);

	int getInt(ClientComponent component, int unused);

	int getInt2(ClientComponent component);

	int getInt3(ClientComponent component);

	int getVarpBit2(VarpBitDefinitions definition);

	int getVarpBit3(VarpBitDefinitions definition);

	void setVarpBit2(VarpBitDefinitions definition, int value) throws VarpBitValueException;

	void setInt2(ClientComponent component, int value);

	void setVarpBit3(VarpBitDefinitions definition, int value) throws VarpBitValueException;

	long getLong2(ClientComponent component);

	void setObject(ClientComponent component, Object value, byte unused);

	void setLong2(ClientComponent component, long value);

	void setLong3(ClientComponent component, long value);

	Object getObject3(ClientComponent component);

	void setObject2(ClientComponent component, Object value);

	void setInt3(ClientComponent component, int value);

	void setVarpBit4(VarpBitDefinitions definition, int value) throws VarpBitValueException;

	void setInt4(ClientComponent component, int value);

}
