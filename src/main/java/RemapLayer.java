/** One colour remapping layer of the remapping filter: the lookup texture the filter samples for it. */
public class RemapLayer {
	Texture texture;

	Texture getTexture() {
		return texture;
	}
}
