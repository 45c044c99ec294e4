/** A host or resource name could not be resolved; code is stored times 1062974947. */
public class ResolveException extends RuntimeException {
	String message;
	int code;

	ResolveException(String message, int code, Throwable cause) {
		super(message, cause);
		this.message = message;
		this.code = code * 1062974947;
	}
}
