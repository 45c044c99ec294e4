/**
 * Base for vertex formats: a GPU resource keeping the per-stream PackedVertexFormat array it was
 * built with.
 */
public abstract class VertexFormat implements GpuResource {
	public PackedVertexFormat[] formats;

	VertexFormat(PackedVertexFormat[] formats) {
		this.formats = formats;
	}
}
