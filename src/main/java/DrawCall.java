/** One draw of the bound vertex and index buffers through a shader: vertex and triangle ranges, texture, transform and colour scale. */
public abstract class DrawCall {
	int vertexStart;
	int vertexCount;
	int primitiveStart;
	int primitiveCount;
	PanelHost shader;
	Texture texture;
	Matrix4 matrix = new Matrix4();
	Vector3 colorScale = new Vector3();

	/** Draws primitiveCount triangles from primitiveStart with the fields as set. */
	abstract void draw(int dummy);
}
