/**
 * Draws a background into a rectangle, either as a tiled sprite built from a texture definition,
 * as a rotated 3D model loaded from an archive, or as a plain fill, and then draws sprites from a
 * set of lights over it. updateEffects must run before drawing: when its state value changes it
 * picks a sprite size and the lights that accept the emitter's origin, then asks those lights to
 * prepare their sprites and loads or drops the model. linkTo pairs two emitters, the interpolate
 * methods move progress, and draw renders both through drawFrame with complementary alpha to
 * crossfade them.
 */
public class ParticleEmitter {
	int spriteSize;
	int spriteId;
	int bottomRowColor;
	/**
	 * Upper bound on the square sprite edge chosen in updateEffects; results below 1 are raised to
	 * 1.
	 */
	static final int MAX_SPRITE_SIZE = 512;
	/**
	 * May be null, in which case sortedLights and anchorLight are null as well and effectCount
	 * stays 0, so no light sprites are drawn.
	 */
	SunLight[] lights;
	/**
	 * Set whenever lights must prepare their sprites; it stays set after an update if any light's
	 * ensureSprite returned false, so the next call retries.
	 */
	boolean dirty;
	int effectCount;
	/**
	 * Last state handed to updateEffects; the size and light selection are recomputed only when
	 * the state differs from it.
	 */
	int cachedState = -560801493;
	SunLight anchorLight;
	/**
	 * Same length as lights, but only the first effectCount entries are valid after an update.
	 */
	SunLight[] sortedLights;
	int originZ;
	Sprite sprite;
	int originY;
	int topRowColor;
	AbstractModel model;
	boolean linked;
	static ArchiveCache archiveCache;
    int modelId;
	int originX;
	/**
	 * Private copy of the model's alpha data, taken right after the model is created and handed
	 * back to the model whenever the tint changes.
	 */
	byte[] colorData;
	RenderLayer renderLayer;
	ParticleEmitter next;
	/**
	 * Crossfade amount; when linked, draw uses it as the alpha of this emitter.
	 */
	int progress;
	/**
	 * Last tint applied in drawModel, so setColorData runs only when the tint changes.
	 */
	int lastFrame;
	int startProgress;

	/**
	 * A negative anchorIndex means no anchor light; otherwise it must index into lights. dirty
	 * starts true so the first update prepares every selected light.
	 */
	public ParticleEmitter(int spriteId, SunLight[] lights, int anchorIndex, int originX, int originY, int originZ, RenderLayer renderLayer, int modelId) {
		dirty = true;
		this.originX = originX * 284152207;
		this.originY = originY * -1032265269;
		this.originZ = originZ * 1445825783;
		this.spriteId = spriteId * -449263289;
		this.lights = lights;
		this.renderLayer = renderLayer;
		if (lights != null) {
			sortedLights = new SunLight[lights.length];
			this.anchorLight = anchorIndex >= 0 ? lights[anchorIndex] : null;
		} else {
			sortedLights = null;
			this.anchorLight = null;
		}
		this.modelId = modelId * -756122007;
	}

	/**
	 * Chooses where the next fade starts: an already linked emitter continues from its own
	 * progress, a fresh one linked to a linked partner starts from a value derived from the
	 * partner's progress, and otherwise it starts from 0.
	 */
	public void linkTo(ParticleEmitter other, int i) {
		if (linked) {
			startProgress = -1732713519 * progress;
		} else if (other != null && other.linked) {
			startProgress = 193883107 - other.progress * -1732713519;
		} else {
			startProgress = 0;
		}
		linked = true;
		next = other;
		progress = 0;
	}

	/**
	 * Linear interpolation from the start value toward the target, with i as the step out of 255;
	 * e.g. start 0, target 200, i 128 gives 128*200/255 = 100 by integer division. The interpolate
	 * methods below use the same formula.
	 */
	public void interpolateProgress(int i, int i_1_, int i_2_) {
		boolean linked = this.linked;
		progress = 587892621 * (-551315147 * startProgress + i * (i_1_ - startProgress * -551315147) / 255);
	}

	public boolean isSet() {
		return linked;
	}

	public void interpolateProgressInt(int i, int i_3_) {
		boolean linked = this.linked;
		progress = 587892621 * (-551315147 * startProgress + i * (i_3_ - startProgress * -551315147) / 255);
	}

	/**
	 * updateEffects calls this on next, which leaves next without a partner of its own, so the
	 * recursion there stops after one level even when two emitters point at each other.
	 */
	public void clearNext(byte i) {
		linked = false;
		next = null;
		progress = 0;
	}

	public boolean isActive(int i) {
		return linked;
	}

	public ParticleEmitter getNext(int i) {
		return next;
	}

	/**
	 * Returns true when any selected light's ensureSprite returned true, here or in the linked
	 * emitter.
	 */
	public boolean updateEffects(RenderContext renderContext, int state, int flags, int extra) {
		if (state != 431809149 * cachedState) {
			cachedState = 560801493 * state;
			int size = ScriptUtils2.highestOneBit(state, -1265969526);
			// The size from ScriptUtils2.highestOneBit is clamped to 1..512.
			if (size > MAX_SPRITE_SIZE) {
				size = MAX_SPRITE_SIZE;
			}
			if (size <= 0) {
				size = 1;
			}
			// A size change drops the sprite so drawFrame rebuilds it at the new size.
			if (size != -1264821973 * spriteSize) {
				spriteSize = 778935683 * size;
				sprite = null;
			}
			if (lights != null) {
				effectCount = 0;
				int[] distances = new int[lights.length];
				// Keeps only the lights whose computeDirection accepts this origin and state,
				// packed at the front of sortedLights with their distances in the same slots of
				// the parallel array.
				for (int i = 0; i < lights.length; i++) {
					SunLight light = lights[i];
					if (light.computeDirection(-1443746449 * originX, originY * 663895011, originZ * -2036009785, 431809149 * cachedState)) {
						distances[effectCount * 1882145481] = light.distance;
						// effectCount is increased first, so the light lands at the old count;
						// e.g. the third accepted light goes to index 2.
						sortedLights[(effectCount += 900626297) * 1882145481 - 1] = light;
					}
				}
				// Sorts the accepted range 0..effectCount-1 together with the distances; with no
				// accepted lights the upper bound is -1.
				ArraySorter.sort(distances, sortedLights, 0, effectCount * 1882145481 - 1, 1196825323);
			}
			dirty = true;
		}
		boolean bool = false;
		if (dirty) {
			dirty = false;
			for (int i = effectCount * 1882145481 - 1; i >= 0; i--) {
				boolean lightChanged = sortedLights[i].ensureSprite(renderContext, anchorLight);
				ParticleEmitter self = this;
				self.dirty |= !lightChanged;
				bool |= lightChanged;
			}
		}
		// The model is kept only when flags is nonzero and the context supports models; otherwise
		// it is dropped and drawFrame takes the sprite or fill path.
		if (flags != 0 && renderContext.supportsModels()) {
			if (model == null && modelId * -1452871207 >= 0) {
				loadModel(renderContext, (short) 12940);
			}
		} else {
			model = null;
		}
		// The check against this stops a self-link from recursing into itself.
		if (next != null && this != next) {
			next.clearNext((byte) -15);
			bool |= next.updateEffects(renderContext, state, flags, 722920139);
		}
		return bool;
	}

	 /**
	  * Builds the model only once its archive group is loaded; until then model stays null and the
	  * next updateEffects call tries again. Any exception is caught and ignored.
	  */
	 void loadModel(RenderContext renderContext, short unused) {
		try {
			boolean archiveLoaded = archiveCache.isGroupLoaded(modelId * -1452871207, (byte) 29);
			if (archiveLoaded) {
				renderContext.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelBuilder builder = ModelBuilder.load(archiveCache, -1452871207 * modelId, 0);
				model = renderContext.createModel(builder, 1099776, 0, 255, 1);
				byte[] data = model.getAlphaData();
				if (data == null) {
					colorData = null;
				} else {
					colorData = new byte[data.length];
					System.arraycopy(data, 0, colorData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}
	}

	public void drawInto(RenderContext renderContext, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, byte unused) {
		drawAt(renderContext, baseYaw, x, y, width, height, pitch, yaw, roll, fillColor, unused);
	}

	/**
	 * Forwards to draw with opaque set and mirror cleared.
	 */
	public void drawAt(RenderContext renderContext, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, byte unused) {
		draw(renderContext, baseYaw, x, y, width, height, pitch, yaw, roll, fillColor, true, false, -1166616766);
	}

	 /**
	  * Runs the same loading steps as loadModel.
	  */
	 void loadModelData(RenderContext renderContext) {
		try {
			boolean archiveLoaded = archiveCache.isGroupLoaded(modelId * -1452871207, (byte) -6);
			if (archiveLoaded) {
				renderContext.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelBuilder builder = ModelBuilder.load(archiveCache, -1452871207 * modelId, 0);
				model = renderContext.createModel(builder, 1099776, 0, 255, 1);
				byte[] data = model.getAlphaData();
				if (data == null) {
					colorData = null;
				} else {
					colorData = new byte[data.length];
					System.arraycopy(data, 0, colorData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}
	}

	 /**
	  * alpha 0 means fully visible: inverseAlpha becomes the alpha byte of sprite colours, fills
	  * and light sprites.
	  */
	 void drawFrame(RenderContext renderContext, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, boolean opaque, boolean mirror, int alpha, int unused) {
		int inverseAlpha = 255 - alpha;
		renderContext.beginDraw();
		if (model == null) {
			renderContext.setClearMode(2, 0);
			// Wraps the combined yaw into 0..16383; e.g. 16000 + 1000 = 17000 becomes 616.
			yaw = baseYaw + yaw & 16383;
			if (-1 != 1288310903 * spriteId && -1264821973 * spriteSize != 0) {
				EntityDefinition2 definition = (EntityDefinition2) Login.definitions.get(spriteId * 1288310903, -1415133141);
				// The sprite is built lazily once the texture source reports it ready, using
				// translucent pixels for translucent definitions; until then only the fill and
				// light sprites appear.
				if (sprite == null && EffectManager.textureSource.isTextureReady(definition.cacheKey * -1673934685, definition.playState == PlayState.TRANSLUCENT ? CameraMode2.twoMode : CameraMode2.oneMode, 0.7F, spriteSize * -1264821973, -1264821973 * spriteSize, false, (byte) -65)) {
					int[] pixels = definition.playState == PlayState.TRANSLUCENT ? EffectManager.textureSource.getTranslucentPixels(-1673934685 * definition.cacheKey, 0.7F, spriteSize * -1264821973, spriteSize * -1264821973, false, -111312123) : EffectManager.textureSource.getOpaquePixels(definition.cacheKey * -1673934685, 0.7F, spriteSize * -1264821973, -1264821973 * spriteSize, false, -941205242);
					// The first and last pixels are kept as the colours used to fill above and
					// below a single row.
					topRowColor = pixels[0] * 92736969;
					bottomRowColor = -234681175 * pixels[pixels.length - 1];
					sprite = renderContext.createSprite(pixels, 0, 197768459 * definition.orientation, definition.orientation * 197768459, definition.orientation * 197768459, -822871467);
				}
				// Blending is off only when this frame is fully opaque and the definition is not
				// translucent; when blending on an opaque frame the background is filled first.
				int blend = 255 == inverseAlpha ? definition.playState == PlayState.TRANSLUCENT ? 1 : 0 : 1;
				if (1 == blend && opaque) {
					renderContext.fillRectangle(x, y, width, height, fillColor, 0);
				}
				if (sprite != null) {
					// Vertical offset from pitch; e.g. pitch 1024 with height 256 gives -64.
					int offsetY = pitch * height / -4096;
					int offsetX;
					// Wrap the horizontal offset into the range of one tile
					for (offsetX = yaw * height / 4096 + (width - height) / 2; offsetX > height; offsetX -= height) {
					}
					// Together with the loop above this leaves offsetX in 0..height; e.g. yaw
					// 4096, height 200, width 600 gives 400, which drops to 200 and stops there.
					for (; offsetX < 0; offsetX += height) {
					}
					if (RenderLayer.SINGLE_ROW == renderLayer) {
						// The row starts one tile left of offsetX so the left edge is covered too.
						for (int i = offsetX - height; i < width; i += height) {
							sprite.drawScaled(i + x, offsetY + y, height, height, 0, inverseAlpha << 24 | 16777215, blend);
						}
						// Fill above and below the row with the edge colours when they are not fully transparent
						if ((topRowColor * 849648761 & ~16777215) != 0) {
							renderContext.fillArea(0, 0, width, 1 + (offsetY + y), 849648761 * topRowColor, (byte) 0);
						}
						if ((-1478469735 * bottomRowColor & ~16777215) != 0) {
							renderContext.fillArea(0, y + offsetY + height, width, height - (height + (y + offsetY)), bottomRowColor * -1478469735, (byte) 3);
						}
					} else {
						// Outside single-row mode the vertical offset is wrapped as well and tiles
						// are drawn as a grid.
						for (; offsetY > height; offsetY -= height) {
						}
						for (; offsetY < 0; offsetY += height) {
						}
						for (int x2 = offsetX - height; x2 < width; x2 += height) {
							for (int y2 = offsetY - height; y2 < height; y2 += height) {
								sprite.drawScaled(x2 + x, y2 + y, height, height, 0, inverseAlpha << 24 | 16777215, blend);
							}
						}
					}
				}
			} else {
				// Without a sprite id or a nonzero size the area is just filled with fillColor at
				// this frame's alpha.
				renderContext.fillRectangle(x, y, width, height, inverseAlpha << 24 | fillColor, opaque ? 0 : 1);
			}
		} else if (mirror) {
			// In mirror mode the entries at 2, 6, 10 and 14 take the values at 3, 7, 11 and 15 for
			// the model draw, and savedMatrix is set again afterwards.
			Matrix4 matrix = renderContext.getProjection();
			Matrix4 savedMatrix = renderContext.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderContext.setProjection(matrix);
			drawModel(renderContext, pitch, yaw, roll, alpha, 1262382763);
			renderContext.setProjection(savedMatrix);
		} else {
			if (opaque) {
				renderContext.setClearMode(3, fillColor);
			}
			drawModel(renderContext, pitch, yaw, roll, alpha, 1262382763);
		}
		// Light sprites are drawn on every path, last to first, after the background and with the
		// same alpha.
		for (int i = 1882145481 * effectCount - 1; i >= 0; i--) {
			sortedLights[i].drawSprite(renderContext, x, y, width, height, pitch, yaw, originX * -1443746449, originY * 663895011, originZ * -2036009785, inverseAlpha);
		}
		renderContext.setClearMode(2, 0);
		renderContext.endDraw();
	}

	public boolean isEnabled() {
		return linked;
	}

	public static void setEnabledFlag(boolean enabled, byte unused) {
		RenderOptions.enabled = enabled;
	}

	public static void initEffectTypes() {
		SunLight.resetCaches();
	}

	 /**
	  * Builds the rotation in yaw, pitch, roll order, each angle negated and wrapped to 0..16383
	  * before conversion, and restores the previous transform afterwards.
	  */
	 void drawModel(RenderContext renderContext, int rotationX, int rotationY, int rotationZ, int tint, int unused) {
		Matrix saved = renderContext.getTransform();
		Matrix rotation = new Matrix();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotate(0.0F, -1.0F, 0.0F, TrigTables.toRadians(-rotationY & 16383));
		rotation.rotate(-1.0F, 0.0F, 0.0F, TrigTables.toRadians(-rotationX & 16383));
		rotation.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(-rotationZ & 16383));
		renderContext.setTransform(rotation);
		Matrix identity = new Matrix();
		if (tint != -1459603641 * lastFrame) {
			// The tint is cast to a byte here, so 200 is passed as -56.
			model.setColorData((byte) tint, colorData);
			lastFrame = tint * -1490402697;
		}
		model.setAnimation(identity, null, 0);
		renderContext.setTransform(saved);
	}

	/**
	 * True for ids from FIRST to LAST inclusive or equal to EXTRA.
	 */
	public static boolean isSpecialId(int id, int unused) {
		if (id >= ColourTable.FIRST.type * 1048069175 && id <= ColourTable.LAST.type * 1048069175 || ColourTable.EXTRA.type * 1048069175 == id) {
			return true;
		}
		return false;
	}

	public static void initEffectTypesAlt() {
		SunLight.resetCaches();
	}

	 void loadSprite(RenderContext renderContext) {
		try {
			boolean archiveLoaded = archiveCache.isGroupLoaded(modelId * -1452871207, (byte) -14);
			if (archiveLoaded) {
				renderContext.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelBuilder builder = ModelBuilder.load(archiveCache, -1452871207 * modelId, 0);
				model = renderContext.createModel(builder, 1099776, 0, 255, 1);
				byte[] data = model.getAlphaData();
				if (data == null) {
					colorData = null;
				} else {
					colorData = new byte[data.length];
					System.arraycopy(data, 0, colorData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same reset as clearNext.
	 */
	public void clearState() {
		linked = false;
		next = null;
		progress = 0;
	}

	public void clearLinks() {
		linked = false;
		next = null;
		progress = 0;
	}

	public void interpolateProgressA(int i, int i_31_) {
		boolean linked = this.linked;
		progress = 587892621 * (-551315147 * startProgress + i * (i_31_ - startProgress * -551315147) / 255);
	}

	public void interpolateProgressB(int i, int i_32_) {
		boolean linked = this.linked;
		progress = 587892621 * (-551315147 * startProgress + i * (i_32_ - startProgress * -551315147) / 255);
	}

	public boolean isBusy() {
		return linked;
	}

	 void loadArchive(RenderContext renderContext) {
		try {
			boolean archiveLoaded = archiveCache.isGroupLoaded(modelId * -1452871207, (byte) -82);
			if (archiveLoaded) {
				renderContext.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelBuilder builder = ModelBuilder.load(archiveCache, -1452871207 * modelId, 0);
				model = renderContext.createModel(builder, 1099776, 0, 255, 1);
				byte[] data = model.getAlphaData();
				if (data == null) {
					colorData = null;
				} else {
					colorData = new byte[data.length];
					System.arraycopy(data, 0, colorData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean isLive() {
		return linked;
	}

	public void resetLinks() {
		linked = false;
		next = null;
		progress = 0;
	}

	public boolean isOn() {
		return linked;
	}

	/**
	 * Alpha comes from progress only while linked; otherwise it is 0.
	 */
	public void draw(RenderContext renderContext, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, boolean opaque, boolean mirror, int unused) {
		int alpha = 0;
		if (linked) {
			alpha = progress * 1392644933;
		}
		if (next != null) {
			// Crossfade with the linked emitter, drawing the pair in hash code order
			ParticleEmitter first = this;
			ParticleEmitter second = next;
			// The lower hash code is drawn first with the opaque flag and the other on top without
			// it; on a swap alpha is inverted so each emitter keeps its own share, e.g. progress
			// 64 gives this emitter opacity 191 and the partner 64.
			if (first.hashCode() > second.hashCode()) {
				first = next;
				second = this;
				alpha = 255 - alpha;
			}
			first.drawFrame(renderContext, baseYaw, x, y, width, height, pitch, yaw, roll, fillColor, opaque, mirror, alpha, -2073592541);
			second.drawFrame(renderContext, baseYaw, x, y, width, height, pitch, yaw, roll, fillColor, false, mirror, 255 - alpha, -2073592541);
		} else {
			// With no sprite id the area gets a fully opaque fill first.
			if (-1 == spriteId * 1288310903) {
				renderContext.fillRectangle(x, y, width, height, 0xff000000 | fillColor, 0);
			}
			drawFrame(renderContext, baseYaw, x, y, width, height, pitch, yaw, roll, fillColor, opaque, mirror, alpha, -2073592541);
		}
	}
}
