/** Cache entry that holds its value strongly. */
public class StrongReferenceNode extends ReferenceNode {
    Object value;

    StrongReferenceNode(Object value, int cost) {
        super(cost);
        this.value = value;
    }

    @Override
    Object getValue(int dummy) {
        return value;
    }

    @Override
    boolean isWeak(byte dummy) {
        return false;
    }
}
