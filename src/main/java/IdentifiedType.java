/** A type constant with an integer id, given under three names. */
public interface IdentifiedType {
    int getId(byte dummy);

    int getOrdinal();

    int getSerialId();
}
