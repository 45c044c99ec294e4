/**
 * Static helpers that map one coordinate of a pair through a quarter-turn rotation, plus script
 * handlers for widget slots, lookups, menu entries and widget actions. The rotate functions keep
 * only the low two bits of rotation, so 5 acts like 1 and -1 like 3. Rotations 2 and 3 mirror a
 * value within 0..4095 or 0..7 by subtracting it from the maximum. The lettered variants for each
 * range have identical bodies, and the constructor throws, so the class is never instantiated.
 */
public class TileRotation {
    static long savedValue;

    TileRotation() throws Throwable {
        throw new Error();
    }

    /**
     * Example: corner 100 and edge 300 give 100, 300, 3995 and 3795 for rotations 0 to 3.
     */
    public static int rotate4095A(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 4095 - corner;
        return 4095 - edge;
    }

    /**
     * On the 0..7 range, corner 2 and edge 5 give 2, 5, 5 and 2 for rotations 0 to 3.
     */
    public static int rotate7A(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 7 - corner;
        return 7 - edge;
    }

    public static int rotate7B(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 7 - corner;
        return 7 - edge;
    }

    /**
     * Shifted one step against rotate7A: corner 2 and edge 5 give 5, 5, 2 and 2 for rotations 0 to
     * 3.
     */
    public static int rotate7Swap(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return edge;
        if (rotation == 1)
            return 7 - corner;
        if (rotation == 2)
            return 7 - edge;
        return corner;
    }

    public static int rotate4095B(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 4095 - corner;
        return 4095 - edge;
    }

    public static int rotate4095C(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 4095 - corner;
        return 4095 - edge;
    }

    public static int rotate7C(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 7 - corner;
        return 7 - edge;
    }

    public static int rotate4095D(int corner, int edge, int rotation) {
        rotation = rotation & 3;
        if (rotation == 0)
            return corner;
        if (rotation == 1)
            return edge;
        if (rotation == 2)
            return 4095 - corner;
        return 4095 - edge;
    }

    static final void applyScriptSlot(ObjectDefinitions widget, ScriptContext invokingContext, ScriptState scriptState, int dummy) {
        // Takes three ints: the slot, then two values truncated to short. Slots outside 0..4 are
        // ignored, and nothing is applied for them. The notification is sent only when the scaled
        // baseHashSeed2 is -1 and the context is not detached.
        scriptState.intStackPointer -= 332297633;
        int slot = scriptState.intStack[scriptState.intStackPointer * -524809437];
        short attachmentId = (short) scriptState.intStack[scriptState.intStackPointer * -524809437 + 1];
        short attachmentSlot = (short) scriptState.intStack[scriptState.intStackPointer * -524809437 + 2];
        if (slot >= 0 && slot < 5) {
            widget.setTextureOverride(slot, attachmentId, attachmentSlot, -1272949081);
            WidgetActionSender.markWidgetVisible(widget, (byte) 32);
            if (1416782733 * widget.baseHashSeed2 == -1 && !invokingContext.detached)
                PacketQueue.notifySlotChange(1191272663 * widget.baseHashSeed, slot, (byte) 8);
        }
    }

    static final void executeScriptOpA(ScriptState scriptState, int dummy) {
        ScriptFrame executingScript = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = executingScript.definitions;
        ScriptContext invokingContext = executingScript.context;
        ArchiveHolder.applyScriptValue(widget, invokingContext, scriptState, 2136828712);
    }

    static final void executeScriptOpB(ScriptState scriptState, byte dummy) {
        ScriptFrame executingScript = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        ObjectDefinitions widget = executingScript.definitions;
        ScriptContext invokingContext = executingScript.context;
        SoundSynthesizer.setScriptStringValue(widget, invokingContext, scriptState, -1651655653);
    }

    static final void pushLookupResult(ScriptState script, int dummy) {
        // Pops the key and pushes Codec.lookup's result back onto the stack in its place.
        script.intStackPointer -= 1542421643;
        int key = script.intStack[script.intStackPointer * -524809437];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (Codec.lookup(key, (byte) 1));
    }

    /**
     * Walks the menu entries from first to last and returns true at the first entry whose opcode
     * passes isSpecialType and whose scaled arg0 equals id. The int id is widened to long for the
     * comparison. An empty list gives false.
     */
    public static boolean hasPendingEntry(int id, short dummy) {
        for (MenuEntry entry = (MenuEntry) MenuInputHandler.entries.getFirst(-1307555937); entry != null; entry = (MenuEntry) MenuInputHandler.entries.getNext((byte) 39)) {
            if (ObjectKind.isSpecialType(-341418693 * entry.opcode, (byte) -25) && id == entry.arg0 * -8150012408487475807L)
                return true;
        }
        return false;
    }

    static final void sendChatCommand(ScriptState script, int dummy) {
        // Reads two ints, componentId and childId, and sends widget action 1 for them with an
        // empty string.
        script.intStackPointer -= -1210124010;
        int componentId = script.intStack[-524809437 * script.intStackPointer];
        int childId = script.intStack[1 + -524809437 * script.intStackPointer];
        ProgressIndicator.sendWidgetAction(1, componentId, childId, "", -1632649734);
    }
}
