/** The frame effects toggle: 0 off, 1 on (the default). */
public class FrameRatePreference extends ClientStatics {
    FrameRatePreference(ClientSettings owner) {
        super(owner);
    }

    FrameRatePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 1;
    }

    void validate(int guard) {
        this.clampTo(0, 1);
    }
}
