/** The scene size preference: an index into MapSizes.SIZES, 0 (the smallest) by default. */
public class DisplayModePreference extends ClientStatics {
    DisplayModePreference(ClientSettings owner) {
        super(owner);
    }

    DisplayModePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    void validate(int guard) {
        this.clampTo(0, MapSizes.SIZES.length - 1);
    }
}
