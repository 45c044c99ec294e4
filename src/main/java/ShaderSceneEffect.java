/**
 * Loads a shader program through the toolkit, looks up its matrix and lighting uniforms by name,
 * and uploads them for drawing. Each shader panel index gets one int in dirtyFlags, a bitmask of
 * FLAG_* uniforms still waiting to be uploaded. beginDraw and beginBatch set every bit for the
 * active index and then call refreshUniforms, which uploads lighting, the texture matrix and the
 * dirty matrices in that order. updateTransforms writes per-object model matrices straight to the
 * shader and clears their bits so the toolkit's matrices do not replace them. loadShader must
 * succeed before beginDraw, beginBatch or updateTransforms run, because those read shader and
 * dirtyFlags without a null check.
 */
public abstract class ShaderSceneEffect extends SceneEffect {
    ShaderHandle textureMatrix;
    /**
     * One Matrix4 per texture unit, created in the constructor; only entry 0 is ever reset.
     */
    Matrix4[] matrixStack;
    ShaderHandle modelMatrix;
    ShaderHandle viewMatrix;
    ShaderHandle projectionMatrix;
    static final int FLAG_MODEL_VIEW_PROJECTION = 32;
    ShaderHandle modelViewMatrix;
    ShaderHandle modelViewProjectionMatrix;
    ShaderHandle viewProjectionMatrix;
    /**
     * Panel count read from the shader in loadShader; it is the length of dirtyFlags and bounds
     * the markAllDirty loops.
     */
    int instanceCount;
    ShaderHandle eyePositionOS;
    ShaderHandle eyePosition;
    ShaderHandle ambientColour;
    ShaderHandle sunDirectionOS;
    ShaderHandle antiSunColour;
    protected PanelHost shader;
    ShaderHandle sunExponent;
    /**
     * Bit values for dirtyFlags.
     */
    static final int FLAG_MODEL = 1;
    static final int FLAG_VIEW = 2;
    static final int FLAG_PROJECTION = 4;
    static final int FLAG_CAMERA_MATRIX = 8;
    static final int FLAG_MODEL_VIEW = 16;
    ShaderHandle sunDirection;
    static final int FLAG_VIEW_PROJECTION = 64;
    static final int FLAG_TEXTURE_MATRIX = 128;
    ShaderHandle sunColour;
    // Per instance, the FLAG_* bits of uniforms that still have to be uploaded.
    int[] dirtyFlags;
    /**
     * Static, so every instance shares it; it holds a matrix product only from its computation
     * until the setMatrix call right after it.
     */
    static Matrix4 scratchMatrix = new Matrix4();
    ShaderHandle cameraMatrix;
    /**
     * Receives the eye position computed in applyDirtyUniforms before it is uploaded.
     */
    float[] scratchVector = new float[3];

    @Override
    void onBind() {
        // A failed loadShader leaves shader null, so nothing is activated.
        if (shader != null) {
            shader.activate();
        }
    }

    boolean loadShader(String shaderName) throws ShaderException {
        // A null result means the program could not be loaded, which is reported as an exception
        // rather than a false return.
        shader = toolkit.loadProgram(shaderName);
        if (shader == null) {
            throw new ShaderException("");
        }

        // A lookup can return null when the program lacks that uniform; every later upload checks
        // its handle for null and skips it.
        textureMatrix = shader.getSecondaryEntryByName("textureMatrix", 366288371);
        modelMatrix = shader.getSecondaryEntryByName("modelMatrix", 366288371);
        viewMatrix = shader.getSecondaryEntryByName("viewMatrix", 366288371);
        projectionMatrix = shader.getSecondaryEntryByName("projectionMatrix", 366288371);
        modelViewMatrix = shader.getSecondaryEntryByName("modelViewMatrix", 366288371);
        modelViewProjectionMatrix = shader.getSecondaryEntryByName("modelViewProjectionMatrix", 366288371);
        viewProjectionMatrix = shader.getSecondaryEntryByName("viewProjectionMatrix", 366288371);
        cameraMatrix = shader.getSecondaryEntryByName("cameraMatrix", 366288371);
        ambientColour = shader.getSecondaryEntryByName("ambientColour", 366288371);
        sunDirection = shader.getSecondaryEntryByName("sunDirection", 366288371);
        sunColour = shader.getSecondaryEntryByName("sunColour", 366288371);
        antiSunColour = shader.getSecondaryEntryByName("antiSunColour", 366288371);
        sunExponent = shader.getSecondaryEntryByName("sunExponent", 366288371);
        eyePosition = shader.getSecondaryEntryByName("eyePosition", 366288371);
        eyePositionOS = shader.getSecondaryEntryByName("eyePositionOS", 366288371);
        sunDirectionOS = shader.getSecondaryEntryByName("sunDirectionOS", 366288371);

        // If the subclass rejects the uniforms, shader and every handle are cleared so later calls
        // see an unloaded effect, and false is returned.
        if (!initialiseUniforms()) {
            shader = null;
            textureMatrix = modelMatrix = viewMatrix = projectionMatrix =
                    modelViewMatrix = modelViewProjectionMatrix = viewProjectionMatrix =
                            ambientColour = sunDirection = sunColour = antiSunColour = sunExponent =
                                    eyePosition = eyePositionOS = sunDirectionOS = null;
            cameraMatrix = null;
            return false;
        }

        // With no active panel in slot 1, the first enabled panel is found and removed; if there
        // is none at all, loading fails with an exception.
        if (shader.getActivePanel((byte) 1) == null) {
            InterfaceGate enabledPanel = shader.findFirstEnabledPanel(-406841559);
            if (enabledPanel == null) {
                throw new ShaderException(shader.getName(1011990584) + "");
            }
            shader.removePanel(enabledPanel);
        }

        instanceCount = shader.getPanelCount(-582554749);
        // Java zero-fills the new array, so no uniform counts as dirty until something marks it.
        dirtyFlags = new int[instanceCount];
        return true;
    }

    abstract boolean initialiseUniforms() throws ShaderException;

    @Override
    void beginDraw() {
        shader.reset();
        // Setting the active index's mask to -1 turns on every FLAG_* bit, so the refresh below
        // uploads every matrix this shader has.
        dirtyFlags[shader.getActiveIndex((byte) -47)] = -1;
        resetMatrixStack(0);
        refreshUniforms();
    }

    @Override
    void onBlendChanged() {
    }

    @Override
    void onTextureChanged() {
    }

    void applyTextureMatrix(Matrix4 matrix) {
        // The texture matrix is uploaded only while texture unit 0 is active and its bit is set;
        // with no handle the bit is left as it is.
        if (shader != null && shader.isVisible() && !(toolkit.getActiveTextureUnit() != 0)) {
            int index = shader.getActiveIndex((byte) -95);
            if ((dirtyFlags[index] & FLAG_TEXTURE_MATRIX) != 0) {
                if (textureMatrix != null) {
                    shader.applyMatrix(textureMatrix, matrix, 1573681381);
                    dirtyFlags[index] &= ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    void applyDirtyUniforms() {
        if (shader != null && shader.isVisible()) {
            int index = shader.getActiveIndex((byte) -98);
            // The mask is read once, so bits cleared by the texture step below do not change the
            // matrix checks above it.
            int flags = dirtyFlags[index];
            if ((flags & FLAG_MODEL) != 0 && modelMatrix != null) {
                shader.setMatrix(modelMatrix, toolkit.getModelMatrix(), 1096396430);
            }
            if ((flags & FLAG_VIEW) != 0) {
                if (viewMatrix != null) {
                    shader.setMatrix(viewMatrix, toolkit.getViewMatrix(), 1096396430);
                }
                if (eyePosition != null) {
                    // The zeroed scratchVector is the origin; inverseTransformPoint writes the
                    // mapped point back into the same array, and that point is uploaded as
                    // eyePosition.
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;
                    toolkit.getCameraTransform().inverseTransformPoint(scratchVector[0], scratchVector[1],
                            scratchVector[2], scratchVector);
                    shader.drawAt3d(eyePosition, scratchVector[0], scratchVector[1],
                            scratchVector[2], 1654864564);
                }
            }
            if ((flags & FLAG_MODEL_VIEW) != 0 && modelViewMatrix != null) {
                shader.setMatrix(modelViewMatrix, toolkit.getModelViewMatrix(), 1096396430);
            }
            if ((flags & FLAG_CAMERA_MATRIX) != 0 && cameraMatrix != null) {
                shader.setMatrix(cameraMatrix, toolkit.getCameraMatrix(), 1096396430);
            }
            if ((flags & FLAG_PROJECTION) != 0 && projectionMatrix != null) {
                shader.setMatrix(projectionMatrix, toolkit.getProjectionMatrix(), 1096396430);
            }
            if ((flags & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionMatrix != null) {
                // The product is formed from the toolkit's model-view and projection matrices in
                // that argument order, rather than fetched, so the toolkit needs no stored
                // model-view-projection matrix.
                scratchMatrix.setToProduct(toolkit.getModelViewMatrix(), toolkit.getProjectionMatrix());
                shader.setMatrix(modelViewProjectionMatrix, scratchMatrix, 1096396430);
            }
            if ((flags & FLAG_VIEW_PROJECTION) != 0 && viewProjectionMatrix != null) {
                scratchMatrix.setToProduct(toolkit.getViewMatrix(), toolkit.getProjectionMatrix());
                shader.setMatrix(viewProjectionMatrix, scratchMatrix, 1096396430);
            }
            // This test reads dirtyFlags again, so it sees the bit already cleared by an earlier
            // applyTextureMatrix in the same refresh.
            if (!(toolkit.getActiveTextureUnit() != 0) && (dirtyFlags[index] & FLAG_TEXTURE_MATRIX) != 0) {
                if (textureMatrix != null) {
                    shader.applyMatrix(textureMatrix, toolkit.getTextureMatrix(), 476735169);
                    dirtyFlags[index] &= ~FLAG_TEXTURE_MATRIX;
                }
            }
            // The whole mask is zeroed, including bits whose handles were null, so the next call
            // uploads nothing until something marks this index again.
            dirtyFlags[index] = 0;
        }
    }

    void updateEyePosition(int index, Matrix transform) {
        if (eyePositionOS != null) {
            Matrix4 matrix = toolkit.getCameraMatrix();
            // Elements 12 to 14 of the camera matrix are taken as a point, which transformToLocal
            // maps into the object's local space before upload.
            float[] eyeOS = {matrix.values[12], matrix.values[13], matrix.values[14]};
            float[] eyeWorld = {0.0F, 0.0F, 0.0F};
            matrix.transformPoint3(eyeWorld);
            float[] eyeTransformed = new float[]{0.0F, 0.0F, 0.0F};
            toolkit.getCameraTransform().transformPoint(0.0F, 0.0F, 0.0F, eyeTransformed);
            transform.transformToLocal(eyeOS);
            shader.drawAt3d(eyePositionOS, eyeOS[0], eyeOS[1], eyeOS[2], 1125863814);
        }
    }

    void updateSunDirectionOS(int index, Matrix matrix) {
        if (sunDirectionOS != null) {
            // The sun direction is copied so that rotateToLocal changes the copy and not
            // toolkit.sunDirection; rotating it, not transforming it, keeps it a direction.
            float[] sun = new float[]{toolkit.sunDirection[0], toolkit.sunDirection[1], toolkit.sunDirection[2]};
            matrix.rotateToLocal(sun);
            shader.drawAt3d(sunDirectionOS, sun[0], sun[1], sun[2], 1441369319);
        }
    }

    @Override
    void applyExtraUniforms() {}

    /**
     * ORs FLAG_TEXTURE_MATRIX shifted left by flag into every mask; with flag 0 that is 128, so
     * only the texture matrix is marked.
     */
    void markAllDirty(int flag) {
        for (int index = 0; index < instanceCount; index++) {
            dirtyFlags[index] |= FLAG_TEXTURE_MATRIX << flag;
        }
    }

    void updateTransforms(Matrix transform) {
        // The transform is converted into the toolkit's shared modelTransformMatrix, so that
        // buffer holds this object's matrix after the call.
        Matrix4 transformMatrix = toolkit.modelTransformMatrix;
        transformMatrix.setFromTransform(transform);

        int index = shader.getActiveIndex((byte) -118);

        if (modelMatrix != null) {
            shader.setMatrix(modelMatrix, transformMatrix, 1096396430);
            // Clearing the bits here stops applyDirtyUniforms from
            // overwriting these per-object matrices with the toolkit's own.
            dirtyFlags[index] &= ~FLAG_MODEL;
        }

        if (modelViewMatrix != null) {
            // The model-view uniform is built as the product of the object matrix and the
            // toolkit's view matrix, in that argument order.
            scratchMatrix.setToProduct(transformMatrix, toolkit.getViewMatrix());
            shader.setMatrix(modelViewMatrix, scratchMatrix, 1096396430);
            dirtyFlags[index] &= ~FLAG_MODEL_VIEW;
        }

        if (modelViewProjectionMatrix != null) {
            // The toolkit's view-projection matrix is used as one factor, so only one product is
            // needed for the full model-view-projection matrix.
            scratchMatrix.setToProduct(transformMatrix, toolkit.getViewProjectionMatrix());
            shader.setMatrix(modelViewProjectionMatrix, scratchMatrix, 1096396430);
            dirtyFlags[index] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        // The object-space eye and sun uniforms depend on the same transform, so they are
        // refreshed along with the matrices.
        updateEyePosition(index, transform);
        updateSunDirectionOS(index, transform);
    }

    void updateLighting(boolean force) {
        if (shader == null || !shader.isVisible()) {
            return;
        }

        if (ambientColour != null) {
            // Ambient colour is the sun colour scaled by ambientIntensity; for example, sun red
            // 0.8 at intensity 0.5 uploads 0.4.
            shader.drawAt3d(ambientColour, toolkit.sunRed * toolkit.ambientIntensity,
                    toolkit.sunGreen * toolkit.ambientIntensity,
                    toolkit.sunBlue * toolkit.ambientIntensity, 1689501200);
        }
        if (sunDirection != null) {
            shader.drawAt3d(sunDirection, toolkit.sunDirection[0],
                    toolkit.sunDirection[1], toolkit.sunDirection[2], 829235537);
        }
        if (sunColour != null) {
            shader.drawAt3d(sunColour, toolkit.sunRed * toolkit.sunIntensity,
                    toolkit.sunGreen * toolkit.sunIntensity,
                    toolkit.sunBlue * toolkit.sunIntensity, 1595658459);
        }
        if (antiSunColour != null) {
            // The anti-sun colour is the sun colour times antiSunIntensity with its sign flipped,
            // so positive values give negative components.
            shader.drawAt3d(antiSunColour, -toolkit.sunRed * toolkit.antiSunIntensity,
                    -toolkit.sunGreen * toolkit.antiSunIntensity,
                    -toolkit.sunBlue * toolkit.antiSunIntensity, 1160272071);
        }
        if (sunExponent != null) {
            // The exponent runs from 64 when the sun's y component is 0 up to 992 when its
            // absolute value is 1; y = 0.5 gives 64 + 464 = 528.
            shader.setScalar(sunExponent, 64.0F + 928.0F * Math.abs(toolkit.sunDirection[1]), -1835480178);
        }
    }

    void resetMatrixStack(int shift) {
        // Only entry 0 is reset, so the constructor must have created at least one entry, which
        // means toolkit.textureUnitCount must be at least 1.
        matrixStack[0].initIdentity();
        markAllDirty(shift);
    }

    void updateTransformsFromCamera(Matrix transform) {
        Matrix4 transformMatrix = toolkit.modelTransformMatrix;
        // Follows the same steps as updateTransforms: upload the object's model, model-view and
        // model-view-projection matrices, clear their bits, then refresh the object-space eye and
        // sun uniforms.
        transformMatrix.setFromTransform(transform);

        int index = shader.getActiveIndex((byte) 3);

        if (modelMatrix != null) {
            shader.setMatrix(modelMatrix, transformMatrix, 1096396430);
            dirtyFlags[index] &= ~FLAG_MODEL;
        }

        if (modelViewMatrix != null) {
            scratchMatrix.setToProduct(transformMatrix, toolkit.getViewMatrix());
            shader.setMatrix(modelViewMatrix, scratchMatrix, 1096396430);
            dirtyFlags[index] &= ~FLAG_MODEL_VIEW;
        }

        if (modelViewProjectionMatrix != null) {
            scratchMatrix.setToProduct(transformMatrix, toolkit.getViewProjectionMatrix());
            shader.setMatrix(modelViewProjectionMatrix, scratchMatrix, 1096396430);
            dirtyFlags[index] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(index, transform);
        updateSunDirectionOS(index, transform);
    }

    @Override
    void beginBatch() {
        // The same reset, mark-all and refresh sequence as beginDraw, so a batch starts with every
        // uniform of the active index uploaded.
        shader.reset();
        dirtyFlags[shader.getActiveIndex((byte) -92)] = -1;
        resetMatrixStack(0);
        refreshUniforms();
    }

    @Override
    void onRebind() {
        if (shader != null) {
            shader.activate();
        }
    }

    @Override
    void resetTransform() {
        // Uploading identity model matrices makes object space equal world space until the next
        // updateTransforms.
        updateTransforms(Matrix.IDENTITY);
    }

    @Override
    void onResume() {
        if (shader != null) {
            shader.activate();
        }
    }

    @Override
    void onFlush() {
    }

    @Override
    void onRestore() {
        if (shader != null) {
            shader.activate();
        }
    }

    @Override
    void onFrameEnd() {
    }

    @Override
    void onFrameStart() {
    }

    ShaderSceneEffect(RenderToolkit renderToolkit) {
        super(renderToolkit);
        new Matrix();
        // Sized by the toolkit's texture unit count, which decides how many entries
        // resetMatrixStack can rely on.
        matrixStack = new Matrix4[toolkit.textureUnitCount];
        for (int i = 0; i < toolkit.textureUnitCount; i++) {
            matrixStack[i] = new Matrix4();
        }
    }

    @Override
    void resetModelTransform() {
        updateTransforms(Matrix.IDENTITY);
    }

    @Override
    void clearTransform() {
        updateTransforms(Matrix.IDENTITY);
    }

    void refreshUniforms() {
        // Lighting goes first, then the texture matrix, so its bit is already cleared when
        // applyDirtyUniforms checks it; the dirty matrices and the subclass extras follow.
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    void refreshUniformsPassB() {
        // Runs the same four steps in the same order as refreshUniforms.
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    void refreshUniformsPassC() {
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    void applyTextureMatrixAlt(Matrix4 matrix) {
        // Same logic as applyTextureMatrix: upload only when texture unit 0 is active, the bit is
        // set and the handle exists, then clear the bit.
        if (shader != null && shader.isVisible() && !(toolkit.getActiveTextureUnit() != 0)) {
            int index = shader.getActiveIndex((byte) -29);
            if ((dirtyFlags[index] & FLAG_TEXTURE_MATRIX) != 0) {
                if (textureMatrix != null) {
                    shader.applyMatrix(textureMatrix, matrix, -423575328);
                    dirtyFlags[index] &= ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    void refreshUniformsPassD() {
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    void applyDirtyUniformsAlt() {
        if (shader != null && shader.isVisible()) {
            // Same upload rules as applyDirtyUniforms: each set bit with a non-null handle is
            // uploaded, then the mask for this index is zeroed.
            int index = shader.getActiveIndex((byte) -7);
            int flags = dirtyFlags[index];
            if ((flags & FLAG_MODEL) != 0 && modelMatrix != null) {
                shader.setMatrix(modelMatrix, toolkit.getModelMatrix(), 1096396430);
            }
            if ((flags & FLAG_VIEW) != 0) {
                if (viewMatrix != null) {
                    shader.setMatrix(viewMatrix, toolkit.getViewMatrix(), 1096396430);
                }
                if (eyePosition != null) {
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;
                    // As in applyDirtyUniforms, the origin is passed through inverseTransformPoint
                    // and the result is uploaded as eyePosition.
                    toolkit.getCameraTransform().inverseTransformPoint(scratchVector[0], scratchVector[1],
                            scratchVector[2], scratchVector);
                    shader.drawAt3d(eyePosition, scratchVector[0], scratchVector[1],
                            scratchVector[2], 1059393468);
                }
            }
            if ((flags & FLAG_MODEL_VIEW) != 0 && modelViewMatrix != null) {
                shader.setMatrix(modelViewMatrix, toolkit.getModelViewMatrix(), 1096396430);
            }
            if ((flags & FLAG_CAMERA_MATRIX) != 0 && cameraMatrix != null) {
                shader.setMatrix(cameraMatrix, toolkit.getCameraMatrix(), 1096396430);
            }
            if ((flags & FLAG_PROJECTION) != 0 && projectionMatrix != null) {
                shader.setMatrix(projectionMatrix, toolkit.getProjectionMatrix(), 1096396430);
            }
            if ((flags & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionMatrix != null) {
                // The model-view-projection matrix is again built from the model-view and
                // projection matrices in that argument order.
                scratchMatrix.setToProduct(toolkit.getModelViewMatrix(), toolkit.getProjectionMatrix());
                shader.setMatrix(modelViewProjectionMatrix, scratchMatrix, 1096396430);
            }
            if ((flags & FLAG_VIEW_PROJECTION) != 0 && viewProjectionMatrix != null) {
                scratchMatrix.setToProduct(toolkit.getViewMatrix(), toolkit.getProjectionMatrix());
                shader.setMatrix(viewProjectionMatrix, scratchMatrix, 1096396430);
            }
            if (!(toolkit.getActiveTextureUnit() != 0) && (dirtyFlags[index] & FLAG_TEXTURE_MATRIX) != 0) {
                if (textureMatrix != null) {
                    shader.applyMatrix(textureMatrix, toolkit.getTextureMatrix(), -1539669294);
                    dirtyFlags[index] &= ~FLAG_TEXTURE_MATRIX;
                }
            }
            // Zeroing the mask means nothing uploads again until beginDraw, beginBatch or a
            // markAllDirty call sets bits.
            dirtyFlags[index] = 0;
        }
    }

    void refreshUniformsPassE() {
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    void updateLightingPassB(boolean force) {
        if (shader == null || !shader.isVisible()) {
            return;
        }

        // Uploads the same ambient, sun, anti-sun and exponent values as updateLighting, each only
        // when its handle exists.
        if (ambientColour != null) {
            shader.drawAt3d(ambientColour, toolkit.sunRed * toolkit.ambientIntensity,
                    toolkit.sunGreen * toolkit.ambientIntensity,
                    toolkit.sunBlue * toolkit.ambientIntensity, 1455792336);
        }
        if (sunDirection != null) {
            shader.drawAt3d(sunDirection, toolkit.sunDirection[0],
                    toolkit.sunDirection[1], toolkit.sunDirection[2], 2028697356);
        }
        if (sunColour != null) {
            shader.drawAt3d(sunColour, toolkit.sunRed * toolkit.sunIntensity,
                    toolkit.sunGreen * toolkit.sunIntensity,
                    toolkit.sunBlue * toolkit.sunIntensity, 1177283808);
        }
        if (antiSunColour != null) {
            shader.drawAt3d(antiSunColour, -toolkit.sunRed * toolkit.antiSunIntensity,
                    -toolkit.sunGreen * toolkit.antiSunIntensity,
                    -toolkit.sunBlue * toolkit.antiSunIntensity, 1768237018);
        }
        if (sunExponent != null) {
            // Exponent formula as in updateLighting: 64 plus 928 times the absolute sun y
            // component.
            shader.setScalar(sunExponent, 64.0F + 928.0F * Math.abs(toolkit.sunDirection[1]), -2075640007);
        }
    }

    void updateLightingPassC(boolean force) {
        if (shader == null || !shader.isVisible()) {
            return;
        }

        // Same lighting uploads as updateLighting, returning early when the shader is missing or
        // not visible.
        if (ambientColour != null) {
            shader.drawAt3d(ambientColour, toolkit.sunRed * toolkit.ambientIntensity,
                    toolkit.sunGreen * toolkit.ambientIntensity,
                    toolkit.sunBlue * toolkit.ambientIntensity, 1718760892);
        }
        if (sunDirection != null) {
            shader.drawAt3d(sunDirection, toolkit.sunDirection[0],
                    toolkit.sunDirection[1], toolkit.sunDirection[2], 829885966);
        }
        if (sunColour != null) {
            shader.drawAt3d(sunColour, toolkit.sunRed * toolkit.sunIntensity,
                    toolkit.sunGreen * toolkit.sunIntensity,
                    toolkit.sunBlue * toolkit.sunIntensity, 1982920622);
        }
        if (antiSunColour != null) {
            shader.drawAt3d(antiSunColour, -toolkit.sunRed * toolkit.antiSunIntensity,
                    -toolkit.sunGreen * toolkit.antiSunIntensity,
                    -toolkit.sunBlue * toolkit.antiSunIntensity, 1303317359);
        }
        if (sunExponent != null) {
            shader.setScalar(sunExponent, 64.0F + 928.0F * Math.abs(toolkit.sunDirection[1]), -2031733225);
        }
    }

    void updateLightingPassD(boolean force) {
        if (shader == null || !shader.isVisible()) {
            return;
        }

        // Same lighting values as updateLighting; only the trailing arguments of the calls differ.
        if (ambientColour != null) {
            shader.drawAt3d(ambientColour, toolkit.sunRed * toolkit.ambientIntensity,
                    toolkit.sunGreen * toolkit.ambientIntensity,
                    toolkit.sunBlue * toolkit.ambientIntensity, 1360853283);
        }
        if (sunDirection != null) {
            shader.drawAt3d(sunDirection, toolkit.sunDirection[0],
                    toolkit.sunDirection[1], toolkit.sunDirection[2], 2064003086);
        }
        if (sunColour != null) {
            shader.drawAt3d(sunColour, toolkit.sunRed * toolkit.sunIntensity,
                    toolkit.sunGreen * toolkit.sunIntensity,
                    toolkit.sunBlue * toolkit.sunIntensity, 1965566517);
        }
        if (antiSunColour != null) {
            shader.drawAt3d(antiSunColour, -toolkit.sunRed * toolkit.antiSunIntensity,
                    -toolkit.sunGreen * toolkit.antiSunIntensity,
                    -toolkit.sunBlue * toolkit.antiSunIntensity, 1034688687);
        }
        if (sunExponent != null) {
            shader.setScalar(sunExponent, 64.0F + 928.0F * Math.abs(toolkit.sunDirection[1]), -803674017);
        }
    }

    void updateLightingPassE(boolean force) {
        if (shader == null || !shader.isVisible()) {
            return;
        }

        // Same lighting values as updateLighting; the anti-sun colour is again negated.
        if (ambientColour != null) {
            shader.drawAt3d(ambientColour, toolkit.sunRed * toolkit.ambientIntensity,
                    toolkit.sunGreen * toolkit.ambientIntensity,
                    toolkit.sunBlue * toolkit.ambientIntensity, 1889128391);
        }
        if (sunDirection != null) {
            shader.drawAt3d(sunDirection, toolkit.sunDirection[0],
                    toolkit.sunDirection[1], toolkit.sunDirection[2], 2045719282);
        }
        if (sunColour != null) {
            shader.drawAt3d(sunColour, toolkit.sunRed * toolkit.sunIntensity,
                    toolkit.sunGreen * toolkit.sunIntensity,
                    toolkit.sunBlue * toolkit.sunIntensity, 1521115160);
        }
        if (antiSunColour != null) {
            shader.drawAt3d(antiSunColour, -toolkit.sunRed * toolkit.antiSunIntensity,
                    -toolkit.sunGreen * toolkit.antiSunIntensity,
                    -toolkit.sunBlue * toolkit.antiSunIntensity, 1982052292);
        }
        if (sunExponent != null) {
            shader.setScalar(sunExponent, 64.0F + 928.0F * Math.abs(toolkit.sunDirection[1]), -806618277);
        }
    }

    @Override
    void onDepthChanged() {
    }

    void markAllDirtyAlt(int shift) {
        // Same as markAllDirty: with shift 0 every mask gains bit 128, FLAG_TEXTURE_MATRIX.
        for (int index = 0; index < instanceCount; index++) {
            dirtyFlags[index] |= FLAG_TEXTURE_MATRIX << shift;
        }
    }

    void refreshUniformsPassF() {
        // Same refresh order as refreshUniforms: lighting, texture matrix, dirty matrices, then
        // the subclass extras.
        updateLighting(toolkit.lightingDirty);
        applyTextureMatrix(toolkit.getTextureMatrix());
        applyDirtyUniforms();
        applyExtraUniforms();
    }

    /**
     * A second hook that subclasses must implement; loadShader calls only initialiseUniforms.
     */
    abstract boolean initialiseUniformsAlt() throws ShaderException;
}
