/**
 * Abstract clock whose subclasses supply every reading. waitAndRead and sleepAndRead follow the
 * same sequence: ask peekDelay how long to wait, sleep through ObjectFactory.sleep only when that
 * is positive, then return readValue. The class also hosts static script handlers that push the
 * platform id or a component's parent id, set a definition's script arguments from a string, and
 * reset client camera state.
 */
public abstract class TimeSource {
    final int waitAndRead(long i) {
        // A zero or negative delay skips the sleep, so readValue runs at once.
        long delay = peekDelay(8684728);
        if (delay > 0L) {
            ObjectFactory.sleep(delay);
        }
        return readValue(i);
    }

    abstract int readValue(long i);

    abstract long peekDelay(int i);

    abstract long getTime();

    abstract long getNanoTime(byte byte0);

    abstract long currentMillis();

    abstract long readTimestamp();

    abstract long getElapsed();

    abstract int countTicks(long i);

    abstract void setLimit(int i);

    abstract long getCounter();

    abstract void reset();

    TimeSource() {
    }

    abstract int computeValue(long i);

    final int sleepAndRead(long i) {
        // Same sequence as waitAndRead; only the argument passed to peekDelay differs.
        long delay = peekDelay(-75866431);
        if (delay > 0L) {
            ObjectFactory.sleep(delay);
        }
        return readValue(i);
    }

    static void getPlatformInfo(ScriptState state, int i) {
        // Pops nothing and pushes the platform id.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = PlatformInfo.getPlatformId((byte) -29);

    }

    static final void setStringResult(ObjectDefinitions definitions, ScriptContext scriptContext, ScriptState state, byte param) {
        // Pops one string from the object stack.
        String string = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
        // When parseTriggers returns a result, the last character is dropped first, so a
        // five-character string is parsed as its first four.
        if (ScriptHelper2.parseTriggers(string, state, 212298313) != null) {
            string = string.substring(0, string.length() - 1);
        }
        definitions.scriptArgs = CameraController2.buildArgumentArray(string, state, (byte) -49);
        // Marks the definition as scripted only after its argument array has been built.
        definitions.hasScript = true;
    }

    static final void executeComponentScript(ScriptState state, int i) {
        // The alternate frame is used whenever useAltFrame is set.
        ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions definitions = scriptFrame.definitions;
        ScriptContext scriptContext = scriptFrame.context;
        IntHashTable.setWidgetStringFromStack(definitions, scriptContext, state, 748595601);
    }

    static final void pushComponentId(ScriptState state, byte param) {
        // Pops a component id and pushes that definition's parent id, leaving the stack depth
        // unchanged.
        int opcode = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(opcode, 481282827);
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definitions.parentId * -1299563319;
    }

    /**
     * Stops all five camera shake channels and resets the pending camera, counters and mode before
     * storing the new state.
     */
    public static final void resetClientState(int value, int i) {
        for (int index = 0; index < 5; index++)
            client.shakeEnabled[index] = false;
        client.pendingCameraX = -1384585581;
        client.cutsceneCameraSteps = 60082559;
        CameraController2.unusedCounter = 0;
        AbstractDataStore.sharedSize = 0;
        ClientStatics.targetY = 230071985;
        CameraTarget.targetX = 186176885;
        ErrorReport.mode = -139838865 * value;
        // The mode 3 environment clock keeps its time only when the new mode is 3; any other mode
        // zeroes it, so mode 3 seeds it afresh when it is next entered.
        if (3 != ErrorReport.mode * -1958058865)
            EnvironmentClock.lastUpdateTime = 0L;
    }
}
