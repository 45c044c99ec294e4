/** A texture drawing can go to: its size and scales, pixel uploads and read-backs, copies, tiling, mipmaps, filter mode and views of its levels. */
public interface RenderableTexture {
	void uploadPalettedPixels(int x, int y, int width, int height, int[] pixels, int[] palette, int offset);

	/**
	 * Takes the pixel values and a palette as two int arrays, plus an offset into the pixel array;
	 * setPalettedPixels has the same parameter list.
	 */
	int getWidth();

	/**
	 * Reads the given rectangle into the caller's int array; downloadPixels and getPixels take the
	 * same six parameters.
	 */
	void readPixels(int x, int y, int width, int height, int[] pixels, int flags);

	float transformX(float f);

	void release();

	int getHeight();

	float scaleX(float f);

	float scaleY(float f);

	boolean isTiled();

	/**
	 * setTiling, setTiled and enableTiling each take the x and y flags in that order.
	 */
	void setTiling(boolean tileX, boolean tileY);

	/**
	 * uploadPixels, setPixels and writePixels all take a rectangle, a source int array, a start
	 * offset and a stride.
	 */
	void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void refreshMipmaps();

	/**
	 * surfaceAt, getLevelSurface and createSurface also take one level index and return a
	 * SurfaceView.
	 */
	SurfaceView getSurface(int level);

	/**
	 * copyArea, copyRegion, blit and copyRect share this parameter list: a source rectangle, then
	 * a destination corner.
	 */
	void copyArea(int x, int y, int width, int height, int destX, int destY);

	/**
	 * Byte uploads also name a TextureFormat for the data; setBytes and writeBytes match this
	 * signature exactly.
	 */
	void uploadBytes(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride);

	float getScaleX();

	boolean isMipmapped();

	void setPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void updateMipmaps();

	void dispose();

	void regenerateMipmaps();

	void free();

	int textureHeight();

	int getTextureHeight();

	int getLevelHeight();

	float transformY(float f);

	float mapY(float f);

	void setTiled(boolean tileX, boolean tileY);

	boolean isTiling();

	void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	SurfaceView surfaceAt(int level);

	void setBytes(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride);

	void writeBytes(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride);

	void setPalettedPixels(int x, int y, int width, int height, int[] pixels, int[] palette, int offset);

	void downloadPixels(int x, int y, int width, int height, int[] pixels, int flags);

	float getMaxX();

	float getMaxY();

	void copyRegion(int x, int y, int width, int height, int destX, int destY);

	void blit(int x, int y, int width, int height, int destX, int destY);

	float getRatioY();

	float getExtentY();

	float getLimitY();

	void copyRect(int x, int y, int width, int height, int destX, int destY);

	/**
	 * setSampler, useSampler, bindSampler, attachSampler and configureSampler likewise take a
	 * single Placeholder.
	 */
	void applySampler(Placeholder sampler);

	void enableTiling(boolean tileX, boolean tileY);

	float getRatioX();

	boolean usesMipmaps();

	void destroy();

	float getScaleY();

	void setSampler(Placeholder sampler);

	void useSampler(Placeholder sampler);

	void bindSampler(Placeholder sampler);

	void attachSampler(Placeholder sampler);

	void configureSampler(Placeholder sampler);

	void getPixels(int x, int y, int width, int height, int[] pixels, int flags);

	SurfaceView getLevelSurface(int level);

	SurfaceView createSurface(int level);

	int textureWidth();

	float getFactorY();
}
