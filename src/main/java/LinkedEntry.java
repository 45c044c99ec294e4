/** A queued node holding one encoded int. */
public class LinkedEntry extends CacheableNode {
    int value;

    LinkedEntry(int value) {
        this.value = value * -1154678001;
    }
}
