/** The sky detail toggle: 0 off, 1 on (the default). */
public class SkyPreference extends ClientStatics {
    SkyPreference(ClientSettings owner) {
        super(owner);
    }

    SkyPreference(int value, ClientSettings owner) {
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
