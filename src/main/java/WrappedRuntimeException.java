/** Wraps a throwable with the names of the calls it passed through, for the crash report. */
public class WrappedRuntimeException extends RuntimeException {
	Throwable throwable;
	String message;

	WrappedRuntimeException(Throwable throwable, String message) {
		super(throwable);
		this.throwable = throwable;
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
