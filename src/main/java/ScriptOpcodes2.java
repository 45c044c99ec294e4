/**
 * Holds fixed opcode numbers and static script handlers that pop arguments from a ScriptState int
 * stack and either push a result or change a client setting. Handlers that return a value pop
 * their inputs and push one result, leaving the stack one deeper only for the pure push handler.
 * The class is static only, as its constructor throws.
 */
public class ScriptOpcodes2 {
    public static final int opcode23 = 23;
    public static final int opcodeMinus3 = -3;
    public static final int opcodeMinus2 = -2;
    public static final int opcodeMinus5 = -5;
    public static final int opcode1 = 1;
    public static final int opcode2 = 2;
    public static final int opcode3 = 3;
    public static final int opcode6 = 6;
    public static final int opcode7 = 7;
    public static final int opcode35 = 35;
    public static final int opcode53 = 53;
    public static final int opcode21 = 21;
    public static final int opcodeMinus4 = -4;
    public static final int opcode29 = 29;
    public static final int opcode15 = 15;
    public static final int opcode42 = 42;
    public static final int opcode45 = 45;
    public static final int opcode49 = 49;
    public static final int opcode9 = 9;
    public static final int opcode52 = 52;
    public static final int opcode48 = 48;

    /**
     * Static and never assigned in this class.
     */
    static int currentOpcode;


    /**
     * Throws on any instantiation, so the class can only be used through its static members.
     */
    ScriptOpcodes2() throws Throwable {
        throw new Error();
    }

    static void getArrayLength(ScriptState state, short param) {
        // Pops an id and casts the definition-store entry for it to ParamHandler.
        ParamHandler paramHandler = (ParamHandler) StepList.definitionStore.get(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -795835549);
        // Pushes the values length, or 0 when there are no values; one pop plus one push leaves
        // the stack depth unchanged.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = paramHandler.values == null ? 0 : paramHandler.values.length;
    }

    static final void pushRegionState(ScriptState state, byte byte0) {
        // Pops nothing and pushes one value, the current toolkit setting.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.toolkit.getValue((byte) 1);
    }

    static final void setEffectVolume(ScriptState state, int i) throws CameraException {
        // Pops two ints, an id and then a volume in thousandths.
        state.intStackPointer -= -1210124010;
        int id = state.intStack[-524809437 * state.intStackPointer];
        // Float division keeps fractions: 1500 becomes 1.5F and 250 becomes 0.25F.
        float volume = state.intStack[1 + -524809437 * state.intStackPointer] / 1000.0F;
        VarpBitValueResolver.soundPlayer.setVolume(id, volume, (byte) -5);
    }

    static final void resetInterface(ScriptState state, int i) {
        // Sets the display option, then saves the buffer to a file, then clears layoutChanged.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.brightness, state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1703059370);
        SceneLocation.saveBufferToFile(999655690);
        client.layoutChanged = false;
    }

    static boolean hasOpenWidget(int i) {
        return ScriptHelper3.processPacket(InterfaceManager.current.widget, 1104333914);
    }
}
