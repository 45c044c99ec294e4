import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Chain entry of IdentityWeakCache: a weakly held key, its identity hash and its value. */
public class WeakEntry extends WeakReference {
    int hash;
    Object value;
    WeakEntry next;

    WeakEntry(Object key, ReferenceQueue queue, int hash, Object value) {
        super(key, queue);
        this.hash = hash * 1976742059;
        this.value = value;
    }
}
