/**
 * Abstract drawing surface whose subclasses supply pixel reads, dimensions, clip bounds, blend,
 * depth and transparency state, and drawing primitives. The base class adds only three concrete
 * methods, and each forwards to one abstract method. Their behavior therefore depends on how each
 * subclass implements resetClip, saveClip and getMaxY.
 */
public abstract class SurfaceRenderer {
    public abstract int getPixelA(int x, int y);

    public abstract boolean isFlagA();

    public abstract int getPixelB(int x, int y);

    public abstract boolean isFlagB();

    public abstract int getPixelC(int x, int y);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getStride();

    public abstract int getOffset();

    public abstract void clearBuffer();

    public abstract int getFullWidth();

    public abstract int getFullHeight();

    public abstract void setClipLeft(int value);

    public abstract void setClipTop(int value);

    public abstract void setClipRight(int value);

    public abstract void resetClip();

    public abstract void saveClip();

    /** Mirrors the image horizontally. */
    public void pushClip() {
        // Forwards straight to resetClip and adds no state of its own.
        resetClip();
    }

    /** Mirrors the image vertically. */
    public void popClip() {
        // Forwards straight to saveClip and adds no state of its own.
        saveClip();
    }

    public abstract int getBufferWidth();

    public abstract int[] getRowBuffer(boolean newBuffer);

    public abstract void fillRect(int x, int y, int value);

    public abstract int getBufferHeight();

    public abstract int getAlpha();

    public abstract void setAlpha(int value);

    public abstract void setShade(int value);

    public abstract int getShade();

    public abstract int getLightLevel();

    public abstract int getFogLevel();

    public abstract int getTextureIndex();

    public abstract int getDepth();

    public abstract int getColor();

    public abstract int[] getColorBuffer(boolean newBuffer);

    public abstract int getMinX();

    public abstract int getMinY();

    public abstract int getMaxX();

    public abstract int getMaxY();

    /**
     * Returns getMaxY unchanged, so it follows whatever value a subclass reports there.
     */
    public int getTopInset() {
        return getMaxY();
    }

    public abstract int getPixelCount();

    public abstract int getLineCount();

    /**
     * The constructor is package-private, so only classes in the same package can subclass this
     * type.
     */
    SurfaceRenderer() {
        /* empty */
    }

    public abstract void beginFrame();

    public abstract void setPalette(int value);

    public abstract void flush();

    public abstract void setMode(int value);

    public abstract void setBlend(int value);

    public abstract int getBlend();

    public abstract void setFilter(int value);

    public abstract int getFilter();

    public abstract void enableDepth();

    public abstract void disableDepth();

    public abstract void resetState();

    public abstract boolean isDepthEnabled();

    public abstract int getDepthBias();

    public abstract boolean isTextured();

    public abstract boolean isTransparent();

    public abstract int getTransparency();

    public abstract void setTransparency(int value);

    public abstract int getGamma();

    public abstract void drawTriangle(int x, int y, int value);

    public abstract void drawLine(int x, int y, int value);

    public abstract void drawPoint(int x, int y, int value);

    public abstract void drawQuad(int x, int y, int value);
}
