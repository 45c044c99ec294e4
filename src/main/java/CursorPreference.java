/** The custom cursor toggle: 0 always the default cursor, 1 custom cursors (the default). */
public class CursorPreference extends ClientStatics {
    CursorPreference(ClientSettings owner) {
        super(owner);
    }

    CursorPreference(int value, ClientSettings owner) {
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
