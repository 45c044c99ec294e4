/** The water detail level: 0 to 2, 1 by default. */
public class WaterPreference extends ClientStatics {
    WaterPreference(ClientSettings owner) {
        super(owner);
    }

    WaterPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 1;
    }

    void validate(int guard) {
        // Keeps the level between 0 and 2: a stored 5 becomes 2 and -1 becomes 0.
        this.clampTo(0, 2);
    }
}
