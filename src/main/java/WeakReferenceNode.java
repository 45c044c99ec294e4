import java.lang.ref.SoftReference;

/** Cache entry whose value the collector may reclaim once memory runs short. */
public class WeakReferenceNode extends ReferenceNode {
    SoftReference reference;

    WeakReferenceNode(Object value, int cost) {
        super(cost);
        reference = new SoftReference(value);
    }

    @Override
    Object getValue(int dummy) {
        return reference.get();
    }

    @Override
    boolean isWeak(byte dummy) {
        return true;
    }
}
