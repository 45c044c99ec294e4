/** Told when an activity gate is reset. */
public interface ResetListener {
    void onReset();
}
