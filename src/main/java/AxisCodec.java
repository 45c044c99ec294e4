/**
 * Base of the var-type caches of one var domain: the number of var types the domain holds.
 */
public abstract class AxisCodec {

    int size;

    AxisCodec(ClientMode mode, Language language, int size) {
        this.size = size * -616394091;
    }
}
