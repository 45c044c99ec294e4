/** Something that reports an error to the server. */
public interface ErrorSink {
	void reportError(int dummy);

	void reportErrorDefault();
}
