/** A model's ground shadow as the GPU toolkits keep it: a byte mask of width by height texels, placed offsetX and offsetY texels from the model's tile. */
public class GlMaskSprite extends ModelState {
	byte[] pixels;
	int width;
	int height;
	int offsetX;
	int offsetY;
}
