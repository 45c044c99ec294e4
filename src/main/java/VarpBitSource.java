/**
 * The var values an actor's definition is resolved with.
 */
public interface VarpBitSource {
}
