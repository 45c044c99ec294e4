/** A mode constant with an integer value, given under three names. */
public interface ModeMarker {
    int getValue();

    int getCode(byte dummy);

    int getId();
}
