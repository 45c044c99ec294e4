/** The first class of menu opcodes. */
public class SpecialOpcodes {
    static boolean isSpecialId(int opcode, int dummy) {
        return Kind.isSpecialId(opcode, dummy);
    }
}
