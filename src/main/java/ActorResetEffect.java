/**
 * Clears the state of the entity in a viewport slot read from the buffer; stop, play and reset
 * make the same call. Its statics look up a member label from a popped index and push it as a
 * script result, and build a NamedSocketOpener from a name and port.
 */
public class ActorResetEffect extends ClientEffect {
    int slotIndex;

    ActorResetEffect(RSByteBuffer buffer) {
        super(buffer);
        slotIndex = buffer.readUnsignedShort() * -1317159883;
    }

    @Override
    public void stop() {
        ViewportState.charsets[slotIndex * 329561629].clearState(-1286419086);
    }

    @Override
    public void play() {
        ViewportState.charsets[slotIndex * 329561629].clearState(220401904);
    }

    @Override
    public void reset(byte i) {
        ViewportState.charsets[slotIndex * 329561629].clearState(1571805964);
    }

    static final void pushOptionName(ScriptState script, int i) {
        // Pops a member index. An index outside the chosen channel's members throws.
        int index = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ((Entry) script.entryList.entries[index]).label;
    }

    /**
     * The name is kept as given, and the port is stored scaled on the returned opener.
     */
    public static SocketOpener createNamedEntry(String name, int port, int i) {
        NamedSocketOpener instance = new NamedSocketOpener();
        instance.name = name;
        instance.port = port * -1342717105;
        return instance;
    }
}
