/*
 * Holds a name and value string pair that is decoded from a buffer. It also holds static script
 * handlers that take operands from a ScriptState's int or object stack and push one result back.
 * Each handler moves the stack pointer so that the consumed operands are replaced by the result.
 * processTasks runs one pass over the pending entity batches, passing each a deadline, and moves
 * each finished batch into a reusable slot array.
 */
import java.util.Iterator;

public class ConfigEntry {
    public String value;
    public String name;
    static FontMetrics fontMetrics;

    /**
     * Reads the name first and then the value. The order must match how the buffer was written, or
     * the two strings swap.
     */
    void decode(BufferReader reader) {
        this.name = reader.readLengthString(682842679);
        this.value = reader.readLengthString(682842679);
    }

    /**
     * Decodes exactly like decode; the int argument is not read.
     */
    void decodeWithFlag(BufferReader reader, int i) {
        this.name = reader.readLengthString(682842679);
        this.value = reader.readLengthString(682842679);
    }

    ConfigEntry() {
    }

    /**
     * The second int from the top is a definition id and the top int is the value tested by
     * hasFlag. The id slot is overwritten with 1 or 0, then one slot is dropped, so two operands
     * become one result.
     */
    static void executeCheckFlag(ScriptState scriptState, int i) {
        scriptState.intStack[-524809437 * scriptState.intStackPointer - 2] = ((ParamHandler) StepList.definitionStore.get(scriptState.intStack[-524809437 * scriptState.intStackPointer - 2], -1091451685)).hasFlag(NodeList.flagType, scriptState.intStack[-524809437 * scriptState.intStackPointer - 1], -1679821876) ? 1 : 0;
        scriptState.intStackPointer -= 1542421643;
    }

    static final void pushCachedValue(ScriptState scriptState, int i) {
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -221126001 * LoginState.retryDelay;
    }

    /**
     * Pops two strings, where first was pushed before second, and pushes matchStrings' int result.
     */
    static final void executeStringCompare(ScriptState scriptState, int i) {
        scriptState.objectStackPointer -= 887521474;
        String first = (String) scriptState.objectStack[201286561 * scriptState.objectStackPointer];
        String second = (String) scriptState.objectStack[scriptState.objectStackPointer * 201286561 + 1];
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = TaskListener.matchStrings(first, second, -971195509);
    }

    /**
     * Pops a key and an expected id. It pushes 1 only when an interface is open under that key and
     * its id matches, and 0 otherwise, so a missing interface reads as no match.
     */
    static final void executeCheckEntryMatch(ScriptState scriptState, byte i) {
        scriptState.intStackPointer -= -1210124010;
        int key = scriptState.intStack[scriptState.intStackPointer * -524809437];
        int expectedId = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
        InterfaceNode entry = (InterfaceNode) client.openInterfaces.get(key);
        if (entry != null && -2031022099 * entry.interfaceId == expectedId) {
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 1;
        } else {
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
        }
    }

    /**
     * Carries the previous failedCount into pendingCount and resets it before this pass counts
     * anew.
     */
    public static void processTasks(RenderContext renderContext, long deadline) {
        EntryCache.pendingCount = 1815187669 * EntryCache.failedCount;
        EntryCache.failedCount = 0;

        Clock.now(1383531010);

        Iterator<EntityBatch> iterator = EntryCache.batches.iterator();

        while (iterator.hasNext()) {
            EntityBatch batch = iterator.next();
            boolean hasRemainingWork = batch.advance(renderContext, deadline);

            if (!hasRemainingWork) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking batches.
                iterator.remove();

                ScriptOps3.batches[-729465027 * EntryCache.loadedCount] = batch;
                // Advances the write slot and wraps it with the mode's mask, so finished batches
                // fill ScriptOps3.batches as a ring and overwrite the oldest entries.
                EntryCache.loadedCount = -478801899 * (1 + -729465027 * EntryCache.loadedCount & BitMasks.masks[-1150674401 * EntryCache.mode]);
            }
        }

    }


    /**
     * Looks up or creates the cached entry keyed by 2 and the component's id, then sends it.
     */
    public static void triggerPendingAction(ClientComponent component, short i) {
        CachedEntry task = SpriteProgressBar.getOrCreateCached(2, 366288371 * component.id);
        task.send((byte) -60);
    }
}
