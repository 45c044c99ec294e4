/** The second class of menu opcodes. */
public class SecondaryOpcodes {
    static boolean isSecondaryOpcode(int opcode, int dummy) {
        return ParticleEmitter.isSpecialId(opcode, dummy);
    }
}
