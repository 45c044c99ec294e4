/*
 * Polls players on a background loop until owner.stopped is set. Each pass takes the owner's
 * current map, calls pollAndYield on every player of each non-paused key, and then sleeps 10 ms.
 * run, dispatchCallbacks and dispatchCallbacksCopy perform the same loop and differ only in the
 * constants they pass. Any exception ends the loop after it is reported. Two static helpers
 * rebuild an interface and send a value popped from a script stack.
 */
import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Iterator;

class CallbackPoller implements Runnable {
    /**
     * Shared with the owning object; its stopped flag is read once per pass.
     */
    SoundBufferCodec owner;
    static EventQueue eventQueue;

    @Override
    public void run() {
        try {
            // A stop request takes effect only after the current pass and its sleep finish.
            while (!owner.stopped) {
                // Fetched again every pass, so changes to the map are picked up on the next pass.
                HashMap hashmap = owner.getVoiceMap((short) 24296);
                Iterator iterator = hashmap.keySet().iterator();
                while (iterator.hasNext()) {
                    CameraPosState channel = (CameraPosState) iterator.next();
                    // Paused keys are skipped, and their players are left untouched.
                    if (!channel.paused) {
                        SoundPlayer[] streams = (SoundPlayer[]) hashmap.get(channel);
                        for (int i = 0; i < streams.length; i++)
                            streams[i].pollAndYield(35648836);
                    }
                }
                // The 10 ms sleep bounds the polling rate instead of spinning.
                ObjectFactory.sleep(10L);
            }
        } catch (Exception exception) {
            // Any exception ends the loop for good; after reporting, the method returns and the
            // thread finishes.
            ErrorLogger.report(null, exception, 1090104101);
            exception.printStackTrace();
        }
    }

    CallbackPoller(SoundBufferCodec voiceSystem) {
        owner = voiceSystem;
    }

    /**
     * The run loop, executed on the calling thread.
     */
    public void dispatchCallbacks() {
        try {
            while (!owner.stopped) {
                HashMap hashmap = owner.getVoiceMap((short) 29202);
                Iterator iterator = hashmap.keySet().iterator();
                while (iterator.hasNext()) {
                    CameraPosState channel = (CameraPosState) iterator.next();
                    if (!channel.paused) {
                        SoundPlayer[] streams = (SoundPlayer[]) hashmap.get(channel);
                        for (int i = 0; i < streams.length; i++)
                            streams[i].pollAndYield(10609272);
                    }
                }
                ObjectFactory.sleep(10L);
            }
        } catch (Exception exception) {
            ErrorLogger.report(null, exception, 739936222);
            exception.printStackTrace();
        }
    }

    public void dispatchCallbacksCopy() {
        try {
            while (!owner.stopped) {
                HashMap hashmap = owner.getVoiceMap((short) 7268);
                Iterator iterator = hashmap.keySet().iterator();
                while (iterator.hasNext()) {
                    CameraPosState channel = (CameraPosState) iterator.next();
                    if (!channel.paused) {
                        SoundPlayer[] streams = (SoundPlayer[]) hashmap.get(channel);
                        for (int i = 0; i < streams.length; i++)
                            streams[i].pollAndYield(619799125);
                    }
                }
                ObjectFactory.sleep(10L);
            }
        } catch (Exception exception) {
            ErrorLogger.report(null, exception, -163738330);
            exception.printStackTrace();
        }
    }

    public static void rebuildWidget(int i, int[] keys, int unused) {
        // -1 means no interface, so nothing is loaded.
        if (-1 != i) {
            // Animations start only if the interface loads.
            if (InterfaceLoader.loadInterface(i, keys, 1101791598)) {
                ObjectDefinitions[] widgets = ObjectDefinitions.scriptContexts[i].components;
                AnimStarter.start(widgets, 1973157904);
            }
        }
    }

    static final void sendWidgetPacket(ScriptState scriptstate, int i) {
        // Pops the top int: the pointer is lowered first, and the lowered value gives the slot.
        int value = scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437];
        OutgoingPacketContext outgoingPacketContext = PacketBuilder.createPacket(OutgoingPacket.widgetPacket,
                client.connection.cipher, 1804885036);
        // The value goes out as a short.
        outgoingPacketContext.stream.writeShort(value, (short) -17378);
        client.connection.preparePacket(outgoingPacketContext, -1797718470);
    }
}
