/**
 * Vertex format with no native resource: it keeps only the formats array, and every release method
 * does nothing.
 */
public class StaticVertexFormat extends VertexFormat {
	@Override
	public void disposeDeclaration() {
	}

	StaticVertexFormat(PackedVertexFormat[] formats) {
		super(formats);
	}

	@Override
	public void release() {
	}

	@Override
	public void releaseAndDetachOnce() {
	}

	@Override
	public void releaseAndDetach() {
	}
}
