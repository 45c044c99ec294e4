/**
 * A source of texture pixels by texture id: readiness checks and the pixels at a size, as ARGB,
 * ARGB with alpha from colour, or floats.
 */
public interface TextureSource {
	/**
	 * Each pixel getter takes the texture id, a brightness, the target width and height and a flip
	 * flag; the get forms add a trailing int that the fetch forms below do not take.
	 */
	int[] getPixels(int id, float brightness, int width, int height, boolean flip, int dummy);

	int[] getOpaquePixels(int id, float brightness, int width, int height, boolean flip, int dummy);

	int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip, int dummy);

	float[] getFloatPixels(int id, float brightness, int width, int height, boolean flip, int dummy);

	int[] fetchPixels(int id, float brightness, int width, int height, boolean flip);

	int[] fetchOpaquePixels(int id, float brightness, int width, int height, boolean flip);

	float[] fetchFloatPixels(int id, float brightness, int width, int height, boolean flip);

	/**
	 * Readiness queries also take a camera mode; only isPrepared takes the extra byte, and the
	 * defaults below route their byte overloads to it.
	 */
	boolean isCached(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip);

	boolean isPrepared(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip, byte dummy);

	boolean isLoaded(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip);

	boolean isAvailable(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip);

	boolean isReady(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip);

	/**
	 * This byte overload never reaches the six-argument isLoaded; it answers through isPrepared,
	 * so the two isLoaded forms can disagree if an implementor makes them differ.
	 */
	default boolean isLoaded(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip, byte dummy) {
		return isPrepared(id, mode, brightness, width, height, flip, dummy);
	}

	default boolean isTextureReady(int id, CameraMode2 mode, float brightness, int width, int height, boolean flip, byte dummy) {
		return isPrepared(id, mode, brightness, width, height, flip, dummy);
	}

	/**
	 * getTexturePixels and getTranslucentPixels forward every argument unchanged, so changing
	 * getPixels or getTransparentPixels changes them too.
	 */
	default int[] getTexturePixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
		return getPixels(id, brightness, width, height, flip, dummy);
	}

	default int[] getTranslucentPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
		return getTransparentPixels(id, brightness, width, height, flip, dummy);
	}

	void releaseResources();

	void update(int cycle);

	void clearCache();

	void unload();
}
