/**
 * Runs a four-pass bloom post-effect using the "FilterBloom" effect that it fetches from the
 * renderer context. One of four identical loader methods resolves the effect's six parameter
 * handles and named panels, and sets ready only once all five stored gates report ready; panelHost
 * stays null until a loader has fetched the effect. Each call to one of the three identical draw
 * methods prepares one pass: pass 0 uses brightpassGate with a 256x256 viewport, passes 1 and 2
 * use blurGate with a horizontal then a vertical sample step, and pass 3 uses compositeGate at
 * full target size with the incoming texture as a second input. Most capability queries reduce to
 * the same three context checks or to fixed constants.
 */
public class BloomGraphicsBackend extends GraphicsBackend {
    /**
     * Shared by every instance and read on every draw call, so a change takes effect on the next
     * pass; it is sent as the third component of the params vector.
     */
    public static float bloomWeight = 1.f;
    /**
     * Sent as the second component of the params vector on every pass, alongside bloomRadius and
     * bloomWeight.
     */
    public static float bloomThreshold = 0.25f;
    /**
     * Selected for both blur passes (1 and 2); the two passes differ only in the direction of the
     * sampleSize step.
     */
    InterfaceGate blurGate;
    /**
     * Sent as the first component of the params vector on every pass.
     */
    public static float bloomRadius = 1.f;
    /**
     * Receives the per-pass blur step: (sampleScale / width, 0) in pass 1 and (0, sampleScale /
     * height) in pass 2.
     */
    ShaderHandle sampleSizeParam;
    /**
     * Multiplier for the blur step in pixels; at 1 and a 1024-wide target, pass 1 sends 1/1024 =
     * 0.0009765625 as the horizontal step.
     */
    public static float sampleScale = 1.f;
    InterfaceGate brightpassGate;
    InterfaceGate compositeGate;
    /**
     * Assigned only by the four loader methods; the draw methods and every method that calls
     * activate() dereference it, so a loader must have run successfully enough to fetch the effect
     * first.
     */
    PanelHost panelHost;
    InterfaceGate techFullscreenTriGate;
    /**
     * Texture slot 0: the draw methods bind effectTex here in passes 0 to 2 and meshTex in pass 3.
     */
    ShaderHandle sceneTexParam;
    /**
     * Texture slot 1, bound only in pass 3, where it receives effectTex so the composite step sees
     * both inputs.
     */
    ShaderHandle bloomTex1Param;
    ShaderHandle paramsParam;
    InterfaceGate techDefaultGate;
    /**
     * Always set to (0, 0, 256 / width, 256 / height), the fraction of the target that the 256x256
     * working region covers.
     */
    ShaderHandle pixelOffsetAndBloomScaleParam;
    /**
     * Receives the 12-float vertex array (x, y, u, v for three corners) built fresh on each draw
     * call.
     */
    ShaderHandle posAndTexCoordsParam;
    /**
     * Becomes true only after a loader has fetched all handles and every stored gate reported
     * ready; a later failing load returns false without clearing it.
     */
    boolean ready;
    /**
     * Matches the 256 used as the working-region side in the draw methods and the 256 numerator
     * sent to pixelOffsetAndBloomScaleParam.
     */
    static final int bufferSize = 0x100;

    public BloomGraphicsBackend(HardwareRenderer renderContext) {
        super(renderContext);
    }

    /**
     * Loads the effect: fails fast when isSupported() is false or getEffect returns null, then
     * fetches the parameter handles and panels, turning a MissingEntryException or
     * MissingPanelException into false. Fields assigned before a failure keep their new values.
     * The gates are then checked in a fixed order, and the first one not ready makes the method
     * return false before ready is set.
     */
    @Override
    boolean isAvailable() {
        if (!isSupported()) {
            return false;
        }
        panelHost = context.getEffect("FilterBloom");
        if (panelHost == null) {
            return false;
        }
        try {
            sceneTexParam = panelHost.getEntry("sceneTex", 555814560);
            bloomTex1Param = panelHost.getEntry("bloomTex1", 661682930);
            paramsParam = panelHost.getEntry("params", -1807818168);
            sampleSizeParam = panelHost.getEntry("sampleSize", 2127095743);
            pixelOffsetAndBloomScaleParam = panelHost.getEntry("pixelOffsetAndBloomScale", 1642938903);
            posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", -1818805344);
            // The "test" panel is looked up without storing the result.
            panelHost.getPanelByName("test", (byte) -0x32);
            techFullscreenTriGate = panelHost.getPanelByName("techFullscreenTri", (byte) -0x48);
            brightpassGate = panelHost.getPanelByName("brightpass", (byte) -0x80);
            blurGate = panelHost.getPanelByName("blur", (byte) -0x5a);
            compositeGate = panelHost.getPanelByName("composite", (byte) -0x6e);
            techDefaultGate = panelHost.getPanelByName("techDefault", (byte) -0x9);
        } catch (MissingEntryException shaderLoadException) {
            return false;
        } catch (MissingPanelException shaderCompileException) {
            return false;
        }
        if (!techFullscreenTriGate.isReady()) {
            return false;
        }
        if (!brightpassGate.isReady()) {
            return false;
        }
        if (!blurGate.isReady()) {
            return false;
        }
        if (!compositeGate.isReady()) {
            return false;
        }
        if (!techDefaultGate.isReady()) {
            return false;
        }
        ready = true;
        return true;
    }

    /**
     * Same load sequence as isAvailable, differing only in the numeric arguments passed to
     * getEntry and getPanelByName; success sets ready and returns true.
     */
    @Override
    boolean isTextured() {
        if (!isSupported()) {
            return false;
        }
        panelHost = context.getEffect("FilterBloom");
        if (panelHost == null) {
            return false;
        }
        try {
            sceneTexParam = panelHost.getEntry("sceneTex", 796699116);
            bloomTex1Param = panelHost.getEntry("bloomTex1", -2083439514);
            paramsParam = panelHost.getEntry("params", -1276719412);
            sampleSizeParam = panelHost.getEntry("sampleSize", 765365616);
            pixelOffsetAndBloomScaleParam = panelHost.getEntry("pixelOffsetAndBloomScale", -1957982638);
            posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", 1430822575);
            panelHost.getPanelByName("test", (byte) -0x1);
            techFullscreenTriGate = panelHost.getPanelByName("techFullscreenTri", (byte) -0x7e);
            brightpassGate = panelHost.getPanelByName("brightpass", (byte) -0x2e);
            blurGate = panelHost.getPanelByName("blur", (byte) -0x2);
            compositeGate = panelHost.getPanelByName("composite", (byte) -0x1b);
            techDefaultGate = panelHost.getPanelByName("techDefault", (byte) -0x5);
        } catch (MissingEntryException shaderLoadException) {
            return false;
        } catch (MissingPanelException shaderCompileException) {
            return false;
        }
        if (!techFullscreenTriGate.isReady()) {
            return false;
        }
        if (!brightpassGate.isReady()) {
            return false;
        }
        if (!blurGate.isReady()) {
            return false;
        }
        if (!compositeGate.isReady()) {
            return false;
        }
        if (!techDefaultGate.isReady()) {
            return false;
        }
        ready = true;
        return true;
    }

    /**
     * Same load sequence as isAvailable with different numeric arguments; any of the four loaders
     * leaves the object in the same state.
     */
    @Override
    boolean isLit() {
        if (!isSupported()) {
            return false;
        }
        panelHost = context.getEffect("FilterBloom");
        if (panelHost == null) {
            return false;
        }
        try {
            sceneTexParam = panelHost.getEntry("sceneTex", -783276522);
            bloomTex1Param = panelHost.getEntry("bloomTex1", 813155946);
            paramsParam = panelHost.getEntry("params", -78088755);
            sampleSizeParam = panelHost.getEntry("sampleSize", 1812619863);
            pixelOffsetAndBloomScaleParam = panelHost.getEntry("pixelOffsetAndBloomScale", 215886122);
            posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", 1496205862);
            panelHost.getPanelByName("test", (byte) -0x12);
            techFullscreenTriGate = panelHost.getPanelByName("techFullscreenTri", (byte) -0x7e);
            brightpassGate = panelHost.getPanelByName("brightpass", (byte) -0x59);
            blurGate = panelHost.getPanelByName("blur", (byte) -0x4e);
            compositeGate = panelHost.getPanelByName("composite", (byte) -0x7);
            techDefaultGate = panelHost.getPanelByName("techDefault", (byte) -0x13);
        } catch (MissingEntryException shaderLoadException) {
            return false;
        } catch (MissingPanelException shaderCompileException) {
            return false;
        }
        if (!techFullscreenTriGate.isReady()) {
            return false;
        }
        if (!brightpassGate.isReady()) {
            return false;
        }
        if (!blurGate.isReady()) {
            return false;
        }
        if (!compositeGate.isReady()) {
            return false;
        }
        if (!techDefaultGate.isReady()) {
            return false;
        }
        ready = true;
        return true;
    }

    /**
     * Same load sequence as isAvailable with different numeric arguments.
     */
    @Override
    boolean loadShaders() {
        if (!isSupported()) {
            return false;
        }
        panelHost = context.getEffect("FilterBloom");
        if (panelHost == null) {
            return false;
        }
        try {
            sceneTexParam = panelHost.getEntry("sceneTex", 1529876293);
            bloomTex1Param = panelHost.getEntry("bloomTex1", -45018822);
            paramsParam = panelHost.getEntry("params", -1603402305);
            sampleSizeParam = panelHost.getEntry("sampleSize", -96461848);
            pixelOffsetAndBloomScaleParam = panelHost.getEntry("pixelOffsetAndBloomScale", 1984370552);
            posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", -1724732606);
            panelHost.getPanelByName("test", (byte) -0x73);
            techFullscreenTriGate = panelHost.getPanelByName("techFullscreenTri", (byte) -0x2d);
            brightpassGate = panelHost.getPanelByName("brightpass", (byte) -0x4d);
            blurGate = panelHost.getPanelByName("blur", (byte) -0x3);
            compositeGate = panelHost.getPanelByName("composite", (byte) -0x32);
            techDefaultGate = panelHost.getPanelByName("techDefault", (byte) -0x62);
        } catch (MissingEntryException shaderLoadException) {
            return false;
        } catch (MissingPanelException shaderCompileException) {
            return false;
        }
        if (!techFullscreenTriGate.isReady()) {
            return false;
        }
        if (!brightpassGate.isReady()) {
            return false;
        }
        if (!blurGate.isReady()) {
            return false;
        }
        if (!compositeGate.isReady()) {
            return false;
        }
        if (!techDefaultGate.isReady()) {
            return false;
        }
        ready = true;
        return true;
    }

    /**
     * True only when shaders are enabled, the context reports shader support and render targets
     * are usable; && short-circuits, so context.hasShaderSupport() runs only if shadersEnabled is
     * true, and canUseRenderTargets(true) only if both earlier checks pass.
     */
    @Override
    boolean isSupported() {
        if (context.shadersEnabled && context.hasShaderSupport() && context.canUseRenderTargets(true)) {
            return true;
        }
        return false;
    }

    /**
     * Same three-part context check as isSupported; canDraw delegates here.
     */
    @Override
    boolean canRender() {
        if (context.shadersEnabled && context.hasShaderSupport() && context.canUseRenderTargets(true)) {
            return true;
        }
        return false;
    }

    /**
     * Same context check as isSupported; isOpaque delegates here.
     */
    @Override
    boolean hasShaderSupport() {
        if (context.shadersEnabled && context.hasShaderSupport() && context.canUseRenderTargets(true)) {
            return true;
        }
        return false;
    }

    /**
     * Same context check as isSupported; isTransparent delegates here.
     */
    @Override
    boolean isCompatible() {
        if (context.shadersEnabled && context.hasShaderSupport() && context.canUseRenderTargets(true)) {
            return true;
        }
        return false;
    }

    /**
     * Same context check as isSupported; isBlendEnabled delegates here.
     */
    @Override
    boolean canEnable() {
        if (context.shadersEnabled && context.hasShaderSupport() && context.canUseRenderTargets(true)) {
            return true;
        }
        return false;
    }

    /**
     * Reports the ready flag set by a successful loader, so it is false until a load has
     * succeeded.
     */
    @Override
    boolean isClipped() {
        return ready;
    }

    @Override
    boolean isInitialized() {
        return ready;
    }

    /**
     * Fixed factor of 4; together with getWidthScale it reports the same value regardless of
     * state.
     */
    @Override
    int getHeightScale() {
        return 0x4;
    }

    @Override
    int getWidthScale() {
        return 0x4;
    }

    @Override
    int getLayer() {
        return 0x1;
    }

    /**
     * Four passes, matching passIndex values 0 to 3 handled by the draw methods; any other index
     * falls through with no gate selected.
     */
    @Override
    int getPassCount() {
        return 0x4;
    }

    @Override
    boolean isEmpty() {
        return false;
    }

    @Override
    boolean isIncremental() {
        return false;
    }

    @Override
    int getCapacity() {
        return 0x0;
    }

    @Override
    boolean isFull() {
        return false;
    }

    /**
     * Both offsets are ignored.
     */
    @Override
    void setOffset(int n, int n2) {
    }

    @Override
    boolean isDirty() {
        return false;
    }

    @Override
    int getOffsetX() {
        return 0x1;
    }

    /**
     * Prepares one bloom pass: selects the gate for passIndex, uploads a fullscreen-triangle
     * vertex array scaled to the pass's output and source extents, binds textures and uniforms,
     * and sets the viewport. The caller must run passes in order with the right textures, since
     * pass 3 treats effectTex as the bloom input and meshTex as the scene.
     */
    @Override
    void drawMesh(int passIndex, RenderSurface target, Texture effectTex, RenderSurface meshData, Texture meshTex, boolean clipped) {
        float zoom = context.getViewScale();
        float width = target.getWidth();
        float height = target.getHeight();
        Texture sceneTex = effectTex;
        // Shifts the triangle by zoom pixels: 2/width NDC units is one pixel, so zoom 1 on a
        // 1024-wide target gives 0.001953125; the y shift is negative, moving it down.
        float currIterator = zoom * 2.0f / width;
        float currCount = -zoom * 2.0f / height;
        // x, y, u, v for each corner of a fullscreen triangle
        float[] verticeBuffer = new float[]{
                -1.0f + currIterator,
                1.0f + currCount,
                0.0f,
                0.0f,
                -1.0f + currIterator,
                -3.0f + currCount,
                0.0f,
                2.0f,
                3.0f + currIterator,
                1.0f + currCount,
                2.0f,
                0.0f
        };
        // currBottomRow and currRightCol hold the output viewport width and height; currLeftCol
        // and currTopRow hold the source extent used to scale texture coordinates. Both start at
        // the full target size.
        int currBottomRow = (int) width;
        int currRightCol = (int) height;
        int currLeftCol = currBottomRow;
        int currTopRow = currRightCol;
        // When clipped, the source extent comes from the context's render-target size instead of
        // this target, so texture coordinates cover only that region.
        if (clipped) {
            currLeftCol = context.getTarget(-736876975).getWidth();
            currTopRow = context.getTarget(-944863885).getHeight();
        }
        // Pass 0 renders into 256x256 but still samples the full (or clipped) source extent,
        // shrinking the scene into the working region.
        if (passIndex == 0) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            panelHost.removePanel(brightpassGate);
            panelHost.reset();
        } else if (passIndex == 1) {
            // Pass 1 reads and writes only the 256x256 region, stepping horizontally by
            // sampleScale / width.
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, sampleScale / width, 0.0f, -49382931);
        } else if (passIndex == 2) {
            // Pass 2 mirrors pass 1 with a vertical step, so passes 1 and 2 together form a
            // separable blur of the region.
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, 0.0f, sampleScale / height, -49382931);
        } else if (passIndex == 3) {
            // Pass 3 swaps inputs: meshTex becomes the slot-0 scene texture and effectTex goes to
            // slot 1, with output and source extents left at full size.
            sceneTex = meshTex;
            panelHost.removePanel(compositeGate);
            panelHost.setTextureSlot(bloomTex1Param, 0x1, effectTex, (byte) 0x71);
            panelHost.reset();
        }
        // Ratios of output and source extents to the target; with a 1024x768 target in pass 1,
        // scaleX = 0.25, scaleY = 0.3333 and the tex scales match.
        float scaleX = (float) currBottomRow / width;
        float scaleY = (float) currRightCol / height;
        float texScaleX = (float) currLeftCol / width;
        float texScaleY = (float) currTopRow / height;
        // Only the far corners move: x of vertex 3 becomes scaleX * (1 + x) - 1 and y of vertex 2
        // becomes 1 + scaleY * (y - 1), so with x = 3 and scaleX = 0.25 the edge lands at 0
        // instead of 3; the shared corner at (-1, 1) stays put.
        verticeBuffer[0x8] = scaleX * (1.0f + verticeBuffer[0x8]) - 1.0f;
        verticeBuffer[0x5] = 1.0f + scaleY * (-1.0f + verticeBuffer[0x5]);
        // Scales the u of vertex 3 and the v of vertex 2 from 2 down to the source fraction, e.g.
        // 2 * 0.25 = 0.5, so sampling stops at the edge of the region.
        verticeBuffer[0xa] *= texScaleX;
        verticeBuffer[0x7] *= texScaleY;
        panelHost.setUniformArray(posAndTexCoordsParam, verticeBuffer, (byte) 0x21);
        panelHost.setTextureSlot(sceneTexParam, 0x0, sceneTex, (byte) 0x43);
        // The fourth component is always 0.
        panelHost.setColor(paramsParam, bloomRadius, bloomThreshold, bloomWeight, 0.0f, (byte) 0x2c);
        panelHost.setColor(pixelOffsetAndBloomScaleParam, 0.0f, 0.0f, 256.0f / width, 256.0f / height, (byte) 0x8);
        // The viewport origin is the bottom-left, so the 256x256 passes draw into the lower-left
        // corner of the target.
        context.setViewport(0, 0, currBottomRow, currRightCol);
    }

    /**
     * Ignores the channel and activates the effect; panelHost must already be non-null.
     */
    @Override
    void bindTexture(int channel) {
        panelHost.activate();
    }

    /**
     * Identical to drawMesh, including pass selection, scaling and viewport, except for the
     * numeric arguments passed to getTarget and the binding calls.
     */
    @Override
    void drawIndexed(int passIndex, RenderSurface target, Texture effectTex, RenderSurface meshData, Texture meshTex, boolean clipped) {
        float zoom = context.getViewScale();
        float width = target.getWidth();
        float height = target.getHeight();
        Texture sceneTex = effectTex;
        float currIterator = zoom * 2.0f / width;
        float currCount = -zoom * 2.0f / height;
        // x, y, u, v for each corner of a fullscreen triangle
        float[] verticeBuffer = new float[]{
                -1.0f + currIterator,
                1.0f + currCount,
                0.0f,
                0.0f,
                -1.0f + currIterator,
                -3.0f + currCount,
                0.0f,
                2.0f,
                3.0f + currIterator,
                1.0f + currCount,
                2.0f,
                0.0f
        };
        int currBottomRow = (int) width;
        int currRightCol = (int) height;
        int currLeftCol = currBottomRow;
        int currTopRow = currRightCol;
        if (clipped) {
            // As in drawMesh, clipping replaces only the source extent, never the output viewport.
            currLeftCol = context.getTarget(960580697).getWidth();
            currTopRow = context.getTarget(-497592094).getHeight();
        }
        if (passIndex == 0) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            panelHost.removePanel(brightpassGate);
            panelHost.reset();
        } else if (passIndex == 1) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, sampleScale / width, 0.0f, -49382931);
        } else if (passIndex == 2) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, 0.0f, sampleScale / height, -49382931);
        } else if (passIndex == 3) {
            sceneTex = meshTex;
            panelHost.removePanel(compositeGate);
            panelHost.setTextureSlot(bloomTex1Param, 0x1, effectTex, (byte) 0x5a);
            panelHost.reset();
        }
        float scaleX = (float) currBottomRow / width;
        float scaleY = (float) currRightCol / height;
        float texScaleX = (float) currLeftCol / width;
        float texScaleY = (float) currTopRow / height;
        // Same corner scaling as drawMesh: with scaleY = 0.25 and y = -3, the second vertex's y
        // becomes 1 + 0.25 * (-4) = 0.
        verticeBuffer[0x8] = scaleX * (1.0f + verticeBuffer[0x8]) - 1.0f;
        verticeBuffer[0x5] = 1.0f + scaleY * (-1.0f + verticeBuffer[0x5]);
        verticeBuffer[0xa] *= texScaleX;
        verticeBuffer[0x7] *= texScaleY;
        panelHost.setUniformArray(posAndTexCoordsParam, verticeBuffer, (byte) 0x1d);
        panelHost.setTextureSlot(sceneTexParam, 0x0, sceneTex, (byte) 0x62);
        panelHost.setColor(paramsParam, bloomRadius, bloomThreshold, bloomWeight, 0.0f, (byte) -0x13);
        panelHost.setColor(pixelOffsetAndBloomScaleParam, 0.0f, 0.0f, 256.0f / width, 256.0f / height, (byte) -0x2d);
        context.setViewport(0, 0, currBottomRow, currRightCol);
    }

    /**
     * Identical to drawMesh apart from numeric arguments; primitiveData supplies the target width
     * and height.
     */
    @Override
    void drawPrimitives(int passIndex, RenderSurface primitiveData, Texture effectTex, RenderSurface meshData, Texture meshTex, boolean clipped) {
        float zoom = context.getViewScale();
        float width = primitiveData.getWidth();
        float height = primitiveData.getHeight();
        Texture sceneTex = effectTex;
        float currIterator = zoom * 2.0f / width;
        float currCount = -zoom * 2.0f / height;
        // x, y, u, v for each corner of a fullscreen triangle
        float[] verticeBuffer = new float[]{
                -1.0f + currIterator,
                1.0f + currCount,
                0.0f,
                0.0f,
                -1.0f + currIterator,
                -3.0f + currCount,
                0.0f,
                2.0f,
                3.0f + currIterator,
                1.0f + currCount,
                2.0f,
                0.0f
        };
        int currBottomRow = (int) width;
        int currRightCol = (int) height;
        int currLeftCol = currBottomRow;
        int currTopRow = currRightCol;
        if (clipped) {
            currLeftCol = context.getTarget(2132643904).getWidth();
            currTopRow = context.getTarget(1274656354).getHeight();
        }
        if (passIndex == 0) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            // Pass 0 keeps the full source extent, unlike passes 1 and 2, which narrow it to 256.
            panelHost.removePanel(brightpassGate);
            panelHost.reset();
        } else if (passIndex == 1) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, sampleScale / width, 0.0f, -49382931);
        } else if (passIndex == 2) {
            currBottomRow = 0x100;
            currRightCol = 0x100;
            currLeftCol = currBottomRow;
            currTopRow = currRightCol;
            panelHost.removePanel(blurGate);
            panelHost.reset();
            panelHost.drawAt(sampleSizeParam, 0.0f, sampleScale / height, -49382931);
        } else if (passIndex == 3) {
            sceneTex = meshTex;
            panelHost.removePanel(compositeGate);
            panelHost.setTextureSlot(bloomTex1Param, 0x1, effectTex, (byte) 0x44);
            panelHost.reset();
        }
        float scaleX = (float) currBottomRow / width;
        float scaleY = (float) currRightCol / height;
        float texScaleX = (float) currLeftCol / width;
        float texScaleY = (float) currTopRow / height;
        // Positions are rescaled after the pass branch so every pass, including an unknown index,
        // gets extents that match the viewport set below.
        verticeBuffer[0x8] = scaleX * (1.0f + verticeBuffer[0x8]) - 1.0f;
        verticeBuffer[0x5] = 1.0f + scaleY * (-1.0f + verticeBuffer[0x5]);
        verticeBuffer[0xa] *= texScaleX;
        verticeBuffer[0x7] *= texScaleY;
        panelHost.setUniformArray(posAndTexCoordsParam, verticeBuffer, (byte) 0x17);
        panelHost.setTextureSlot(sceneTexParam, 0x0, sceneTex, (byte) 0x5c);
        panelHost.setColor(paramsParam, bloomRadius, bloomThreshold, bloomWeight, 0.0f, (byte) -0x2d);
        panelHost.setColor(pixelOffsetAndBloomScaleParam, 0.0f, 0.0f, 256.0f / width, 256.0f / height, (byte) 0x32);
        context.setViewport(0, 0, currBottomRow, currRightCol);
    }

    @Override
    int getMode() {
        return 0x0;
    }

    @Override
    void flush() {
    }

    @Override
    void translate(int x, int y) {
    }

    /**
     * The mode value is ignored; each setter with an argument here just activates the effect, so
     * it also needs a loaded panelHost.
     */
    @Override
    void setMode(int mode) {
        panelHost.activate();
    }

    /**
     * The index is ignored; the call only activates the effect.
     */
    @Override
    void setIndex(int index) {
        panelHost.activate();
    }

    /**
     * The layer is ignored; the call only activates the effect.
     */
    @Override
    void setLayer(int layer) {
        panelHost.activate();
    }

    @Override
    void unbind() {
    }

    @Override
    void bind() {
    }

    @Override
    void reset() {
    }

    @Override
    void resize(int width, int height) {
    }

    @Override
    void setSize(int width, int height) {
    }

    @Override
    int getFlags() {
        return 0x0;
    }

    /**
     * The alpha value is ignored; the call only activates the effect.
     */
    @Override
    void setAlpha(int alpha) {
        panelHost.activate();
    }

    @Override
    int getPassCountFlags() {
        return 0x1;
    }

    /**
     * Delegates to canRender, so it applies the same three-part context check.
     */
    @Override
    boolean canDraw() {
        return canRender();
    }

    /**
     * Delegates to hasShaderSupport, the same context check as isSupported.
     */
    @Override
    boolean isOpaque() {
        return hasShaderSupport();
    }

    /**
     * Delegates to isCompatible, the same context check again.
     */
    @Override
    boolean isTransparent() {
        return isCompatible();
    }

    /**
     * Delegates to canEnable, the same context check again.
     */
    @Override
    boolean isBlendEnabled() {
        return canEnable();
    }

    /**
     * Delegates to isSupported, the same context check again.
     */
    @Override
    boolean isDepthEnabled() {
        return isSupported();
    }

    /**
     * Delegates to isInitialized, so it reports the ready flag.
     */
    @Override
    boolean isInteractive() {
        return isInitialized();
    }

    /**
     * Delegates to isIncremental, so it always returns false.
     */
    @Override
    boolean isClosed() {
        return isIncremental();
    }
}
