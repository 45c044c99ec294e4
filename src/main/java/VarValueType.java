/** The opcodes of a value-var definition and how their operand is read. */
public class VarValueType implements Identifiable {
	static final VarValueType unsignedShort = new VarValueType(1);

	final int opcode;

	VarValueType(int opcode) {
		this.opcode = opcode;
	}

	public int getId() {
		return opcode;
	}
}
