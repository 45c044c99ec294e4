/** The loading screen set the loader shows: any id of 0 to 255, 0 by default. */
public class ColourPreference extends ClientStatics {
    ColourPreference(ClientSettings owner) {
        super(owner);
    }

    ColourPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    void validate(int guard) {
        this.clampTo(0, 255);
    }
}
