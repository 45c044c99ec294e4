/**
 * Declares three abstract fill operations that share one signature: four sizes, four scales, an
 * output array and a start offset. The package-private constructor keeps subclasses in this
 * package.
 */
public abstract class NoiseGenerator2 {

    NoiseGenerator2() {}

    abstract void fillPerlinNoiseA(int sizeW, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float scaleW, float[] out, int offset);

    abstract void fillPerlinNoiseB(int sizeW, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float scaleW, float[] out, int offset);

    abstract void fillPerlinNoiseC(int sizeW, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float scaleW, float[] out, int offset);
}
