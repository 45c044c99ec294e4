/** A 2D texture whose stored size may be padded to a power of two: its scales and sizes, sub-image uploads, read-backs, copies from the framebuffer, wrap and filter modes and views of its mipmap levels. */
public interface PlanarTexture {
	int getPaddedHeight();

	float normalizeHeight(float f);

	/**
	 * readPixelRegion and readPixelRegionInts declare this same parameter list: a region given by
	 * x, y, width and height, plus an int array and an offset into it.
	 */
	void readPixels(int x, int y, int width, int height, int[] dst, int offset);

	float getHeightScale();

	int getPaddedWidth();

	int getTextureHeight();

	float normalizeWidth(float f);

	int getHeightInPixels();

	float getWidthScale();

	float getHeightRatio();

	boolean isNonPowerOfTwoSupported();

	void bind();

	/**
	 * createLevelViewAlt, createLevelViewSecond and createLevelViewThird declare the same single
	 * level parameter and SurfaceView result.
	 */
	SurfaceView createLevelView(int level);

	/**
	 * The byte uploads take a TextureFormat for their source pixels, while the int uploads take
	 * none.
	 */
	void uploadSubImageBytes(int x, int y, int width, int height, byte[] srcPixels, TextureFormat srcFormat, int srcOffset, int rowLength);

	/**
	 * Takes a second int array, buffer, besides dst; getPixels declares the same parameter list.
	 */
	void readPixelsInto(int x, int y, int width, int height, int[] dst, int[] buffer, int offset);

	/**
	 * copyFromFramebufferRegion, copyFromFramebufferOffset and copyFromFramebufferLayer declare
	 * the same destination, size and source parameters.
	 */
	void copyFromFramebuffer(int dstX, int dstY, int width, int height, int srcX, int srcY);

	void readPixelRegion(int x, int y, int width, int height, int[] dst, int offset);

	boolean isReady();

	void unload();

	/**
	 * Five more methods, applyParametersAlt through applyParametersFifth, take the same single
	 * Placeholder argument.
	 */
	void applyParameters(Placeholder placeholder);

	/**
	 * applyWrapModes and setRepeatWrap also take a pair of booleans.
	 */
	void setWrapMode(boolean uWrap, boolean wrapModeParam);

	void bindForRender();

	void bindForUpdate();

	void applyWrapModes(boolean uWrap, boolean vWrap);

	/**
	 * Its last parameter is a destination row length; uploadSubImageIntsWithRowLength and
	 * uploadSubImageRowLength take a plain rowLength there instead.
	 */
	void uploadSubImageInts(int x, int y, int width, int height, int[] srcPixels, int offset, int dstRowLength);

	boolean supportsSubImageUpload();

	int getStoredHeight();

	float normalizeYCoord(float f);

	void uploadSubImageIntsWithRowLength(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	float getWidthRatio();

	void setRepeatWrap(boolean uWrap, boolean repeatWrapParam);

	void uploadSubImageRowLength(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	float getWidthFactor();

	/**
	 * Unlike uploadSubImageBytes and uploadSubImageBytesOffset, takes no offset but separate
	 * source and destination row lengths.
	 */
	void uploadSubImageBytesAligned(int x, int y, int width, int height, byte[] srcPixels, TextureFormat srcFormat, int srcRowLength, int dstRowLength);

	void bindForSample();

	void readPixelRegionInts(int x, int y, int width, int height, int[] dst, int offset);

	void getPixels(int x, int y, int width, int height, int[] dst, int[] buffer, int offset);

	void copyFromFramebufferRegion(int dstX, int dstY, int width, int height, int srcX, int srcY);

	void copyFromFramebufferOffset(int dstX, int dstY, int width, int height, int srcX, int srcY);

	float getWidthFraction();

	void uploadSubImageBytesOffset(int x, int y, int width, int height, byte[] pixels, TextureFormat format, int offset, int rowLength);

	float getWidthScaleValue();

	SurfaceView createLevelViewAlt(int level);

	float getWidthRatioAlt();

	void applyParametersAlt(Placeholder placeholder);

	float getHeightFactor();

	boolean isReadyAlt();

	void releaseAlt();

	void releaseSecond();

	void applyParametersSecond(Placeholder placeholder);

	void applyParametersThird(Placeholder placeholder);

	void applyParametersFourth(Placeholder placeholder);

	void copyFromFramebufferLayer(int dstX, int dstY, int width, int height, int srcX, int srcY);

	void applyParametersFifth(Placeholder placeholder);

	SurfaceView createLevelViewThird(int level);

	float normalizeHeightAlt(float f);

	SurfaceView createLevelViewSecond(int level);

	int getPaddedWidthAlt();

	float normalizeWidthAlt(float f);
}
