/** The idle scenery animation toggle: 0 off, 1 on (the default). */
public class IdleAnimationPreference extends ClientStatics {
    IdleAnimationPreference(ClientSettings owner) {
        super(owner);
    }

    IdleAnimationPreference(int value, ClientSettings owner) {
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
