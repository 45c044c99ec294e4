/**
 * Holds one encoded int and sends it to the server as a VALUE_UPDATE packet written as a
 * little-endian short in its 128 form; sendValue and sendDefault both send the stored value.
 * Static int-stack script operations sit alongside it: a power operation, a plain pop and a widget
 * text load.
 */
public class PacketValueSender implements ValueSender {
    int value;

    PacketValueSender(int i) {
        value = 1826709137 * i;
    }

    @Override
    public void sendValue(int x) {
        OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.VALUE_UPDATE, client.connection.cipher, 2139905293);
        ctx.stream.writeShortLE128(-1986649487 * value, -36424840);
        client.connection.preparePacket(ctx, -1797718470);
    }

    @Override
    public void sendDefault() {
        OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.VALUE_UPDATE, client.connection.cipher, 2121565344);
        ctx.stream.writeShortLE128(-1986649487 * value, -797612751);
        client.connection.preparePacket(ctx, -1797718470);
    }

    /**
     * Pops the base and the exponent and pushes base raised to exp. The double result is narrowed
     * to int, so 2 and 10 give 1024, and results past the int range saturate. A zero base pushes
     * 0.
     */
    static final void pushPower(ScriptState script, int opcode) {
        script.intStackPointer -= -1210124010;
        int base = script.intStack[-524809437 * script.intStackPointer];
        int exp = script.intStack[-524809437 * script.intStackPointer + 1];

        if (base == 0) {
            script.intStackPointer += 1542421643;
            script.intStack[(script.intStackPointer * -524809437) - 1] = 0;
        } else {
            script.intStackPointer += 1542421643;
            script.intStack[(script.intStackPointer * -524809437) - 1] = (int) Math.pow((double) base, (double) exp);
        }
    }

    /**
     * Discards the top int without reading it.
     */
    static final void popStack(ScriptState script, int opcode) {
        script.intStackPointer -= 1542421643;
    }

    /**
     * Pops a widget id; its upper 16 bits select the script context, and the definition and
     * context go to loadScriptText.
     */
    static final void openWidgetOp(ScriptState script, byte unused) {
        int widgetId = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions def = ScriptOps3.getCachedDefinition(widgetId, -191111125);
        ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
        LongKeyComparator.loadScriptText(def, context, script, (short) 256);
    }
}
