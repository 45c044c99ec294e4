/** A render toolkit operation (such as a buffer swap) failed. */
public class ToolkitException extends RuntimeException {
}
