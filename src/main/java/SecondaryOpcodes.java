/** The second class of menu opcodes: a ground item's entries (the target entry 17, options 18-22, examine 1004). */
public class SecondaryOpcodes {
    static boolean isSecondaryOpcode(int opcode, int dummy) {
        return opcode >= 17 && opcode <= 22 || opcode == 1004;
    }
}
