/** The camera effects toggle: 0 off, 1 on (the default). */
public class CameraPreference extends ClientStatics {
    CameraPreference(ClientSettings owner) {
        super(owner);
    }

    CameraPreference(int value, ClientSettings owner) {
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
