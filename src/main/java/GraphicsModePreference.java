/**
 * The toolkit preference: the renderer id (0 the software toolkit, the default; 1 to 5 the others)
 * and whether it was chosen automatically, which lets the loader lower it after a slow benchmark.
 */
public class GraphicsModePreference extends ClientStatics {
    boolean enabled;

    GraphicsModePreference(ClientSettings owner) {
        super(owner);
    }

    GraphicsModePreference(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultLevel(short guard) {
        return 0;
    }

    void validate(int guard) {
        this.clampTo(0, 5);
    }

    void setEnabled(boolean enabled, int guard) {
        this.enabled = enabled;
    }

    boolean isSelectionEnabled(int guard) {
        return this.enabled;
    }
}
