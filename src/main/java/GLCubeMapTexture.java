/*
 * Builds a GL cube-map texture from six square faces of packed int pixels, uploading each face to
 * its own cube-map target either with generated mipmap levels or as a single level. The
 * constructor reorders the colour bytes of every face in place, then binds the texture and uploads
 * the faces, so the binding must come before the per-face calls. The remaining overrides forward
 * binding, parameter and release requests to the Texture base methods.
 */
import prinevio.OpenGL;

public class GLCubeMapTexture extends Texture implements CubeTexture {
    /**
     * First face target; the other five faces follow consecutively in GL order (-X, +Y, -Y, +Z,
     * -Z), so face index f uploads to this value plus f.
     */
    static final int CUBE_MAP_POSITIVE_X = 34069;

    @Override
    public void applyParametersThird(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void bindForRender() {
        super.bind();
    }

    @Override
    public void applyParameters(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void bind() {
        super.bind();
    }

    GLCubeMapTexture(GLToolkit renderer, int size, boolean mipmaps, int[][] pixels) {
        // The count passed covers all six size-by-size faces, e.g. size 64 gives 64 * 64 * 6 =
        // 24576.
        super(renderer, 34067, TextureFormat.RGBA, TextureFilter.LINEAR, size * size * 6, mipmaps);
        // Swap the red and blue channels of every face
        for (int face = 0; face < 6; face++) {
            for (int index = 0; index < pixels[face].length; index++) {
                int color = pixels[face][index];
                // Example: 0xFF112233 becomes 0xFF332211; alpha and green are kept, and the
                // caller's arrays are changed in place.
                pixels[face][index] = (color & 255) << 16 | color >> 16 & 255 | color & ~0xff00ff;
            }
        }
        // Binding first is required because the upload calls below act on the currently bound
        // texture.
        this.renderer.bind(this);
        if (mipmaps) {
            for (int face = 0; face < 6; face++) {
                this.uploadMipmapsInts(CUBE_MAP_POSITIVE_X + face, size, size, pixels[face]);
            }
        } else {
            for (int face = 0; face < 6; face++) {
                OpenGL.glTexImage2Di(CUBE_MAP_POSITIVE_X + face, 0, GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter), size, size, 0, GLToolkit.getGlFormat(this.textureFormat), this.renderer.pixelType, pixels[face], 0);
            }
        }
    }

    @Override
    public void bindForUpdate() {
        super.bind();
    }

    @Override
    public void bindForSample() {
        super.bind();
    }

    @Override
    public void unload() {
        super.unload();
    }

    @Override
    public void releaseSecond() {
        super.unload();
    }

    @Override
    public void applyParametersSecond(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void releaseAlt() {
        super.unload();
    }

    @Override
    public void applyParametersFourth(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void applyParametersAlt(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void applyParametersFifth(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }
}
