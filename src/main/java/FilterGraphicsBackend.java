/**
 * Applies a colour-remapping filter as one full-screen pass. First, one of isSupported, isLit,
 * isAvailable or isTextured fetches the "FilterColourRemapping" panel host, its named entries and
 * three remap panels, choosing the 3D or 2D names from context.supports3DTextures, and marks the
 * backend ready. The three draw methods then read the static settings shared by every instance
 * (alpha, colourOffset, passCount, layerTextures) and upload them as shader values. They bind the
 * scene texture to slot 0 and each present layer to slots 1 to passCount, then draw one quad at
 * the mesh size. isEmpty, isDirty, isClosed and isFull apply one test for when those settings
 * leave nothing to apply, and a draw needs a successful lookup first, since until then the panel
 * and handle arrays are null.
 */
public class FilterGraphicsBackend extends GraphicsBackend {
	/**
	 * Shared by every instance and sent as the first component of the weightings uniform; exactly
	 * 1.0 counts as no change only when the colour offsets also sum to zero.
	 */
	public static float alpha = 1.0f;
	/**
	 * Number of remap passes; it picks techRemaps[passCount - 1] and how many layer slots are
	 * bound, so the draw methods need a value from 1 to 3, because the arrays hold three entries
	 * and 0 would index -1.
	 */
	public static int passCount = 1;
	/**
	 * Three offsets sent after alpha in the weightings uniform, in index order.
	 */
	public static float[] colourOffset = new float[] { 0.0f, 0.0f, 0.0f };
	/**
	 * Up to three layers; layer i is bound to texture slot i + 1 through remapTexParams[i], and
	 * null entries are skipped when drawing.
	 */
	public static RemapLayer[] layerTextures = new RemapLayer[3];
	
	/**
	 * Assigned by every lookup method straight from context.getPanelHost, so it is null after a
	 * lookup that found no host, and the activate calls below then have nothing to call on.
	 */
	PanelHost panelHost;
	/**
	 * Set true by a successful lookup and never cleared in this class; isClipped and isInteractive
	 * return it.
	 */
	boolean remapReady;

	/**
	 * One panel per pass count, indexes 0 to 2, all 3D or all 2D variants.
	 */
	InterfaceGate[] techRemaps = null;
	
	ShaderHandle sceneTexParam, weightingsParam, pixelOffsetParam, posAndTexCoordsParam;
	ShaderHandle[] remapTexParams = null;
	
	/**
	 * offset, attributes and indices are not read; drawMesh and drawIndexed run the same steps
	 * with different render target and tag arguments.
	 */
	@Override
	void drawPrimitives(int offset, RenderSurface mesh, Texture primitives, RenderSurface attributes, Texture indices, boolean viewport) {
		Texture positions = primitives;
		
		float scale = context.getPixelOffset();
		float width = mesh.getWidth();
		float height = mesh.getHeight();
		
		// Three vertices of four floats (x, y, u, v): (-1,1) with uv (0,0), (-1,-3) with (0,2),
		// and (3,1) with (2,0), a triangle larger than clip space whose visible part spans uv 0 to
		// 1. Each x moves right and each y down by scale*2/size; for width 800 and pixel offset
		// 0.5, x0 = -1 + 1/800 = -0.99875.
		float[] vertexData = {
			-1.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			0.0f,
			0.0f,
			-1.0f + scale * 2.0f / width,
			-3.0f + (-scale * 2.0f) / height,
			0.0f,
			2.0f,
			3.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			2.0f,
			0.0f
		};
		
		// With viewport set, the view size comes from two render targets; otherwise it is the mesh
		// size truncated to int, which makes the view ratios below 1.0 for whole sizes.
		int viewWidth = viewport ? context.getRenderTarget(1475080915).getWidth() : (int) width;
		int viewHeight = viewport ? context.getRenderTarget(-732954618).getHeight() : (int) height;
		
		// passCount 1 to 3 selects panel 0 to 2.
		InterfaceGate remapPanel = techRemaps[passCount - 1];
		
		panelHost.removePanel(remapPanel);
		panelHost.reset();
		// Weightings carry alpha followed by the three colour offsets.
		panelHost.setColor(weightingsParam, alpha, colourOffset[0], colourOffset[1], colourOffset[2], (byte) 79);
		
		// Only the first passCount layers are considered; a null layer leaves its slot unset by
		// this call.
		for (int i = 0; i < passCount; i++) {
			if (layerTextures[i] != null) {
				ShaderHandle remapTexParam = remapTexParams[i];
				Texture layerTexture = layerTextures[i].getTexture();
				panelHost.setTextureSlot(remapTexParam, i + 1, layerTexture, (byte) 112);
			}
		}
		
		// (int) width / width is 1.0 for a whole width and just under 1 for a fractional one, e.g.
		// 800.5 gives 800/800.5 ≈ 0.99938.
		float handScaleX = (int) width / width;
		float handScaleY = (int) height / height;
		// Ratio of view size to mesh size: a 1024-wide view over an 800-wide mesh gives 1.28.
		float iViewXScale = viewWidth / width;
		float iViewYScale = viewHeight / height;
		// Index 8 is the third vertex's x and index 5 the second vertex's y; each is rescaled
		// about its fixed edge (-1 for x, +1 for y), so with a ratio of 1.0 they stay put. Indexes
		// 10 and 7 are those vertices' far texture coordinates, so with the 1.28 ratio u goes from
		// 2.0 to 2.56 and the sampled range stretches to match the view.
		vertexData[8] = (vertexData[8] + 1.0f) * handScaleX - 1.0f;
		vertexData[5] = (vertexData[5] - 1.0f) * handScaleY + 1.0f;
		vertexData[10] *= iViewXScale;
		vertexData[7] *= iViewYScale;
		panelHost.setUniformArray(posAndTexCoordsParam, vertexData, (byte) 70);
		// The scene takes slot 0, which leaves slots 1 to 3 for the layers.
		panelHost.setTextureSlot(sceneTexParam, 0, positions, (byte) 67);
		// The pixel offset is already folded into the vertex positions above, and this uniform is
		// set to zeros.
		panelHost.setColor(pixelOffsetParam, 0.0f, 0.0f, 0.0f, 0.0f, (byte) -12);
		// Covers the mesh from the origin at its size truncated to int.
		context.drawQuad(0, 0, (int) width, (int) height);
	}
	
	/**
	 * Same steps as drawPrimitives with different render target and tag arguments.
	 */
	@Override
	void drawMesh(int offset, RenderSurface mesh, Texture primitives, RenderSurface attributes, Texture indices, boolean viewport) {
		Texture positions = primitives;
		
		float scale = context.getPixelOffset();
		float width = mesh.getWidth();
		float height = mesh.getHeight();
		
		float[] vertexData = {
			-1.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			0.0f,
			0.0f,
			-1.0f + scale * 2.0f / width,
			-3.0f + (-scale * 2.0f) / height,
			0.0f,
			2.0f,
			3.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			2.0f,
			0.0f
		};
		
		int viewWidth = viewport ? context.getRenderTarget(1553719926).getWidth() : (int) width;
		int viewHeight = viewport ? context.getRenderTarget(659732050).getHeight() : (int) height;
		
		InterfaceGate remapPanel = techRemaps[passCount - 1];
		
		panelHost.removePanel(remapPanel);
		panelHost.reset();
		panelHost.setColor(weightingsParam, alpha, colourOffset[0], colourOffset[1], colourOffset[2], (byte) -44);
		
		for (int i = 0; i < passCount; i++) {
			if (layerTextures[i] != null) {
				ShaderHandle remapTexParam = remapTexParams[i];
				Texture layerTexture = layerTextures[i].getTexture();
				panelHost.setTextureSlot(remapTexParam, i + 1, layerTexture, (byte) 29);
			}
		}
		
		float handScaleX = (int) width / width;
		float handScaleY = (int) height / height;
		float iViewXScale = viewWidth / width;
		float iViewYScale = viewHeight / height;
		vertexData[8] = (vertexData[8] + 1.0f) * handScaleX - 1.0f;
		vertexData[5] = (vertexData[5] - 1.0f) * handScaleY + 1.0f;
		vertexData[10] *= iViewXScale;
		vertexData[7] *= iViewYScale;
		panelHost.setUniformArray(posAndTexCoordsParam, vertexData, (byte) 35);
		panelHost.setTextureSlot(sceneTexParam, 0, positions, (byte) 57);
		panelHost.setColor(pixelOffsetParam, 0.0f, 0.0f, 0.0f, 0.0f, (byte) -67);
		context.drawQuad(0, 0, (int) width, (int) height);
	}
	
	/**
	 * Same steps as drawPrimitives; the explicit float casts on the view ratios give the same
	 * values, since width and height are already float.
	 */
	@Override
	void drawIndexed(int offset, RenderSurface mesh, Texture primitives, RenderSurface attributes, Texture indices, boolean viewport) {
		Texture positions = primitives;
		
		float scale = context.getPixelOffset();
		float width = mesh.getWidth();
		float height = mesh.getHeight();
		
		float[] vertexData = {
			-1.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			0.0f,
			0.0f,
			-1.0f + scale * 2.0f / width,
			-3.0f + (-scale * 2.0f) / height,
			0.0f,
			2.0f,
			3.0f + scale * 2.0f / width,
			1.0f + (-scale * 2.0f) / height,
			2.0f,
			0.0f
		};
		
		int viewWidth = viewport ? context.getRenderTarget(1452638929).getWidth() : (int) width;
		int viewHeight = viewport ? context.getRenderTarget(1290721138).getHeight() : (int) height;
		
		InterfaceGate remapPanel = techRemaps[passCount - 1];
		
		panelHost.removePanel(remapPanel);
		panelHost.reset();
		panelHost.setColor(weightingsParam, alpha, colourOffset[0], colourOffset[1], colourOffset[2], (byte) -32);
		
		for (int i = 0; i < passCount; i++) {
			if (layerTextures[i] != null) {
				ShaderHandle remapTexParam = remapTexParams[i];
				Texture layerTexture = layerTextures[i].getTexture();
				panelHost.setTextureSlot(remapTexParam, i + 1, layerTexture, (byte) 122);
			}
		}
		
		float handScaleX = (int) width / width;
		float handScaleY = (int) height / height;
		float iViewXScale = (float) viewWidth / width;
		float iViewYScale = (float) viewHeight / height;
		vertexData[8] = (vertexData[8] + 1.0f) * handScaleX - 1.0f;
		vertexData[5] = (vertexData[5] - 1.0f) * handScaleY + 1.0f;
		vertexData[10] *= iViewXScale;
		vertexData[7] *= iViewYScale;
		panelHost.setUniformArray(posAndTexCoordsParam, vertexData, (byte) 98);
		panelHost.setTextureSlot(sceneTexParam, 0, positions, (byte) 60);
		panelHost.setColor(pixelOffsetParam, 0.0f, 0.0f, 0.0f, 0.0f, (byte) -24);
		context.drawQuad(0, 0, (int) width, (int) height);
	}
	
	/**
	 * The argument is ignored; it only activates the panel host, so a lookup must have stored a
	 * non-null host first.
	 */
	@Override
	void setMode(int mode) {
		panelHost.activate();
	}
	
	/**
	 * The argument is ignored; it only activates the panel host.
	 */
	@Override
	void setAlpha(int alpha) {
		panelHost.activate();
	}
	
	/**
	 * The argument is ignored; it only activates the panel host.
	 */
	@Override
	void bindTexture(int unit) {
		panelHost.activate();
	}
	
	/**
	 * Fixed values, independent of the filter settings.
	 */
	@Override
	int getFlags() {
		return 2;
	}

	@Override
	int getMode() {
		return 2;
	}
	
	@Override
	int getWidthScale() {
		return 1;
	}
	
	@Override
	int getHeightScale() {
		return 1;
	}
	
	@Override
	int getExtraFlags() {
		return 0;
	}
	
	@Override
	int getCapacity() {
		return 2;
	}
	
	@Override
	int getOffsetX() {
		return 0;
	}
	
	@Override
	int getLayer() {
		return 0;
	}

	/**
	 * Looks up the host, entries and panels, storing each in a field as it goes. A missing entry
	 * or panel returns false with the fields holding whatever was fetched up to that point. It
	 * returns true, setting remapReady, only when all three panels report valid. isLit,
	 * isAvailable and isTextured repeat these steps.
	 */
	@Override
	boolean isSupported() {
		// Filters must be enabled and supported before any lookup is tried.
		if (!isOpaque()) {
			return false;
		}
		if ((panelHost = context.getPanelHost("FilterColourRemapping")) == null) {
			return false;
		}
		
		try {
			sceneTexParam = panelHost.getEntry("sceneTex", -244985966);
			
			// New arrays on each call, so a failed lookup still replaces the arrays from an
			// earlier one.
			techRemaps = new InterfaceGate[3];
			remapTexParams = new ShaderHandle[3];
			
			// Both branches fetch three panels and three texture handles under different names;
			// the remaining entry names are shared.
			if (context.supports3DTextures) {
				techRemaps[0] = panelHost.getPanelByName("techRemap3D_1", (byte) -53);
				techRemaps[1] = panelHost.getPanelByName("techRemap3D_2", (byte) -5);
				techRemaps[2] = panelHost.getPanelByName("techRemap3D_3", (byte) -41);
				remapTexParams[0] = panelHost.getEntry("remapTex3D_1", -1771435766);
				remapTexParams[1] = panelHost.getEntry("remapTex3D_2", -1648099140);
				remapTexParams[2] = panelHost.getEntry("remapTex3D_3", 132729775);
			} else {
				techRemaps[0] = panelHost.getPanelByName("techRemap2D_1", (byte) -87);
				techRemaps[1] = panelHost.getPanelByName("techRemap2D_2", (byte) -69);
				techRemaps[2] = panelHost.getPanelByName("techRemap2D_3", (byte) -58);
				remapTexParams[0] = panelHost.getEntry("remapTex2D_1", -991763231);
				remapTexParams[1] = panelHost.getEntry("remapTex2D_2", -396846236);
				remapTexParams[2] = panelHost.getEntry("remapTex2D_3", -2093108620);
			}
				weightingsParam = panelHost.getEntry("paramsWeightings", -1878010932);
				pixelOffsetParam = panelHost.getEntry("pixelOffset", -1747992235);
				posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", 740476988);
		} catch (MissingEntryException ex) {
			return false;
		} catch (MissingPanelException ex) {
			return false;
		}
		
		// All three panels are checked, whatever the current passCount is.
		if (!techRemaps[0].isValid() || !techRemaps[1].isValid() || !techRemaps[2].isValid()) {
			return false;
		}
		return remapReady = true;
	}
	
	/**
	 * True when there is nothing to apply: no passes, alpha exactly 1 together with colour offsets
	 * summing to zero, or no layer set. The test is on the sum, so offsets of 0.5, -0.5 and 0 also
	 * count as zero.
	 */
	@Override
	boolean isEmpty() {
		if (passCount == 0) {
			return true;
		}
		if (alpha == 1.0f && (colourOffset[0] + colourOffset[1] + colourOffset[2]) == 0.0f) {
			return true;
		}
		if (layerTextures[0] == null && layerTextures[1] == null && layerTextures[2] == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same test as isEmpty, so it is true when there is nothing to apply.
	 */
	@Override
	boolean isDirty() {
		if (passCount == 0) {
			return true;
		}
		if (alpha == 1.0f && (colourOffset[0] + colourOffset[1] + colourOffset[2]) == 0.0f) {
			return true;
		}
		if (layerTextures[0] == null && layerTextures[1] == null && layerTextures[2] == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same condition as isOpaque, isBlendEnabled, isTransparent and isDepthEnabled.
	 */
	@Override
	boolean canDraw() {
		return context.filtersEnabled && context.supportsFilters();
	}
	
	/**
	 * True only once a lookup method has succeeded.
	 */
	@Override
	boolean isClipped() {
		return remapReady;
	}
	
	/**
	 * Repeats the isSupported lookup, fetching every handle again.
	 */
	@Override
	boolean isLit() {
		if (!isOpaque()) {
			return false;
		}
		if ((panelHost = context.getPanelHost("FilterColourRemapping")) == null) {
			return false;
		}
		
		try {
			sceneTexParam = panelHost.getEntry("sceneTex", -2110122845);
			
			techRemaps = new InterfaceGate[3];
			remapTexParams = new ShaderHandle[3];
			
			if (context.supports3DTextures) {
				techRemaps[0] = panelHost.getPanelByName("techRemap3D_1", (byte) -23);
				techRemaps[1] = panelHost.getPanelByName("techRemap3D_2", (byte) -79);
				techRemaps[2] = panelHost.getPanelByName("techRemap3D_3", (byte) -33);
				remapTexParams[0] = panelHost.getEntry("remapTex3D_1", -2128025077);
				remapTexParams[1] = panelHost.getEntry("remapTex3D_2", -786058872);
				remapTexParams[2] = panelHost.getEntry("remapTex3D_3", -1225325588);
			} else {
				techRemaps[0] = panelHost.getPanelByName("techRemap2D_1", (byte) -125);
				techRemaps[1] = panelHost.getPanelByName("techRemap2D_2", (byte) -36);
				techRemaps[2] = panelHost.getPanelByName("techRemap2D_3", (byte) -114);
				remapTexParams[0] = panelHost.getEntry("remapTex2D_1", 1891799820);
				remapTexParams[1] = panelHost.getEntry("remapTex2D_2", 775379506);
				remapTexParams[2] = panelHost.getEntry("remapTex2D_3", -1787819292);
			}
			
			weightingsParam = panelHost.getEntry("paramsWeightings", -515801051);
			pixelOffsetParam = panelHost.getEntry("pixelOffset", 546856770);
			posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", -1000852907);
		} catch (MissingEntryException ex) {
			return false;
		} catch (MissingPanelException ex) {
			return false;
		}
		
		if (!techRemaps[0].isValid() || !techRemaps[1].isValid() || !techRemaps[2].isValid()) {
			return false;
		}
		
		return remapReady = true;
	}

	/**
	 * Every lookup method checks this first.
	 */
	@Override
	boolean isOpaque() {
		return context.filtersEnabled && context.supportsFilters();
	}
	
	/**
	 * Repeats the isSupported lookup, fetching every handle again.
	 */
	@Override
	boolean isAvailable() {
		if (!isOpaque()) {
			return false;
		}
		if ((panelHost = context.getPanelHost("FilterColourRemapping")) == null) {
			return false;
		}
		
		try {
			sceneTexParam = panelHost.getEntry("sceneTex", 667946905);
			
			techRemaps = new InterfaceGate[3];
			remapTexParams = new ShaderHandle[3];
			
			if (context.supports3DTextures) {
				techRemaps[0] = panelHost.getPanelByName("techRemap3D_1", (byte) -13);
				techRemaps[1] = panelHost.getPanelByName("techRemap3D_2", (byte) -51);
				techRemaps[2] = panelHost.getPanelByName("techRemap3D_3", (byte) -63);
				remapTexParams[0] = panelHost.getEntry("remapTex3D_1", 248110150);
				remapTexParams[1] = panelHost.getEntry("remapTex3D_2", -1955947338);
				remapTexParams[2] = panelHost.getEntry("remapTex3D_3", 331704819);
			} else {
				techRemaps[0] = panelHost.getPanelByName("techRemap2D_1", (byte) -80);
				techRemaps[1] = panelHost.getPanelByName("techRemap2D_2", (byte) -80);
				techRemaps[2] = panelHost.getPanelByName("techRemap2D_3", (byte) -75);
				remapTexParams[0] = panelHost.getEntry("remapTex2D_1", 152745210);
				remapTexParams[1] = panelHost.getEntry("remapTex2D_2", -1123975806);
				remapTexParams[2] = panelHost.getEntry("remapTex2D_3", -551389810);
			}
			
			weightingsParam = panelHost.getEntry("paramsWeightings", 1636667392);
			pixelOffsetParam = panelHost.getEntry("pixelOffset", -1240271563);
			posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", 125672925);
		} catch (MissingEntryException ex) {
			return false;
		} catch (MissingPanelException ex) {
			return false;
		}
		
		if (!techRemaps[0].isValid() || !techRemaps[1].isValid() || !techRemaps[2].isValid()) {
			return false;
		}
		
		return remapReady = true;
	}
	
	/**
	 * Same flag as isClipped.
	 */
	@Override
	boolean isInteractive() {
		return remapReady;
	}
	
	@Override
	boolean isBlendEnabled() {
		return context.filtersEnabled && context.supportsFilters();
	}
	
	@Override
	boolean isTransparent() {
		return context.filtersEnabled && context.supportsFilters();
	}
	
	/**
	 * Same test as isEmpty.
	 */
	@Override
	boolean isClosed() {
		if (passCount == 0) {
			return true;
		}
		if (alpha == 1.0f && (colourOffset[0] + colourOffset[1] + colourOffset[2]) == 0.0f) {
			return true;
		}
		if (layerTextures[0] == null && layerTextures[1] == null && layerTextures[2] == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same test as isEmpty.
	 */
	@Override
	boolean isFull() {
		if (passCount == 0) {
			return true;
		}
		if (alpha == 1.0f && (colourOffset[0] + colourOffset[1] + colourOffset[2]) == 0.0f) {
			return true;
		}
		if (layerTextures[0] == null && layerTextures[1] == null && layerTextures[2] == null) {
			return true;
		}
		return false;
	}
	
	@Override
	boolean isDepthEnabled() {
		return context.filtersEnabled && context.supportsFilters();
	}
	
	/**
	 * Repeats the isSupported lookup, fetching every handle again.
	 */
	@Override
	boolean isTextured() {
		if (!isOpaque()) {
			return false;
		}
		if ((panelHost = context.getPanelHost("FilterColourRemapping")) == null) {
			return false;
		}
		
		try {
			sceneTexParam = panelHost.getEntry("sceneTex", -1567197787);
			
			techRemaps = new InterfaceGate[3];
			remapTexParams = new ShaderHandle[3];
			
			if (context.supports3DTextures) {
				techRemaps[0] = panelHost.getPanelByName("techRemap3D_1", (byte) -25);
				techRemaps[1] = panelHost.getPanelByName("techRemap3D_2", (byte) -24);
				techRemaps[2] = panelHost.getPanelByName("techRemap3D_3", (byte) -103);
				remapTexParams[0] = panelHost.getEntry("remapTex3D_1", -746027546);
				remapTexParams[1] = panelHost.getEntry("remapTex3D_2", -1055303001);
				remapTexParams[2] = panelHost.getEntry("remapTex3D_3", 583711966);
			} else {
				techRemaps[0] = panelHost.getPanelByName("techRemap2D_1", (byte) -31);
				techRemaps[1] = panelHost.getPanelByName("techRemap2D_2", (byte) -42);
				techRemaps[2] = panelHost.getPanelByName("techRemap2D_3", (byte) -26);
				remapTexParams[0] = panelHost.getEntry("remapTex2D_1", -85559598);
				remapTexParams[1] = panelHost.getEntry("remapTex2D_2", -860221572);
				remapTexParams[2] = panelHost.getEntry("remapTex2D_3", 2098741358);
			}
			
			weightingsParam = panelHost.getEntry("paramsWeightings", -901924223);
			pixelOffsetParam = panelHost.getEntry("pixelOffset", -805029302);
			posAndTexCoordsParam = panelHost.getEntry("PosAndTexCoords", -1496145274);
		} catch (MissingEntryException ex) {
			return false;
		} catch (MissingPanelException ex) {
			return false;
		}
		
		if (!techRemaps[0].isValid() || !techRemaps[1].isValid() || !techRemaps[2].isValid()) {
			return false;
		}
		return remapReady = true;
	}
	
	/**
	 * The translate, size, offset and binding calls below do nothing here; the draw methods take
	 * their sizes from the mesh argument.
	 */
	@Override
	void translate(int translateX, int translateY) {
	}
	
	@Override
	void resize(int width, int height) {
	}
	
	@Override
	void flush() {
	}
	
	@Override
	void setSize(int width, int height) {
	}
	
	@Override
	void setOffset(int offsetX, int offsetY) {
	}
	
	/**
	 * The argument is ignored; it only activates the panel host.
	 */
	@Override
	void setLayer(int layer) {
		panelHost.activate();
	}
	
	/**
	 * The argument is ignored; it only activates the panel host.
	 */
	@Override
	void setIndex(int index) {
		panelHost.activate();
	}
	
	@Override
	void reset() {
	}
	
	@Override
	void bind() {
	}
	
	@Override
	void unbind() {
	}
	
	/**
	 * Only hands the renderer to the superclass; nothing is looked up until a lookup method runs.
	 */
	public FilterGraphicsBackend(HardwareRenderer context) {
		super(context);
	}
	
	/**
	 * Reports 1 whatever the static passCount is.
	 */
	@Override
	int getPassCount() {
		return 1;
	}
}
