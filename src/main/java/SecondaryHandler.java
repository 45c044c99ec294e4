/** The toolkit's secondary scene feature, told when the scene's actors change. */
public interface SecondaryHandler {
    void invalidate(byte guard);
}
