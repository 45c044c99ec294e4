/** The fog toggle: 0 off, 1 on (the default). */
public class FogPreference extends ClientStatics {
    FogPreference(ClientSettings owner) {
        super(owner);
    }

    FogPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        // With no stored value, fog starts on.
        return 1;
    }

    /**
     * Clamps the stored level to 0..1.
     */
    void validate(int guard) {
        this.clampTo(0, 1);
    }
}
