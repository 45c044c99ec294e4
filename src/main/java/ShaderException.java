/** A shader program, entry or panel could not be loaded. */
public class ShaderException extends Exception {
	ShaderException(String message) {
		super(message);
	}
}
