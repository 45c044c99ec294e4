/** The multisample preference: 0 off, 1 or 2 for twice as many samples per step; off by default. */
public class ScreenSizePreference extends ClientStatics {
    ScreenSizePreference(ClientSettings owner) {
        super(owner);
    }

    ScreenSizePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    void validate(int guard) {
        this.clampTo(0, 2);
    }
}
