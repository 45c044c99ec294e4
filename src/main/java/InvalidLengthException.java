/** A length prefix read from a buffer is out of range. */
public class InvalidLengthException extends RuntimeException {
}
