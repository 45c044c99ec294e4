/** The toolkit's primary scene feature, told when the scene's actors change. */
public interface PrimaryHandler {
    void invalidate(byte guard);
}
