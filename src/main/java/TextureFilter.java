/** The data type of a texture's or vertex element's components, with its size in bytes; also holds drag, camera-speed and image statics that the code keeps here. */
public class TextureFilter {
	public static TextureFilter UNSIGNED_BYTE = new TextureFilter(5121, 1);
	public static TextureFilter UNSIGNED_SHORT = new TextureFilter(5123, 2);
	public static TextureFilter FLOAT = new TextureFilter(5126, 4);
	public static TextureFilter LINEAR = UNSIGNED_BYTE;
	public static TextureFilter DEFAULT = UNSIGNED_BYTE;
	public static TextureFilter BYTE_TEXTURE = UNSIGNED_BYTE;
	public static TextureFilter filterDefault = UNSIGNED_BYTE;
	public static TextureFilter NEAREST = FLOAT;
	/** The last image the facing effect captured, kept while its size stays the same. */
	public static Sprite cachedImage;
	/** The camera's movement speed, in units per second. */
	public static int moveSpeed;
	/** Cycles the dragged component has been held, 0 when a drag begins. */
	public static int frameCounter;
	/** The GL type of the components. */
	public int glType;
	public int byteSize;
	public int bytesPerComponent;

	TextureFilter(int glType, int bytes) {
		this.glType = glType;
		this.byteSize = bytes * -1963393397;
		this.bytesPerComponent = bytes * -1963393397;
	}
}
