/**
 * Applies a setting by index through EffectManager.settings: reset, play and stop each call
 * setSetting with the index, while isReady, canProceed and isComplete each call setFlag with index
 * and slot and then return true. The file also pops a region id from a script stack and pushes
 * that region's size, or 0 when there is no region, and sends a one-byte packet only while the
 * game state is 14.
 */
public class SettingEffect extends ClientEffect {

    int index;

    int slot;

    protected static int counter = 0;

    @Override
    public void play() {
        // The setting is applied by index alone; the slot is used only in the readiness checks
        // through setFlag.
        EffectManager.settings.setSetting(-754308835 * index, 1552342032);
    }

    @Override
    public void reset(byte i) {
        EffectManager.settings.setSetting(-754308835 * index, 477149848);
    }

    SettingEffect(RSByteBuffer buffer) {
        super(buffer);
        index = buffer.readUnsignedShort() * 1801445685;
        slot = buffer.readUnsignedByte((short) -32463) * 1611943293;
    }

    @Override
    boolean canProceed(int power) {
        EffectManager.settings.setFlag(-754308835 * index, 850154453 * slot, 300976236);
        return true;
    }

    @Override
    public void stop() {
        EffectManager.settings.setSetting(-754308835 * index, 429648611);
    }

    @Override
    boolean isReady() {
        EffectManager.settings.setFlag(-754308835 * index, 850154453 * slot, -970027112);
        return true;
    }

    @Override
    boolean isComplete() {
        EffectManager.settings.setFlag(-754308835 * index, 850154453 * slot, -1612598326);
        return true;
    }

    static final void pushLookupValue(ScriptState state, byte i) {
        // Pops by moving the pointer down and reading the slot it lands on; the push below moves
        // it back up, so the stack depth is unchanged after the call.
        int regionId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        HitZone region = MapRegionRenderer.getRegion(regionId);
        if (region == null) {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
        } else {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = region.size * -1702385967;
        }
    }

    public static void sendWriteByte(int value, int i) {
        // In any other state the value is dropped, not queued.
        if (client.gameState * -1805158297 == 14) {
            OutgoingPacketContext context = PacketBuilder.createPacket(OutgoingPacket.writeByteType, client.connection.cipher, 2053763990);
            context.stream.writeByte(value, -1344853611);
            client.connection.preparePacket(context, -1797718470);
        }
    }
}
