/**
 * Provides three shared instances for the values 0, 1 and 2, each stored multiplied by a constant.
 * Static helpers act on client state. One passes the active script frame's definitions and context
 * to an interface-setting operation. The other removes a matching friend from the client's list
 * and queues an outgoing packet naming them.
 */
public class TriState {

    public static TriState STATE_ONE;
    static TriState STATE_TWO;
    static TriState STATE_ZERO = new TriState(0);
    public int value;
    static int pendingCount;

    static {
        STATE_ONE = new TriState(1);
        STATE_TWO = new TriState(2);
    }

    TriState(int value) {
        this.value = value * 2035741211;
    }

    static final void applyTargetAction(ScriptState state, int unused) {
        // Uses the alternate frame when useAltFrame is set; otherwise uses the main frame.
        ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions objReference = scriptFrame.definitions;
        ScriptContext scriptCtx = scriptFrame.context;
        EntityScriptOps.executeSetInterfaceSetting(objReference, scriptCtx, state, 792945643);
    }

    /**
     * A null name, or one that sanitizes to null, does nothing; only the first match is removed,
     * after which the method returns.
     */
    public static final void removeFriendByName(String name, int unused) {
        if (name != null) {
            String cleanName = FlagEffect.sanitizeText(name, TextSettings.filter, (short) 30506);
            if (cleanName != null) {
                // The loop limit is the stored friend count times a constant, read anew on each
                // pass.
                for (int index = 0; index < client.friendCount * 1066744367; ++index) {
                    ChatEntry entry = client.friends[index];
                    String entryName = entry.name;
                    String cleanEntryName = FlagEffect.sanitizeText(entryName, TextSettings.filter, (short) 23430);
                    // Matching is given both the raw and the sanitized forms of the search name
                    // and of each entry's name.
                    if (EntityDefinition.matchesFriend(name, cleanName, entryName, cleanEntryName, 1943559529)) {
                        // The stored count is updated first, so the shift loop below moves each
                        // later entry down one slot, overwriting the matched one.
                        client.friendCount -= -739226417;

                        int shift;
                        for (shift = index; shift < 1066744367 * client.friendCount; ++shift) {
                            client.friends[shift] = client.friends[shift + 1];
                        }

                        // Stores the current cycle, scaled, in timeTick.
                        client.timeTick = client.cycle * 2078273831;
                        SocketWriter activeSlot = OverlayMapStore.pickActiveSlot(-607277456);
                        // The packet is built with the chosen socket writer's cipher. Its body is
                        // a byte from encodeText of the name, then the original, unsanitized name.
                        OutgoingPacketContext packetCtx = PacketBuilder.createPacket(OutgoingPacket.REMOVE_FRIEND_ENTRY, activeSlot.cipher, 2028130117);
                        packetCtx.stream.writeByte(FontMetrics.encodeText(name, (byte) 1), -1885909267);
                        packetCtx.stream.writeString(name, -1669558);
                        activeSlot.preparePacket(packetCtx, -1797718470);
                        return;
                    }
                }

            }
        }
    }

}
