/** The processor usage level: 0 (full use, the default) to 4. */
public class CpuUsagePreference extends ClientStatics {
    CpuUsagePreference(ClientSettings owner) {
        super(owner);
    }

    CpuUsagePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    void validate(int guard) {
        this.clampTo(0, 4);
    }
}
