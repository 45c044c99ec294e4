/** The brightness preference: 1 (darkest) to 4, 3 by default. */
public class BrightnessPreference extends ClientStatics {
    BrightnessPreference(ClientSettings owner) {
        super(owner);
    }

    BrightnessPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 3;
    }

    void validate(byte guard) {
        // Passes the 1..4 range to clampTo; the default level of 3 lies inside it.
        this.clampTo(1, 4);
    }
}
