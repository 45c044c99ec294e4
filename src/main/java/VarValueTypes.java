/** The value-var opcode types, for lookup by opcode. */
public class VarValueTypes {
	static VarValueType[] getValueTypes(int dummy) {
		return new VarValueType[] { VarValueType.unsignedShort };
	}
}
