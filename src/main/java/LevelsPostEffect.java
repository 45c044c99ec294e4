/**
 * Applies a gamma and range adjustment to a scene texture in one full-screen pass. One of the
 * lookup methods (isSupported, isAvailable, isLit or isTextured) must run first: it finds the
 * FilterLevels panel host, resolves the shader entries and the techAdjust panel, and sets ready.
 * The three draw methods then write the vertex array, the scene texture and the static gamma and
 * range settings into those entries and draw a rectangle the size of the surface. The state
 * queries report whether the settings still hold their starting values, or whether the renderer
 * has programs enabled and supports render targets.
 */
public class LevelsPostEffect extends GraphicsBackend {
    ShaderHandle gammaParam;
    ShaderHandle sceneTexParam;
    InterfaceGate techAdjust;
    ShaderHandle rangesParam;
    ShaderHandle pixelOffsetParam;
    /**
     * These five statics are shared by every instance and read at each draw; while gamma is 1 and
     * the ranges are 0, 1, 0, 1, queries such as isFull return true.
     */
    public static float gamma = 1.0F;
    public static float rangeX = 0.0F;
    public static float rangeY = 1.0F;
    public static float rangeZ = 0.0F;
    public static float rangeW = 1.0F;
    ShaderHandle posAndTexCoordsParam;
    PanelHost panelHost;
    /**
     * Becomes true only after a lookup finds every entry and a usable techAdjust panel; a later
     * failed lookup does not set it back to false.
     */
    boolean ready;

    @Override
    boolean isSupported() {
	// A lookup needs programs and render targets; without them nothing is resolved and the method
	// returns false.
	if (this.isOpaque()) {
	    this.panelHost = this.renderer
				 .findPanelHost("FilterLevels");
	    if (this.panelHost == null)
		return false;
	    // A missing entry or panel ends the lookup with false, and handles resolved before the
	    // failure stay assigned.
	    try {
		this.sceneTexParam = this.panelHost.getEntry("sceneTex",
							     136057833);
		this.gammaParam
		    = this.panelHost.getEntry("paramsGamma", 2022263157);
		this.rangesParam
		    = this.panelHost.getEntry("paramsRanges", 307334773);
		this.pixelOffsetParam
		    = this.panelHost.getEntry("pixelOffset", 1761390785);
		this.posAndTexCoordsParam
		    = this.panelHost.getEntry("PosAndTexCoords", 1544374816);
		this.techAdjust
		    = this.panelHost.getPanelByName("techAdjust", (byte) -65);
	    } catch (MissingEntryException e) {
		return false;
	    } catch (MissingPanelException e) {
		return false;
	    }
	    // The panel must also report itself usable before the effect is marked ready.
	    if (!this.techAdjust.isUsable())
		return false;
	    this.ready = true;
	    return true;
	}
	return false;
    }

    /**
     * True only when the renderer has programs enabled and supports render targets; the lookups
     * and several flag queries make this same test.
     */
    @Override
    boolean isOpaque() {
	if (this.renderer.programsEnabled
	    && this.renderer.supportsRenderTargets())
	    return true;
	return false;
    }

    /**
     * Repeats the lookup in isSupported with its own numeric arguments to the host calls, and
     * leaves the same fields and ready flag.
     */
    @Override
    boolean isAvailable() {
	if (this.isOpaque()) {
	    this.panelHost = this.renderer
				 .findPanelHost("FilterLevels");
	    if (this.panelHost == null)
		return false;
	    try {
		this.sceneTexParam = this.panelHost.getEntry("sceneTex",
							     1298196043);
		this.gammaParam
		    = this.panelHost.getEntry("paramsGamma", -1010945123);
		this.rangesParam
		    = this.panelHost.getEntry("paramsRanges", -518832100);
		this.pixelOffsetParam
		    = this.panelHost.getEntry("pixelOffset", -1688096885);
		this.posAndTexCoordsParam
		    = this.panelHost.getEntry("PosAndTexCoords", -392032709);
		this.techAdjust
		    = this.panelHost.getPanelByName("techAdjust", (byte) -70);
	    } catch (MissingEntryException e) {
		return false;
	    } catch (MissingPanelException e) {
		return false;
	    }
	    if (!this.techAdjust.isUsable())
		return false;
	    this.ready = true;
	    return true;
	}
	return false;
    }

    /**
     * Draws one full-screen pass; pass, attachment and extraTexture are not read. panelHost must
     * have been set by a lookup first.
     */
    @Override
    void drawIndexed
	(int pass, RenderSurface surface, Texture sceneTexture,
	 RenderSurface attachment, Texture extraTexture,
	 boolean useTarget) {
	float offset = this.renderer.getPixelOffset();
	float width = surface.getWidth();
	float height = surface.getHeight();
	// Converts the renderer's pixel offset into clip-space units, where the surface spans 2; an
	// offset of 0.5 on an 800-wide surface gives 0.00125, and the y shift is negated.
	float offsetX = offset * 2.0F / width;
	float offsetY = -offset * 2.0F / height;
	// One oversized triangle covering the screen, x, y, u, v per vertex
	float[] vertices
	    = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX,
	       -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
	// The cast drops any fractional part of the surface size, so the drawn rectangle and the scale
	// factors below use whole pixels.
	int viewWidth = (int) width;
	int viewHeight = (int) height;
	// With useTarget the texture size comes from the renderer's target surface; otherwise it
	// equals the truncated surface size.
	int texWidth = (useTarget
		    ? (this.renderer
		       .getTargetSurface(-1272073706).getWidth())
		    : viewWidth);
	int texHeight
	    = (useTarget ? (this.renderer.getTargetSurface(606636884)
			   .getHeight())
	       : viewHeight);
	// The techAdjust panel is passed to removePanel and the host is reset before any entry is
	// written, so the values set below are the ones in place when drawRect runs.
	this.panelHost.removePanel(this.techAdjust);
	this.panelHost.reset();
	// scaleX is exactly 1 for a whole-number width; a width of 800.5 gives 800 / 800.5, about
	// 0.99938.
	float scaleX = viewWidth / width;
	float scaleY = viewHeight / height;
	float texScaleX = texWidth / width;
	float texScaleY = texHeight / height;
	// Index 8 is x of the third vertex and index 5 is y of the second. Each is scaled about the
	// edge at -1 or +1, so that edge stays fixed, and with a scale of 1 the x stays 3 + offsetX.
	vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
	vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
	// Index 10 is u of the third vertex and index 7 is v of the second. u starts at 2, so a
	// 1024-wide target behind an 800-wide surface gives 2 * 1.28 = 2.56.
	vertices[10] *= texScaleX;
	vertices[7] *= texScaleY;
	this.panelHost.setUniformArray(this.posAndTexCoordsParam, vertices,
				       (byte) 105);
	this.panelHost.setTextureSlot(this.sceneTexParam, 0, sceneTexture,
				      (byte) 67);
	this.panelHost.setScalar(this.gammaParam, gamma, -781522230);
	this.panelHost.setColor(this.rangesParam, rangeX, rangeY, rangeZ,
				rangeW, (byte) -15);
	// The pixel shift is already in the vertex positions, and this entry is written as all zeros.
	this.panelHost.setColor(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				(byte) -4);
	this.renderer.drawRect(0, 0, viewWidth, viewHeight);
    }

    @Override
    boolean isInteractive() {
	return this.ready;
    }

    @Override
    void flush() {
    }

    /**
     * One pass; the draw methods do not branch on the pass argument.
     */
    @Override
    int getPassCount() {
	return 1;
    }

    /**
     * Runs the same steps as drawIndexed, differing only in the numeric arguments to the renderer
     * and host calls, so a change to the vertex math has to be made in all three draw methods.
     */
    @Override
    void drawPrimitives
	(int pass, RenderSurface surface, Texture sceneTexture,
	 RenderSurface attachment, Texture extraTexture,
	 boolean useTarget) {
	float offset = this.renderer.getPixelOffset();
	float width = surface.getWidth();
	float height = surface.getHeight();
	float offsetX = offset * 2.0F / width;
	float offsetY = -offset * 2.0F / height;
	float[] vertices
	    = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX,
	       -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
	int viewWidth = (int) width;
	int viewHeight = (int) height;
	int texWidth = (useTarget
		     ? (this.renderer
			.getTargetSurface(71448423).getWidth())
		     : viewWidth);
	int texHeight
	    = (useTarget ? (this.renderer.getTargetSurface(492283008)
			   .getHeight())
	       : viewHeight);
	this.panelHost.removePanel(this.techAdjust);
	this.panelHost.reset();
	float scaleX = viewWidth / width;
	float scaleY = viewHeight / height;
	float texScaleX = texWidth / width;
	float texScaleY = texHeight / height;
	vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
	vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
	vertices[10] *= texScaleX;
	vertices[7] *= texScaleY;
	this.panelHost.setUniformArray(this.posAndTexCoordsParam, vertices,
				       (byte) 80);
	this.panelHost.setTextureSlot(this.sceneTexParam, 0, sceneTexture,
				      (byte) 44);
	this.panelHost.setScalar(this.gammaParam, gamma, -1826733131);
	this.panelHost.setColor(this.rangesParam, rangeX, rangeY, rangeZ,
				rangeW, (byte) -49);
	this.panelHost.setColor(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				(byte) -58);
	this.renderer.drawRect(0, 0, viewWidth, viewHeight);
    }

    /**
     * Ignores mode and only activates the host; panelHost must be non-null, so a lookup must have
     * found it.
     */
    @Override
    void setMode(int mode) {
	this.panelHost.activate();
    }

    @Override
    int getExtraFlags() {
	return 0;
    }

    @Override
    int getFlags() {
	return 1;
    }

    /**
     * True exactly when all five static settings hold their initial values, and isClosed, isEmpty
     * and isDirty make the same test. The float comparison is exact, so any change such as gamma
     * 1.2, or even 0.9999, makes all four false.
     */
    @Override
    boolean isFull() {
	if (gamma == 1.0F && rangeX == 0.0F && rangeY == 1.0F
	    && rangeZ == 0.0F && rangeW == 1.0F)
	    return true;
	return false;
    }

    @Override
    boolean isClosed() {
	if (gamma == 1.0F && rangeX == 0.0F && rangeY == 1.0F
	    && rangeZ == 0.0F && rangeW == 1.0F)
	    return true;
	return false;
    }

    /**
     * Makes the same programs and render-target test as isOpaque, and isBlendEnabled,
     * isDepthEnabled and canDraw repeat it.
     */
    @Override
    boolean isTransparent() {
	if (this.renderer.programsEnabled
	    && this.renderer.supportsRenderTargets())
	    return true;
	return false;
    }

    @Override
    boolean isBlendEnabled() {
	if (this.renderer.programsEnabled
	    && this.renderer.supportsRenderTargets())
	    return true;
	return false;
    }

    @Override
    boolean isDepthEnabled() {
	if (this.renderer.programsEnabled
	    && this.renderer.supportsRenderTargets())
	    return true;
	return false;
    }

    @Override
    void resize(int width, int height) {
    }

    /**
     * Returns the ready flag, as isInteractive does, so it stays false until a lookup succeeds.
     */
    @Override
    boolean isClipped() {
	return this.ready;
    }

    /**
     * Another copy of the lookup in isSupported; each of the four resolves the same fields.
     */
    @Override
    boolean isLit() {
	if (this.isOpaque()) {
	    this.panelHost = this.renderer
				 .findPanelHost("FilterLevels");
	    if (this.panelHost == null)
		return false;
	    try {
		this.sceneTexParam = this.panelHost.getEntry("sceneTex",
							     1883824895);
		this.gammaParam
		    = this.panelHost.getEntry("paramsGamma", -799437108);
		this.rangesParam
		    = this.panelHost.getEntry("paramsRanges", 392310253);
		this.pixelOffsetParam
		    = this.panelHost.getEntry("pixelOffset", 504475302);
		this.posAndTexCoordsParam
		    = this.panelHost.getEntry("PosAndTexCoords", 1665211101);
		this.techAdjust = this.panelHost.getPanelByName("techAdjust",
								(byte) -1);
	    } catch (MissingEntryException e) {
		return false;
	    } catch (MissingPanelException e) {
		return false;
	    }
	    if (!this.techAdjust.isUsable())
		return false;
	    this.ready = true;
	    return true;
	}
	return false;
    }

    @Override
    void setOffset(int x, int y) {
    }

    /**
     * Like setMode, ignores its argument and only activates the host; setAlpha, setLayer and
     * bindTexture do the same.
     */
    @Override
    void setIndex(int index) {
	this.panelHost.activate();
    }

    @Override
    void bind() {
    }

    @Override
    void reset() {
    }

    @Override
    void unbind() {
    }

    @Override
    boolean isEmpty() {
	if (gamma == 1.0F && rangeX == 0.0F && rangeY == 1.0F
	    && rangeZ == 0.0F && rangeW == 1.0F)
	    return true;
	return false;
    }

    @Override
    void setAlpha(int alpha) {
	this.panelHost.activate();
    }

    @Override
    int getWidthScale() {
	return 1;
    }

    @Override
    boolean canDraw() {
	if (this.renderer.programsEnabled
	    && this.renderer.supportsRenderTargets())
	    return true;
	return false;
    }

    @Override
    int getMode() {
	return 1;
    }

    @Override
    int getCapacity() {
	return 1;
    }

    @Override
    int getLayer() {
	return 0;
    }

    @Override
    int getOffsetX() {
	return 0;
    }

    @Override
    void setSize(int width, int height) {
    }

    @Override
    int getHeightScale() {
	return 1;
    }

    @Override
    void translate(int x, int y) {
    }

    /**
     * Third copy of the draw steps; with useTarget false the texture scale is viewWidth / width,
     * so u stays 2 for whole-number sizes.
     */
    @Override
    void drawMesh
	(int pass, RenderSurface surface, Texture sceneTexture,
	 RenderSurface attachment, Texture extraTexture,
	 boolean useTarget) {
	float offset = this.renderer.getPixelOffset();
	float width = surface.getWidth();
	float height = surface.getHeight();
	float offsetX = offset * 2.0F / width;
	float offsetY = -offset * 2.0F / height;
	float[] vertices
	    = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX,
	       -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
	int viewWidth = (int) width;
	int viewHeight = (int) height;
	int texWidth = (useTarget
		     ? (this.renderer
			.getTargetSurface(171396123).getWidth())
		     : viewWidth);
	int texHeight
	    = (useTarget ? (this.renderer.getTargetSurface(1562575267)
			   .getHeight())
	       : viewHeight);
	this.panelHost.removePanel(this.techAdjust);
	this.panelHost.reset();
	float scaleX = viewWidth / width;
	float scaleY = viewHeight / height;
	float texScaleX = texWidth / width;
	float texScaleY = texHeight / height;
	vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
	vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
	vertices[10] *= texScaleX;
	vertices[7] *= texScaleY;
	this.panelHost.setUniformArray(this.posAndTexCoordsParam, vertices,
				       (byte) 117);
	this.panelHost.setTextureSlot(this.sceneTexParam, 0, sceneTexture,
				      (byte) 22);
	this.panelHost.setScalar(this.gammaParam, gamma, -1058354204);
	this.panelHost.setColor(this.rangesParam, rangeX, rangeY, rangeZ,
				rangeW, (byte) 49);
	this.panelHost.setColor(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				(byte) 40);
	this.renderer.drawRect(0, 0, viewWidth, viewHeight);
    }

    @Override
    void setLayer(int layer) {
	this.panelHost.activate();
    }

    @Override
    void bindTexture(int unit) {
	this.panelHost.activate();
    }

    /**
     * Passes the renderer to the base class; panelHost and the handles stay null until a lookup
     * runs.
     */
    public LevelsPostEffect(GLToolkit renderer) {
	super(renderer);
    }

    @Override
    boolean isDirty() {
	if (gamma == 1.0F && rangeX == 0.0F && rangeY == 1.0F
	    && rangeZ == 0.0F && rangeW == 1.0F)
	    return true;
	return false;
    }

    /**
     * Fourth copy of the lookup. It also overwrites panelHost, so a host missing at this call
     * replaces an earlier one with null.
     */
    @Override
    boolean isTextured() {
	if (this.isOpaque()) {
	    this.panelHost = this.renderer
				 .findPanelHost("FilterLevels");
	    if (this.panelHost == null)
		return false;
	    try {
		this.sceneTexParam = this.panelHost.getEntry("sceneTex",
							     402734588);
		this.gammaParam
		    = this.panelHost.getEntry("paramsGamma", -1478593783);
		this.rangesParam
		    = this.panelHost.getEntry("paramsRanges", -194185208);
		this.pixelOffsetParam
		    = this.panelHost.getEntry("pixelOffset", -28755748);
		this.posAndTexCoordsParam
		    = this.panelHost.getEntry("PosAndTexCoords", 1439899836);
		this.techAdjust
		    = this.panelHost.getPanelByName("techAdjust", (byte) -50);
	    } catch (MissingEntryException e) {
		return false;
	    } catch (MissingPanelException e) {
		return false;
	    }
	    if (!this.techAdjust.isUsable())
		return false;
	    this.ready = true;
	    return true;
	}
	return false;
    }
}
