/** The texture filtering level: 0 to 2, 0 by default. */
public class TextureFilterPreference extends ClientStatics {
    TextureFilterPreference(ClientSettings owner) {
        super(owner);
    }

    TextureFilterPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    /**
     * Bounds the level to 0 through 2 with clampTo; the default of 0 lies inside that range, so it
     * always passes.
     */
    void validate(int guard) {
        this.clampTo(0, 2);
    }
}
