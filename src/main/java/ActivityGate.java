/**
 * Pairs a mutable active flag with a keepAlive setting fixed at construction; each
 * isActiveNonKeepAlive variant is true only while active is set and keepAlive is not, and each
 * resetCallback variant notifies the optional listener, then clears active.
 */
public class ActivityGate {
    ResetListener callback;
    boolean active;
    boolean keepAlive;
    ResetListener unusedCallback;

    boolean isActiveNonKeepAlive()
    {
        return active && !keepAlive;
    }

    boolean isActiveNonKeepAliveB()
    {
        return active && !keepAlive;
    }

    void resetCallback()
    {
        if (callback != null) {
            callback.onReset();
        }

        // Cleared after onReset, so the listener still sees active set.
        active = false;
    }

    ActivityGate(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    boolean isActiveNonKeepAliveC()
    {
        return active && !keepAlive;
    }

    void resetCallbackB()
    {
        if (callback != null) {
            callback.onReset();
        }

        active = false;
    }

    void resetCallbackC()
    {
        if (callback != null) {
            callback.onReset();
        }

        active = false;
    }

    void resetCallbackD()
    {
        if (callback != null) {
            callback.onReset();
        }

        active = false;
    }
}
