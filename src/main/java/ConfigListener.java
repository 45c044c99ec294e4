/**
 * Lifecycle hooks of a config definition; onTick is the one run after decoding.
 */
public interface ConfigListener extends Definition {

    void onSignal(int value, byte dummy);

    void onTick(int value);

    void onReset();

    void onPause(int value);

    void onResume(int value);

    void onSignalIndex(int value);

    default void onFrame(int dummy) {
        onTick(dummy);
    }
}
