/** A source of placed objects and vertex data. */
public interface ObjectSource {
}
