/** The games a client can be started as. */
public class ModeRegistry {
    static ClientMode[] getModes(byte guard) {
        return new ClientMode[] { ClientMode.FULL, ClientMode.RESTRICTED };
    }
}
