/**
 * Implements script instructions as static handlers over a ScriptState's int and object stacks.
 * Each handler pops its operands, may consult the current map region or a definition store, and
 * pushes its results. The constructor always throws Error, so the class is never instantiated and
 * serves only as a holder for these handlers.
 */
public class ScriptStackOps {
    static ArchiveCache archiveCache;

    ScriptStackOps() throws Throwable {
        throw new Error();
    }

    /**
     * Uses the instruction's current operand as an index into objectLocals, and writes that local
     * into the object stack slot just below the updated pointer.
     */
    static final void pushObjectLocal(ScriptState script, int ignored) {
        script.objectStack[
                (script.objectStackPointer -= 1703722911) * 201286561 -
                        1] = script.objectLocals[
                script.intOperands[script.seed * 2062372493]];
    }

    /**
     * Pushes 0, the counterpart of ItemDefinitionCopy.pushTrue.
     */
    static final void pushZero(ScriptState script, int ignored) {
        script.intStack[
                (script.intStackPointer += 1542421643) * -524809437 -
                        1] = 0;
    }

    // Unpacks a coordinate and pushes the two resolved values, or -1 twice when unresolved.
    static final void probeRegion(ScriptState script, byte ignored) {
        // Pops one packed value. Bits 28-29 give a level from 0 to 3, and bits 14-27 and 0-13 give
        // two 14-bit values from 0 to 16383. For example, (1 << 28) | (100 << 14) | 50 unpacks to
        // 1, 100 and 50.
        int coords = script.intStack[
                (script.intStackPointer -= 1542421643) * -524809437];
        HitZone region =
                MapRegionAccess.getCurrentRegion(1302090961);

        // Every path pushes exactly two ints, so the caller can always pop two, whether or not a
        // region or match was found.
        if (region != null) {
            boolean found =
                    (region.touchAtWithin(coords >> 28 & 3,
                            coords >> 14 & 16383,
                            coords & 16383,
                            CoordBuffer.result,
                            (byte) -36));
            if (found) {
                // result[1] is pushed first, so result[2] ends up on top.
                script.intStack[
                        (script.intStackPointer += 1542421643) *
                                -524809437
                                - 1] = CoordBuffer.result[1];
                script.intStack[
                        (script.intStackPointer += 1542421643) *
                                -524809437
                                - 1] = CoordBuffer.result[2];
            } else {
                script.intStack[
                        (script.intStackPointer += 1542421643) *
                                -524809437
                                - 1] = -1;
                script.intStack[
                        (script.intStackPointer += 1542421643) *
                                -524809437
                                - 1] = -1;
            }
        } else {
            script.intStack[
                    (script.intStackPointer += 1542421643) * -524809437 -
                            1] = -1;
            script.intStack[
                    (script.intStackPointer += 1542421643) * -524809437 -
                            1] = -1;
        }
    }

    // Pops a value and a 1-based index and stores the value in the object's NPC value table.
    static final void setNpcVarValue(ObjectDefinitions definitions,
                                     ScriptState script, int ignored) {
        // The value is on top and is popped first, so the script must push the 1-based index
        // before the value.
        int value = script.intStack[
                (script.intStackPointer -= 1542421643) * -524809437];
        int index = script.intStack[
                (script.intStackPointer -= 1542421643) * -524809437] - 1;

        // Only definitions whose scaled objectType equals 2 are accepted; any other throws before
        // state changes.
        if (2 != definitions.objectType * 748170195) {
            throw new RuntimeException("");
        }

        NPCDefinitions definition = (NPCDefinitions) FontMetrics
                .npcLoader.lookup(definitions.modelId *
                                -1330175209,
                        -1434661413);

        // The frames are built once from the looked-up NPC definition and reused by later calls.
        if (definitions.animationFrames == null) {
            definitions.animationFrames
                    = new AnimationFrames(definition, false);
        }

        // A new cacheKey is assigned on every call, before the index check, so a call that then
        // throws has still replaced the key.
        definitions.animationFrames.cacheKey
                = BufferedOutputWriter.nextLongId((short) -1303) *
                -1611676259501992517L;

        // Valid slots are 0 to altModelIds.length - 1 (the head's parts). Anything else, including
        // an index popped as 0, throws.
        if (index >= 0 && index < definition.altModelIds.length) {
            // Writes only after the bounds check, and markWidgetVisible follows each successful
            // write.
            definitions.animationFrames.modelIds[index] = value;
            WidgetActionSender.markWidgetVisible(definitions, (byte) 105);
        } else {
            throw new RuntimeException("");
        }
    }

    // Replaces the top of the int stack with the value of the definition it identifies.
    static void getObjectDefField(ScriptState script, byte ignored) {
        // Peeks rather than pops: the pointer is unchanged, and the looked-up ParamHandler's
        // scaled value overwrites the id in place, so stack depth stays the same. An entry of any
        // other type throws ClassCastException.
        script.intStack[script.intStackPointer * -524809437 -
                1] =
                ((ParamHandler) StepList.definitionStore.
                        get(script.intStack[
                                        script.intStackPointer *
                                                -524809437 -
                                                1],
                                -172464482))
                        .value * -1185984617;
    }
}
