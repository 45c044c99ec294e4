/** The texture mappings of a model: per mapping a centre and an orientation-and-scale matrix. */
public class TextureMapping {
	AbstractModel model;
	int[] centerX;
	int[] centerY;
	int[] centerZ;
	float[][] matrices;

	TextureMapping(AbstractModel model, int[] centerX, int[] centerY, int[] centerZ, float[][] matrices) {
		this.model = model;
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.matrices = matrices;
	}
}
