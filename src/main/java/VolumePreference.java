/** One audio volume: 0 (silent) to 255, 127 by default. */
public class VolumePreference extends ClientStatics {
    VolumePreference(ClientSettings owner) {
        super(owner);
    }

    VolumePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 127;
    }

    void validate(int guard) {
        // Keeps the level between 0 and 255: a stored 300 becomes 255 and -5 becomes 0.
        this.clampTo(0, 255);
    }
}
