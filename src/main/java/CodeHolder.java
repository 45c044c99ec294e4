/** Something with an integer code, given under three names. */
public interface CodeHolder {
    int getValue(byte dummy);

    int getIndex();

    int getCode();
}
