/**
 * A script value type: its serial id, its one-character code and the base value it is stored as
 * (1 string, 3 int, 4 long).
 */
public class ArgType implements IdentifiedType, Identifiable {
	public static ArgType INT = new ArgType(0, 'i', 3, Integer.class);
	/**
	 * DEFAULT_TYPE, SPECIAL and stringType are aliases for existing instances, not further types.
	 */
	public static ArgType DEFAULT_TYPE = INT;
	public static ArgType STRING = new ArgType(1, 's', 1, String.class);
	public static ArgType SPECIAL = STRING;
	public static ArgType stringType = STRING;
	public static ArgType LONG = new ArgType(2, 'l', 4, Long.class);
	/**
	 * Ids 3 to 6 are told apart by code but, like INT, all store as base type 3.
	 */
	public static ArgType STANDARD = new ArgType(3, 'I', 3, Integer.class);
	public static ArgType EXTRA = new ArgType(4, 'o', 3, Integer.class);
	public static ArgType COMPOUND = new ArgType(5, 'c', 3, Integer.class);
	public static ArgType SINGULAR = new ArgType(6, '1', 3, Integer.class);
	int id;
	char code;
	int baseTypeId;
	Class valueClass;

	ArgType(int id, char code, int baseTypeId, Class valueClass) {
		this.id = id;
		this.code = code;
		this.baseTypeId = baseTypeId;
		this.valueClass = valueClass;
	}

	/**
	 * Builds a fresh array on each call in id order; aliases are left out, so each type appears
	 * once.
	 */
	public static ArgType[] getTypeClass(int dummy) {
		return new ArgType[] { INT, STRING, LONG, STANDARD, EXTRA, COMPOUND, SINGULAR };
	}

	/**
	 * Codes are case-sensitive: 'i' gives INT and 'I' gives STANDARD, and an unknown code gives
	 * null.
	 */
	public static ArgType fromChar(char code, byte dummy) {
		ArgType[] types = getTypeClass(0);
		for (int i = 0; i < types.length; i++)
			if (types[i].code == code)
				return types[i];
		return null;
	}

	/**
	 * The base type this type's values are stored as.
	 */
	public InterfaceDef getDefinition(byte dummy) {
		// Compares baseTypeId to each InterfaceDef's typeId after multiplying it by 1445354455;
		// null when none matches.
		InterfaceDef[] bases = InterfaceDef.values(0);
		for (int i = 0; i < bases.length; i++)
			if (bases[i].typeId * 1445354455 == baseTypeId)
				return bases[i];
		return null;
	}

	/**
	 * Widens the char, so INT answers 105.
	 */
	public int getCode(byte dummy) {
		return code;
	}

	public int getTypeId(byte dummy) {
		return id;
	}

	/**
	 * All four id accessors return the same serial id.
	 */
	@Override
	public int getId(byte dummy) {
		return id;
	}

	public int getId() {
		return id;
	}

	@Override
	public int getOrdinal() {
		return id;
	}

	@Override
	public int getSerialId() {
		return id;
	}
}
