public class PathEffect extends ClientEffect {
    int fontIndex;
    int spriteIndex;
    int alpha;
    public static DefinitionLoader definitionLoader;
    public static int sharedCounter;

    @Override
    public void play() {
        // Both indexes must be in range for their arrays, or the access throws. reset, stop and
        // play differ only in the last argument.
        SceneActor charset = ViewportState.charsets[-1245908429 * fontIndex];
        PathData pathData = PathHolder.pathDataArray[spriteIndex * 2112289099];
        pathData.applyPathToEntity(charset, alpha * 1251895519, (short) -4324);
    }

    PathEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        fontIndex = runeBuffer.readUnsignedShort() * 646928635;
        spriteIndex = runeBuffer.readUnsignedShort() * 115460195;
        // Alpha is one unsigned byte, 0 to 255.
        alpha = runeBuffer.readUnsignedByte((short) 4894) * -2108730593;
    }

    @Override
    public void stop() {
        SceneActor charset = ViewportState.charsets[fontIndex * -1245908429];
        PathData pathData = PathHolder.pathDataArray[2112289099 * spriteIndex];
        pathData.applyPathToEntity(charset, 1251895519 * alpha, (short) -6566);
    }

    @Override
    public void reset(byte pass) {
        SceneActor charset = ViewportState.charsets[fontIndex * -1245908429];
        PathData pathData = PathHolder.pathDataArray[2112289099 * spriteIndex];
        pathData.applyPathToEntity(charset, 1251895519 * alpha, (short) -19145);
    }

    static final void dispatchAction(ScriptState scriptState, int i) {
        // Nothing is popped from the script stack, and the speed comes from the cursor Y.
        HealthBar.setAnimationSpeed(CursorState.cursorY * -897927955, (byte) 37);
    }

    static final void closeActiveDialog(ScriptState scriptState, int i) {
        // Pops one int: 1 sets the option to 1, and any other value sets it to 0. Preferences are
        // saved before layoutChanged is cleared.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, (scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] == 1) ? 1 : 0, -1957511195);
        SceneLocation.saveBufferToFile(1112960697);
        client.layoutChanged = false;
    }

}
