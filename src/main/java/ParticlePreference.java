/** The particle detail level: 0 to 2, 2 by default. */
public class ParticlePreference extends ClientStatics {
    ParticlePreference(ClientSettings owner) {
        super(owner);
    }

    ParticlePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        // A level never set starts at 2, the top of the range validate keeps.
        return 2;
    }

    void validate(int guard) {
        // Holds the level within 0 to 2.
        this.clampTo(0, 2);
    }
}
