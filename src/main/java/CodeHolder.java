/** Something with an integer code, given under three names. */
public interface CodeHolder extends Identifiable {
    int getValue(byte dummy);

    int getIndex();

    int getCode();
}
