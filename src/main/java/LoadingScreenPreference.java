/** Background map loading: 1 loads regions on the loader thread, the default on machines with more than one processor. */
public class LoadingScreenPreference extends ClientStatics {
    LoadingScreenPreference(ClientSettings owner) {
        super(owner);
    }

    LoadingScreenPreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return this.owner.getDisplayState((byte) 2).getSizeY(0) > 1 ? 1 : 0;
    }

    void validate(int guard) {
        this.clampTo(0, 1);
    }
}
