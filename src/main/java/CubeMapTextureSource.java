/**
 * Builds a CubeMapTexture lazily from the cube map definition stored under textureId in the owning
 * toolkit. Each of the three load methods takes the same steps. It fetches the definition and
 * copies its six face texture ids, then requires every face to be loaded by the toolkit's texture
 * loader. It then fetches each face's pixels at the definition's size and creates the texture only
 * after all six pass. A success is cached in texture and returned by every later call, while any
 * failed step returns null and leaves texture null, so a later call starts again; face ids and
 * pixel arrays pass through static scratch arrays shared across all instances.
 */
public class CubeMapTextureSource {
    RenderToolkit owner;
    /**
     * Scratch copy of the six face texture ids for the load in progress; because it is static,
     * every instance writes the same array.
     */
    static int[] faces = new int[6];
    /**
     * Key used to look up the CubeMapDefinition in owner.definitions.
     */
    int textureId;
    /**
     * Cached result; stays null until a load method gets through every check.
     */
    CubeMapTexture texture;
    /**
     * Per-face pixel arrays filled during a load, one slot per face; the whole array is handed to
     * the CubeMapTexture constructor.
     */
    static int[][] faceData = new int[6][];

    CubeMapTextureSource(RenderToolkit toolkit, int id) {
        owner = toolkit;
        textureId = id;
    }

    /**
     * Returns the cached texture if one exists. Otherwise it returns null when the definition is
     * missing, has no face list, names a negative face id, has a face not yet loaded, or has a
     * face with the wrong pixel count.
     */
    CubeMapTexture loadTexture() {
        if (texture == null) {
            TextureSource loader = owner.textureLoader;

            CubeMapDefinition cubeMapDefinition
                    = (CubeMapDefinition) owner.definitions.getDefinition(textureId, 1804763500);
            if (cubeMapDefinition == null) {
                return null;
            }
            if (cubeMapDefinition.faceTextures == null) {
                return null;
            }
            // Reads faceTextures[0] through [5], so a shorter array throws
            // ArrayIndexOutOfBoundsException here.
            faces[0] = cubeMapDefinition.faceTextures[0];
            faces[1] = cubeMapDefinition.faceTextures[1];
            faces[2] = cubeMapDefinition.faceTextures[2];
            faces[3] = cubeMapDefinition.faceTextures[3];
            faces[4] = cubeMapDefinition.faceTextures[4];
            faces[5] = cubeMapDefinition.faceTextures[5];
            // Checks all six faces for readiness before fetching any pixels, so a partly loaded
            // cube map returns null without writing to faceData.
            for (int i = 0; i < 6; i++) {
                if (faces[i] < 0) {
                    return null;
                }
                // The loader is queried with a square size, orientation times the constant used
                // throughout this method, for width and height; one pending face abandons the
                // whole load.
                if (!loader
                    .isLoaded(faces[i], CameraMode2.zeroMode, 1.0F,
                              cubeMapDefinition.orientation * 197768459,
                              cubeMapDefinition.orientation * 197768459, false,
                              (byte) -107)) {
                    return null;
                }
            }
            // Each face must come back as side times side ints, where side is that same product;
            // for example, a side of 128 needs exactly 16384 ints, and any other length fails the
            // load.
            for (int i = 0; i < 6; i++) {
                faceData[i] = (loader.getPixels
                               (faces[i], 1.0F,
                                cubeMapDefinition.orientation * 197768459,
                                cubeMapDefinition.orientation * 197768459, false,
                                491102535));
                // every face must be a full square of pixels
                if (faceData[i] == null
                    || (faceData[i].length
                        != ((cubeMapDefinition.orientation * 197768459)
                            * (cubeMapDefinition.orientation * 197768459)))) {
                    return null;
                }
            }
            // Reached only after all six faces pass, so texture is never built from a partial set;
            // any nonzero translucent value counts as true.
            texture = (new CubeMapTexture
                       (owner, TextureFormat.DEFAULT, TextureFilter.DEFAULT,
                        cubeMapDefinition.orientation * 197768459,
                        cubeMapDefinition.translucent != 0, faceData));
        }
        return texture;
    }

    /**
     * Takes the same steps and gives the same results as loadTexture, apart from the trailing
     * integer arguments; it fills the same texture field, so whichever load method succeeds first
     * fixes the result all three return.
     */
    CubeMapTexture loadTextureLinear() {
        if (texture == null) {
            TextureSource loader = owner.textureLoader;

            CubeMapDefinition cubeMapDefinition
                    = (CubeMapDefinition) owner.definitions.getDefinition(textureId, 685544850);
            if (cubeMapDefinition == null) {
                return null;
            }
            if (cubeMapDefinition.faceTextures == null) {
                return null;
            }
            faces[0] = cubeMapDefinition.faceTextures[0];
            faces[1] = cubeMapDefinition.faceTextures[1];
            faces[2] = cubeMapDefinition.faceTextures[2];
            faces[3] = cubeMapDefinition.faceTextures[3];
            faces[4] = cubeMapDefinition.faceTextures[4];
            faces[5] = cubeMapDefinition.faceTextures[5];
            for (int i = 0; i < 6; i++) {
                if (faces[i] < 0) {
                    return null;
                }
                if (!loader
                    .isLoaded(faces[i], CameraMode2.zeroMode, 1.0F,
                              cubeMapDefinition.orientation * 197768459,
                              cubeMapDefinition.orientation * 197768459, false,
                              (byte) -1)) {
                    return null;
                }
            }
            for (int i = 0; i < 6; i++) {
                faceData[i] = (loader.getPixels
                               (faces[i], 1.0F,
                                cubeMapDefinition.orientation * 197768459,
                                cubeMapDefinition.orientation * 197768459, false,
                                1176566537));
                if (faceData[i] == null
                    || (faceData[i].length
                        != ((cubeMapDefinition.orientation * 197768459)
                            * (cubeMapDefinition.orientation * 197768459)))) {
                    return null;
                }
            }
            texture = (new CubeMapTexture
                       (owner, TextureFormat.DEFAULT, TextureFilter.DEFAULT,
                        cubeMapDefinition.orientation * 197768459,
                        cubeMapDefinition.translucent != 0, faceData));
        }
        return texture;
    }

    /**
     * Same as loadTexture except for the trailing integer arguments, and it shares the same cached
     * texture.
     */
    CubeMapTexture loadTextureNearest() {
        if (texture == null) {
            TextureSource loader = owner.textureLoader;

            CubeMapDefinition cubeMapDefinition
                    = (CubeMapDefinition) owner.definitions.getDefinition(textureId, -250387446);
            if (cubeMapDefinition == null) {
                return null;
            }
            if (cubeMapDefinition.faceTextures == null) {
                return null;
            }
            faces[0] = cubeMapDefinition.faceTextures[0];
            faces[1] = cubeMapDefinition.faceTextures[1];
            faces[2] = cubeMapDefinition.faceTextures[2];
            faces[3] = cubeMapDefinition.faceTextures[3];
            faces[4] = cubeMapDefinition.faceTextures[4];
            faces[5] = cubeMapDefinition.faceTextures[5];
            for (int i = 0; i < 6; i++) {
                if (faces[i] < 0) {
                    return null;
                }
                if (!loader
                    .isLoaded(faces[i], CameraMode2.zeroMode, 1.0F,
                              cubeMapDefinition.orientation * 197768459,
                              cubeMapDefinition.orientation * 197768459, false,
                              (byte) -47)) {
                    return null;
                }
            }
            for (int i = 0; i < 6; i++) {
                faceData[i] = (loader.getPixels
                               (faces[i], 1.0F,
                                cubeMapDefinition.orientation * 197768459,
                                cubeMapDefinition.orientation * 197768459, false,
                                1182541833));
                if (faceData[i] == null
                    || (faceData[i].length
                        != ((cubeMapDefinition.orientation * 197768459)
                            * (cubeMapDefinition.orientation * 197768459)))) {
                    return null;
                }
            }
            texture = (new CubeMapTexture
                       (owner, TextureFormat.DEFAULT, TextureFilter.DEFAULT,
                        cubeMapDefinition.orientation * 197768459,
                        cubeMapDefinition.translucent != 0, faceData));
        }
        return texture;
    }
}
