/**
 * Draws an on-screen bar whose fill follows ClientStats.source's current health, plus a centred
 * name label, leaving the border and fill shapes to subclasses. Each draw method places the bar
 * from the effect's base position plus alignment offsets, calls drawBarBorder and then
 * drawBarBackground, and then writes the label. getBarPercent keeps lastValue and startTime as
 * shared state: a change of health restarts the clock, and while health holds, the fill can ease
 * towards the maximum, and after more than 10000 time units the label gains the target's level.
 * The text-renderer loaders and readiness checks all use the same effect.color-derived id in the
 * sprite and font archives. Static script, camera, gradient and UTF-8 helpers also live here.
 */
public abstract class HealthBar implements ScreenElement {

	ArchiveCache spriteArchive;
	long startTime;
	MapEffect effect;
	ArchiveCache fontArchive;
	int lastValue;
	AbstractFontRenderer fontRenderer;
	static Sprite[] spriteArray;

	// Moves the shown value from the current towards the maximum as time passes
	int getBarPercent() {
		int health = ClientStats.source.getCurrentHealth(-1074084995);
		int percent = health * 100;
		// Animation runs only while health equals the value recorded on an earlier call and is
		// nonzero, since health is a divisor below; otherwise the else branch records the new
		// value and restarts the clock, and this call returns plain health * 100.
		if (health == lastValue * 596762209 && health != 0) {
			int maxHealth = ClientStats.source.getMaxHealth(2107986387);
			if (maxHealth > health) {
				// Gap between when the current value was recorded and the source's hit time; with
				// no positive gap the result stays health * 100.
				long remaining = 306202073147986235L * startTime - ClientStats.source.getHitTime(-830389884);
				if (0L < remaining) {
					// Time per health point so far, times 10000 for precision; duration stretches
					// that rate over the missing points. Example: gap 500, health 50, max 100
					// gives perPoint 100000, difference 50 and duration 5000000; elapsed 250 gives
					// scaledElapsed 2500000, so percent = 50 * 2500000 * 100 / 5000000 + 5000 =
					// 7500.
					long perPoint = remaining * 10000L / health;
					long difference = maxHealth - health;
					long duration = perPoint * difference;
					long elapsed = Clock.getTime(1426522497) - 306202073147986235L * startTime;
					long scaledElapsed = 10000L * elapsed;
					if (scaledElapsed < duration) {
						// Linear blend from health * 100 up to maxHealth * 100; once scaledElapsed
						// reaches duration the result is held at maxHealth * 100.
						percent = (int)(difference * scaledElapsed * 100L / duration + 100 * health);
					} else
						percent = maxHealth * 100;
				}
			}
		} else {
			// The draw methods also read startTime, so this reset delays the level suffix in the
			// label.
			lastValue = health * -483179103;
			startTime = 1160474912677781491L * Clock.getTime(1485750870);
		}
		return percent;
	}

	abstract void drawBarFill(boolean bool, int x, int y);

	@Override
	public void loadTextRenderer(byte i) {
		// Builds the label font from metrics in fontArchive and a font key from spriteArchive,
		// both for the effect.color-derived id, replacing any earlier fontRenderer.
		FontMetrics fontMetrics = FontMetricsLoader.loadFontMetrics(fontArchive, -899030747 * effect.color, 1896763995);
		fontRenderer = ((RenderHolder.renderer.createFontRenderer
				(fontMetrics, ArchiveLookup.getFontKey(spriteArchive, -899030747 * effect.color), true)));
	}

	@Override
	public boolean isReady(int i) {
		// Both archives are checked with no early return; the result is true only when that id is
		// loaded in each.
		boolean bool = true;
		if (!spriteArchive.isFileLoadedById(effect.color * -899030747, (byte) 2))
			bool = false;
		if (!fontArchive.isFileLoadedById(-899030747 * effect.color, (byte) -67))
			bool = false;
		return bool;
	}

	@Override
	public void loadTextRenderer3() {
		// Same loading as loadTextRenderer(byte).
		FontMetrics fontMetrics = FontMetricsLoader.loadFontMetrics(fontArchive, -899030747 * effect.color, -1255643958);
		fontRenderer = ((RenderHolder.renderer.createFontRenderer
				(fontMetrics, ArchiveLookup.getFontKey(spriteArchive, -899030747 * effect.color), true)));
	}

	abstract void drawBarBackground(boolean bool, int x, int y, int i);

	@Override
	public boolean isReady2() {
		// Same two-archive check as isReady(int).
		boolean bool = true;
		if (!spriteArchive.isFileLoadedById(effect.color * -899030747, (byte) -11))
			bool = false;
		if (!fontArchive.isFileLoadedById(-899030747 * effect.color, (byte) -14))
			bool = false;
		return bool;
	}

	@Override
	public void draw2(boolean bool) {
		// Horizontal position is the effect's base x plus an offset aligning its width within
		// client.minCanvasWidth; y likewise adds alignY on the height.
		int x = (1373047075 * effect.baseX
				+ effect.scriptInvoker.computeAlignedOffset(effect.width * 985421493,
						1632716343 * client.minCanvasWidth, -1373780021));
		int y = (1026796733 * effect.baseY
				+ ScreenElement.alignY(effect.definitionStore, effect.height * -1938809757));
		// Border goes first so the fill paints over it; the subclass background draw calls
		// getBarPercent, which can reset startTime just before the level check below.
		drawBarBorder(bool, x, y, -64272497);
		drawBarBackground(bool, x, y, -1807288714);
		String string = ClientStats.source.getName(-1055431782);
		long time = Clock.getTime(1273451293);
		// More than 10000 time units since health last changed appends the target's level, as in
		// "Name (42)".
		if (time - 306202073147986235L * startTime > 10000L)
			string += (" (" + (ClientStats.source.getTarget(-350219154).level) * -4105817 + ")");
		// Centred on the bar's horizontal middle and 4 units below its vertical middle, shifted by
		// effect.rotation and drawn at effect.scale.
		fontRenderer.drawCentredString(string, x + 985421493 * effect.width / 2,
				(4 + (y + (-1938809757 * effect.height / 2))) + effect.rotation * 1132459143, -222075505 * effect.scale,
				-1, (short) 255);
	}

	@Override
	public void draw(boolean bool) {
		// Same layout and drawing order as draw2.
		int x = (1373047075 * effect.baseX
				+ effect.scriptInvoker.computeAlignedOffset(effect.width * 985421493,
						1632716343 * client.minCanvasWidth, -748461532));
		int y = (1026796733 * effect.baseY
				+ ScreenElement.alignY(effect.definitionStore, effect.height * -1938809757));
		drawBarBorder(bool, x, y, -403393301);
		drawBarBackground(bool, x, y, 839040803);
		String string = ClientStats.source.getName(-1848228970);
		long time = Clock.getTime(1955109491);
		if (time - 306202073147986235L * startTime > 10000L)
			string += (" (" + (ClientStats.source.getTarget(-1529457649)).level * -4105817 + ")");
		fontRenderer.drawCentredString(string, x + 985421493 * effect.width / 2,
				(4 + (y + (-1938809757 * effect.height / 2))) + effect.rotation * 1132459143, -222075505 * effect.scale,
				-1, (short) 255);
	}

	@Override
	public void loadTextRenderer() {
		// Same loading as loadTextRenderer(byte).
		FontMetrics fontMetrics = FontMetricsLoader.loadFontMetrics(fontArchive, -899030747 * effect.color, 456410730);
		fontRenderer = ((RenderHolder.renderer.createFontRenderer
				(fontMetrics, ArchiveLookup.getFontKey(spriteArchive, -899030747 * effect.color), true)));
	}

	@Override
	public void loadTextRenderer2() {
		FontMetrics fontMetrics = FontMetricsLoader.loadFontMetrics(fontArchive, -899030747 * effect.color, -1457173170);
		fontRenderer = ((RenderHolder.renderer.createFontRenderer
				(fontMetrics, ArchiveLookup.getFontKey(spriteArchive, -899030747 * effect.color), true)));
	}

	/**
	 * Same calculation and shared state as getBarPercent(); the subclass fill methods call this
	 * overload, so each draw updates lastValue and startTime through it.
	 */
	int getBarPercent(byte i) {
		int health = ClientStats.source.getCurrentHealth(-2118538282);
		int percent = health * 100;
		if (health == lastValue * 596762209 && health != 0) {
			int maxHealth = ClientStats.source.getMaxHealth(1765874875);
			if (maxHealth > health) {
				long remaining = 306202073147986235L * startTime - ClientStats.source.getHitTime(-830389884);
				if (0L < remaining) {
					long perPoint = remaining * 10000L / health;
					long difference = maxHealth - health;
					long duration = perPoint * difference;
					long elapsed = Clock.getTime(953514321) - 306202073147986235L * startTime;
					long scaledElapsed = 10000L * elapsed;
					if (scaledElapsed < duration) {
						percent = (int)(difference * scaledElapsed * 100L / duration + 100 * health);
					} else
						percent = maxHealth * 100;
				}
			}
		} else {
			lastValue = health * -483179103;
			startTime = 1160474912677781491L * Clock.getTime(-219416608);
		}
		return percent;
	}

	abstract void drawBarFillBorder(boolean bool, int x, int y);

	@Override
	public boolean isReady() {
		boolean bool = true;
		if (!spriteArchive.isFileLoadedById(effect.color * -899030747, (byte) -14))
			bool = false;
		if (!fontArchive.isFileLoadedById(-899030747 * effect.color, (byte) 56))
			bool = false;
		return bool;
	}

	abstract void drawBarFillLeft(boolean bool, int x, int y);

	abstract void drawBarBorder(boolean bool, int x, int y, int i);

	abstract void drawBarFillRight(boolean bool, int x, int y);

	abstract void drawBarBorderLeft(boolean bool, int x, int y);

	abstract void drawBarBorderRight(boolean bool, int x, int y);

	@Override
	public void draw(boolean bool, int i) {
		// Same layout and drawing order as draw2.
		int x = (1373047075 * effect.baseX
				+ effect.scriptInvoker.computeAlignedOffset(effect.width * 985421493,
						1632716343 * client.minCanvasWidth, -1102738924));
		int y = (1026796733 * effect.baseY
				+ ScreenElement.alignY(effect.definitionStore, effect.height * -1938809757));
		drawBarBorder(bool, x, y, 1208920827);
		drawBarBackground(bool, x, y, -683718210);
		String string = ClientStats.source.getName(-257356603);
		long time = Clock.getTime(131785457);
		if (time - 306202073147986235L * startTime > 10000L)
			string += (" (" + (ClientStats.source.getTarget(634315484).level) * -4105817 + ")");
		fontRenderer.drawCentredString(string, x + 985421493 * effect.width / 2,
				(4 + (y + (-1938809757 * effect.height / 2))) + effect.rotation * 1132459143, -222075505 * effect.scale,
				-1, (short) 255);
	}

	/**
	 * fontRenderer stays null until a loadTextRenderer variant runs, so the draw methods need one
	 * of those first.
	 */
	HealthBar(ArchiveCache archiveCache, ArchiveCache fontCache, MapEffect mapEffect) {
		spriteArchive = archiveCache;
		fontArchive = fontCache;
		effect = mapEffect;
	}

	static final void executeOpenInterface(ScriptState state, byte b) {
		// Pops one int off the script's int stack; its high 16 bits index scriptContexts, and the
		// full value selects the cached definition.
		int var_id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions def = ScriptOps3.getCachedDefinition(var_id, 173574657);
		ScriptContext cxt = ObjectDefinitions.scriptContexts[var_id >> 16];
		AbstractModel.openInterface(def, cxt, true, 2, state, (short) 16300);
	}

	static void drawGradient(RenderContext renderContext, int x, int y, ObjectDefinitions definition, int i) {
		// Lightness 127 and saturation 7 are the largest values their 7-bit and 3-bit fields hold,
		// so only hue changes down the gradient.
		int lightness = 127;
		int saturation = 7;
		// 64 strips, with hue 63 at the top down to hue 0 at the bottom.
		for (int hue = 63; hue >= 0; hue--) {
			// 16-bit colour index: 6 bits hue, 3 bits saturation, 7 bits lightness
			int index = (hue & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
			EntityCache.buildColorTables(-1174663542);
			int color = CounterHolder.rgbPalette[index];
			EntityCache.buildColorTables(-1504522633);
			// Step k = 63 - hue sits at layoutHeight*k/64, and each step is layoutHeight/64 + 1 in size so
			// rounding leaves no gaps. Example: layoutHeight 100 gives offsets 0, 1, 3, 4 and size 2.
			// 0xff000000 forces full alpha.
			renderContext.fillLayer(x, (-1015179909 * definition.layoutHeight * (63 - hue) >> 6) + y,
					471256771 * definition.layoutWidth, 1 + (definition.layoutHeight * -1015179909 >> 6), 0xff000000 | color, 0);
		}
	}

	public static final void resetClientState(byte i) {
		// Clears the first five shakeEnabled slots, so that array needs at least five entries.
		for (int index = 0; index < 5; index++)
			client.shakeEnabled[index] = false;
		client.pendingCameraX = -1384585581;
		client.cutsceneCameraSteps = 60082559;
		CameraController2.unusedCounter = 0;
		AbstractDataStore.sharedSize = 0;
		ErrorReport.mode = -839033190;
		// The scene update runs only in display mode 3, placing the camera at the region tile's
		// scene base times 512.
		if (VarpBitAccessor.getDisplayMode(-134188917) == 3) {
			Tile2 tile = client.region.getTile(1802367383);
			int scale = 512;
			int x = 512 * (tile.gameSceneBaseX * -304916251);
			int y = scale * (-487893351 * tile.gameSceneBaseY);
			// Integer division: 50 cycles a second give 20, passed on as 0.02f. Any value above 1000
			// gives 0, and 0 throws.
			int msPerFrame = 1000 / RequestQueue.getCycleMillis((short) -10501);
			VarpBitValueResolver.camera.updateScene((float)msPerFrame / 1000.0F, (client.region.getHeightData((byte) -93).heights),
					client.region.getClipping(-1389798149), x, y, -335038984);
		}
		// The remaining steps store the current cycle, camera and view values into timing and
		// camera fields.
		ClientStatics.targetY = 230071985;
		CameraTarget.targetX = 186176885;
		client.tickOffset = -57442537 * client.cycle;
		CameraOrigin.timingBase = 2122986555 * SceneCamera.cameraX;
		ClientTiming.anchorY = -1005432603 * AnimationDefinitions.instanceCount;
		PlatformInfo.counter = -1389785813 * PlayerStateCache.updateGeneration;
		ActionController.nextId = 292679581 * LocFlags.cameraPitch;
		CameraState.cameraBase = 1061171845 * ClientStatics.cameraYaw;
		ClientTiming.anchorX = 1540435123 * client.viewSize;
	}

	public static void setAnimationSpeed(int i, byte b) {
		// Values below 1, including 0 and negatives, fall back to the cursorY value; others are
		// stored from i.
		if (i < 1)
			MapRegionRendererSub1.scaledCursorX = -608064535 * MapRegionRendererSub1.cursorY;
		else
			MapRegionRendererSub1.scaledCursorX = i * -1439445139;
	}

	static final void openInterfaceWidgets(int i, int parentWidth, int parentHeight, boolean bool, byte b) {
		// Lays out interface i's components at the parent size only if ensureLoaded succeeds;
		// otherwise this call does nothing.
		if (CacheLoader.ensureLoaded(i, null, 1932939935)) {
			LoginManager2.updateScrollableComponents(
					ObjectDefinitions.scriptContexts[i].components, -1, parentWidth, parentHeight, bool, (byte) -27);
		}
	}

	public static int getUtf8Length(CharSequence charsequence, int i) {
		int l = charsequence.length();
		int len = 0;
		// Counts UTF-8 bytes per char: 1 up to 127, 2 up to 2047, otherwise 3. Example: "aé€"
		// gives 1 + 2 + 3 = 6, and an empty sequence gives 0.
		for (int index = 0; index < l; index++) {
			char c = charsequence.charAt(index);
			if (c <= 127)
				len++;
			else if (c <= 2047)
				len += 2;
			else
				len += 3;
		}
		return len;
	}
}
