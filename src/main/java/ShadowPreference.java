/** The shadow detail level the scene is built with: 0 to 2, 1 by default. */
public class ShadowPreference extends ClientStatics {
    ShadowPreference(ClientSettings owner) {
        super(owner);
    }

    ShadowPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 1;
    }

    void validate(int guard) {
        this.clampTo(0, 2);
    }
}
