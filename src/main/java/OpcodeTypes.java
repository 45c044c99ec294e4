/** Menu opcode classes used to rank menu entries. */
public class OpcodeTypes {
    static boolean isInventoryOpcode(int opcode, int dummy) {
        return BorderRenderer.isInventoryOpcode(opcode, dummy);
    }
}
