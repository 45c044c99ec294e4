/**
 * Reports a FrameTicker's tick count to the server. Both sendState variants build a widget action
 * packet with the client connection's cipher, write the current ticks with writeByte128 and queue
 * the packet on that connection. Static helpers cover several script ops, a widget refresh check,
 * a visibility flag and decoding of a widget map effect.
 */
public class WidgetActionSender implements StateReporter {

    FrameTicker ticker;
    static int counter;

    @Override
    public void sendState() {
        OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.widgetActionPacket, client.connection.cipher, 1786263355);
        packet.stream.writeByte128(this.ticker.getTicks((byte) -119), 69036458);
        client.connection.preparePacket(packet, -1797718470);
    }

    WidgetActionSender(FrameTicker ticker) {
        this.ticker = ticker;
    }

    /**
     * The int argument is unused; the packet is the same as in sendState.
     */
    @Override
    public void sendStateWithArg(int i) {
        OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.widgetActionPacket, client.connection.cipher, 1706445442);
        packet.stream.writeByte128(this.ticker.getTicks((byte) -106), 69036458);
        client.connection.preparePacket(packet, -1797718470);
    }

    /**
     * Casts sceneEntity to Player, so a non-player entity throws ClassCastException.
     */
    static final void pushByteValue(ScriptState state, byte i) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ((Player) state.sceneEntity).gender;
    }

    static final void clearFocus(ScriptState state, byte i) {
        ClientLimits.maybeRequestPlayerRelocation(1063004185);
    }

    /**
     * Pops a widget index, then pushes 3 while the renderer isn't ready, or else the VarStore
     * value for that index; the net stack depth is unchanged.
     */
    static final void pushIsAvailable(ScriptState state, int i) {
        int widgetIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        if (!RenderHolder.renderer.isReady()) {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 3;
        } else {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values.getValue(widgetIndex, -953014431);
        }
    }

    static void checkAndUpdateWidget(ObjectDefinitions definition, byte i) {
        // Only definitions of type 5 with a set cache key are refreshed; all others are left
        // untouched.
        if (definition.definitionType * 1150035485 == 5 && -1 != definition.cacheKeyJ * -634445299) {
            Cache.refreshWidget(RenderHolder.renderer, definition, (byte) -73);
        }

    }

    public static void markWidgetVisible(ObjectDefinitions definition, byte i) {
        // Sets the flag for the definition's defaultHash slot only when the current widget id
        // matches its seed.
        if (client.currentWidgetId * 2097669367 == definition.defaultSeed * 1864078145) {
            client.widgetVisible[618088777 * definition.defaultHash] = true;
        }

    }

    /**
     * Reads a base material effect, then a short id, and copies every base field into a
     * WidgetMapEffect with that id appended. The base must be a SequenceMapEffect, or the cast
     * throws.
     */
    public static MapEffect decodeWidgetSnapshot(RSByteBuffer buffer, short i) {
        SequenceMapEffect baseEffect = (SequenceMapEffect) ScreenFadeEffect.readMaterialDefinition(buffer, 2008193939);
        int id = buffer.readShort(892091842);
        return new WidgetMapEffect(baseEffect.scriptInvoker, baseEffect.definitionStore, baseEffect.baseX * 1373047075, baseEffect.baseY * 1026796733, baseEffect.width * 985421493, baseEffect.height * -1938809757, baseEffect.rotation * 1132459143, baseEffect.color * -899030747, baseEffect.scale * -222075505, baseEffect.frameDelay * -315670259, baseEffect.frameCount * -1561640535, baseEffect.startFrame * 665147399, baseEffect.loopCount * -641633943, baseEffect.fadeIn * 921295907, baseEffect.fadeOut * 1800978863, id);
    }
}
