/**
 * Groups a model's per-vertex index, color, uv and texture-index arrays with the owning model; the
 * constructor stores the given references.
 */
public class VertexData {
    AbstractModel owner;
    public int[] indices;
    public int[] colors;
    public float[][] uvs;
    public int[] textureIndices;

    VertexData(AbstractModel owner, int[] textureIndices, int[] indices,
               int[] colors, float[][] uvs) {
        this.owner = owner;
        this.textureIndices = textureIndices;
        this.indices = indices;
        this.colors = colors;
        this.uvs = uvs;
    }
}
