/** Something with an integer id, given under three names. */
public interface IdProvider extends Identifiable {
    int getId();

    int getIdByte(byte dummy);

    int getIndex();
}
