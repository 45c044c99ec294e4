/** The lighting detail toggle: 0 off, 1 on (the default). */
public class LightingPreference extends ClientStatics {
    LightingPreference(ClientSettings owner) {
        super(owner);
    }

    LightingPreference(int value, ClientSettings owner) {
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
