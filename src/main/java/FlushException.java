/** Saving or restoring the render state failed. */
public class FlushException extends RuntimeException {
}
