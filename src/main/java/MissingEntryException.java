/** A named entry (uniform) is missing from a shader program. */
public class MissingEntryException extends ShaderException {
	MissingEntryException(String name) {
		super(name);
	}
}
