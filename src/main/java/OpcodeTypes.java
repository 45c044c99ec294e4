/** Menu opcode classes used to rank menu entries. */
public class OpcodeTypes {
    static boolean isWidgetOpcode(int opcode, int dummy) {
        return BorderRenderer.isWidgetOpcode(opcode, dummy);
    }
}
