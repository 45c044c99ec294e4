/** How drawn vertices make primitives, with the GL mode and the vertices one primitive takes. */
public class PrimitiveType {
	public static final PrimitiveType TRIANGLES = new PrimitiveType(4, 3);
	public final int glMode;
	public final int verticesPerPrimitive;

	PrimitiveType(int glMode, int verticesPerPrimitive) {
		this.glMode = glMode;
		this.verticesPerPrimitive = verticesPerPrimitive;
	}
}
