/** The fullscreen size cap: 0 none (the default), 1 at most 1024x768, 2 at most 800x600. */
public class InterfaceScalePreference extends ClientStatics {
    InterfaceScalePreference(ClientSettings owner) {
        super(owner);
    }

    InterfaceScalePreference(int value, ClientSettings owner) {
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
