/** Which toolkits are hardware toolkits, the only ones some preferences apply to. */
public class SpecialEffect {
    static boolean isSpecialMode(int toolkit, int guard) {
        return toolkit != 0;
    }
}
