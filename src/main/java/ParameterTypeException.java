/** A shader parameter was set with a value of the wrong type. */
public class ParameterTypeException extends RuntimeException {
	ParameterTypeException(ShaderParameter parameter, String message) {
		super(parameter + message);
	}
}
