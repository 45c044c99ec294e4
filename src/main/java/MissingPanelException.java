/** A named panel (technique) is missing from a shader program. */
public class MissingPanelException extends ShaderException {
	MissingPanelException(String name) {
		super(name);
	}
}
