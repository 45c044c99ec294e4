/**
 * Holds a grid of per-cell keyframes and blends the renderer's lighting, fog, direction and
 * texture state from one keyframe to the next over clock time. Each update picks the keyframe for
 * the player's or camera's cell and may layer overlay modifiers onto a reusable copy. It hands the
 * result to applyTarget, which starts a timed transition only when the target differs from the
 * current one. advanceTransition then moves currentTile from transitionFrom toward transitionTo,
 * and the render and apply methods push currentTile's values into the RenderContext. Blend states,
 * particle emitters and texture sources are loaded on demand and kept in three small LRU caches,
 * and markDirty makes the next target switch instant.
 */
public class TileRenderer {

    /**
     * Receives every brightness, light, fog, direction, override and texture call, and loads blend
     * states and texture sources on cache misses.
     */
    RenderContext renderContext;

    /**
     * Indexed as [x][z] by cell; a null cell is read as defaultTile by getActiveTile, and the
     * reset methods fill every cell with that shared defaultTile instance.
     */
    AnimationKeyframe[][] tiles;

    /**
     * Read only after multiplying by a fixed constant, and used as the transition duration handed
     * to applyTarget when no overlay is set.
     */
    static int defaultTileIndex = 217379203;

    /**
     * When non-null, each update applies these modifiers to a copy of the cell keyframe instead of
     * targeting the cell keyframe directly.
     */
    ParticleState overlayState;

    /**
     * Scratch keyframe reused on every overlay update; setRegionOverlay creates it, and the update
     * methods use it without a null check whenever overlayState is non-null.
     */
    AnimationKeyframe overlayTile;

    AnimationKeyframe defaultTile;

    /**
     * The blended keyframe that every render and apply method reads; it changes only through
     * interpolation, a finished transition or copyFrom.
     */
    AnimationKeyframe currentTile;

    /**
     * Snapshot of currentTile taken when a timed transition starts; interpolation always runs from
     * here rather than from the moving currentTile.
     */
    AnimationKeyframe transitionFrom;

    /**
     * Copy of the latest target; applyTarget compares against it to decide whether a new
     * transition must start.
     */
    AnimationKeyframe transitionTo;

    /**
     * Read as transitionDuration * 2019833331; a read value of zero skips the start snapshot so
     * the next step copies the target straight into currentTile.
     */
    int transitionDuration = 0;

    /**
     * Remaining transition time, read as transitionTimer * -528576125; each advance step does
     * nothing while the read value is negative and otherwise subtracts the elapsed time.
     */
    int transitionTimer;

    /**
     * Clock time of the last step, stored through one multiplier and read back through another, so
     * each step measures only the time since the previous one.
     */
    long transitionStart;

    ArchiveCache archiveCache;

    /**
     * The constructor loads skyBlendState only when this value, read through its multiplier, is
     * not -1.
     */
    public static int skyTextureId = -846874187;

    /**
     * Static, so every instance's sky rendering shares it, and each constructor run that finds a
     * sky texture id replaces it.
     */
    static BlendState skyBlendState;

    static ParticleEmitter skyEmitter;

    /**
     * Set by markDirty and cleared by the next applyTarget, which then forces a zero duration so
     * the new target takes effect at once.
     */
    boolean dirty;

    /**
     * Light position handed to setLight after truncating to int and shifting left by 2, so the
     * starting (-50, -60, -50) becomes (-200, -240, -200).
     */
    Vector3 offset;

    /**
     * Capacity 8, keyed by blend-state id; see getTexture.
     */
    LruCache blendStateCache;

    /**
     * Capacity 9, keyed by the packed 64-bit value built in getCachedObject.
     */
    LruCache emitterCache;

    /**
     * Capacity 9, keyed by archive id; only sources built from a 256 by 16 surface are stored
     * here.
     */
    LruCache modelCache;

    /**
     * When true, applyTileTextures takes ids and weights from textureIds and textureWeights
     * instead of from currentTile.
     */
    boolean hasTextures;

    /**
     * Three texture slots; -1 marks an empty slot, which is passed on as a null texture.
     */
    int[] textureIds;

    float[] textureWeights;

    /**
     * When true, applyTileLighting sends the five override values instead of currentTile's tint,
     * scale and size.
     */
    boolean useOverride;

    float overrideA;

    float overrideB;

    float overrideC;

    float overrideD;

    float overrideE;

    /**
     * Caches are built before the sky texture load because getTexture reads blendStateCache, and
     * the four keyframes exist before markDirty so the first applyTarget can copy into them.
     */
    public TileRenderer(RenderContext renderContext, ArchiveCache archiveCache, int width, int height) {
        transitionTimer = 1079900885;
        transitionStart = 0L;
        dirty = false;
        offset = new Vector3(-50.0F, -60.0F, -50.0F);
        blendStateCache = new LruCache(8);
        emitterCache = new LruCache(9);
        modelCache = new LruCache(9);
        hasTextures = false;
        textureIds = new int[]{-1, -1, -1};
        textureWeights = new float[]{0.0F, 0.0F, 0.0F};
        useOverride = false;
        this.renderContext = renderContext;
        this.archiveCache = archiveCache;
        tiles = new AnimationKeyframe[width][height];
        // Only the blend state is loaded here; skyEmitter is always reset to null regardless of
        // the sky id.
        if(670421859 * skyTextureId != -1) {
            skyBlendState = this.getTexture(670421859 * skyTextureId, -1384898043);
        }

        skyEmitter = null;
        defaultTile = new AnimationKeyframe();
        currentTile = new AnimationKeyframe();
        transitionFrom = new AnimationKeyframe();
        transitionTo = new AnimationKeyframe();
        // Marking dirty makes the first applyTarget use zero duration, so currentTile jumps to the
        // first target instead of blending from a fresh keyframe.
        markDirty(-684240475);
        clearTextureSlots((byte) 43);
        resetLighting(-1937360178);
    }

    /**
     * Looks up an emitter by four 16-bit values and creates one from two static sources on a miss.
     * Only the low 16 bits of each argument reach the key, so for first=1, second=2, third=3,
     * fourth=4 the key is 0x0002000300040001, and values that differ only above bit 15 share one
     * cache entry.
     */
    ParticleEmitter getCachedObject(int first, int second, int third, int fourth, int unused) {
        // Packs the four 16-bit values into one cache key
        long key = ((long) second & 65535L) << 48 | ((long) third & 65535L) << 32 | ((long) fourth & 65535L) << 16 | (long) first & 65535L;
        ParticleEmitter emitter = (ParticleEmitter) emitterCache.get(key);
        // A miss builds the emitter and stores it under the same packed key, so later calls with
        // equal low bits return this instance.
        if(emitter == null) {
            emitter = InterfaceInformationHandler.createParticleEmitter(first, second, third, fourth, VarpBitAccessorSub1.sourceA, ResourceHolderB.sourceB, -1317331438);
            emitterCache.put(emitter, key);
        }

        return emitter;
    }

    /**
     * Returns the cached blend state for id or, on a miss, loads it from renderContext and stores
     * it under that id before returning it.
     */
    BlendState getTexture(int id, int unused) {
        BlendState blendState = (BlendState) blendStateCache.get(id);
        if(blendState != null) {
            return blendState;
        } else {
            blendState = renderContext.loadBlendState(id);
            blendStateCache.put(blendState, id);
            return blendState;
        }
    }

    /**
     * Builds a texture source from the archive surface with this id and caches it; the lookup is
     * retried on every call until it succeeds.
     */
    TextureSource getModel(int id, byte unused) {
        TextureSource model = (TextureSource) modelCache.get(id);
        if(model != null) {
            return model;
        } else {
            SurfaceRenderer surface = ArchiveLookup.lookup(archiveCache, id);
            // Only a surface exactly 256 wide and 16 high is accepted; a missing surface or any
            // other size returns null and caches nothing.
            if(surface != null && surface.getBufferWidth() == 256 && surface.getBufferHeight() == 16) {
                int[] pixels = surface.getRowBuffer(false);
                model = renderContext.createModel(pixels);
                // A null model from createModel is returned but not cached, so the next call
                // rebuilds it.
                if(model != null) {
                    modelCache.put(model, id);
                }

                return model;
            } else {
                return model;
            }
        }
    }

    /**
     * Chooses the cell whose keyframe drives the scene: the local player's cell in one group of
     * game states, and otherwise a cell taken from camera and other global values. A null cell
     * yields defaultTile, so the result is never null.
     */
    AnimationKeyframe getActiveTile(Region region, int unused) {
        Object object = null;
        int tileX = -1;
        int tileY = -1;
        // In this branch the player's first walking-queue position picks the cell; in the else
        // branch two global values, each read through a multiplier and shifted right by 12, pick
        // it.
        if(!CanUseChecker.canUse(-1805158297 * client.gameState, 1283821961) && !TileCoordinate.isCertainTier(-1805158297 * client.gameState, 1681228001)) {
            if(ScriptTable.localPlayer != null) {
                // Shifting right by 3 groups eight coordinate units per cell, so x = 100 gives
                // cell 12.
                tileX = ScriptTable.localPlayer.walkingQueueX[0] >> 3;
                tileY = ScriptTable.localPlayer.walkingQueueY[0] >> 3;
            }

            // Falls back to the region centre when the player is outside it
            if(tileX < 0 || tileX >= region.getExtentX(1687303933) >> 3 || tileY < 0 || tileY >= region.getSizeY(2125361139) >> 3) {
                // Shifting the extent right by 4 gives half the cell count, so an extent of 128
                // gives cells 0 to 15 and a fallback cell of 8.
                tileX = region.getExtentX(1811550615) >> 4;
                tileY = region.getSizeY(2139484285) >> 4;
            }
        } else {
            tileX = 874104703 * SceneCamera.cameraX >> 12;
            tileY = -1414455579 * PlayerStateCache.updateGeneration >> 12;
        }

        AnimationKeyframe tile = tiles[tileX][tileY];
        if(tile == null) {
            tile = defaultTile;
        }

        return tile;
    }

    /**
     * Same result as getCurrentTile.
     */
    public AnimationKeyframe getKeyframe(byte unused) {
        return getCurrentTile(unused);
    }

    /**
     * Same steps as updateWithRegion.
     */
    public void apply(Region region, int unused) {
        updateWithRegion(region, unused);
    }

    public AnimationKeyframe getCurrentTile(byte unused) {
        return currentTile;
    }

    /**
     * Stores the overlay and retargets at once with the given duration instead of waiting for the
     * next update. A non-null state targets the cell keyframe plus the overlay modifiers, held in
     * the reused overlayTile; a null state targets the plain cell keyframe and drops overlayTile.
     */
    public void setRegionOverlay(Region region, ParticleState state, int duration, byte unused) {
        overlayState = state;
        AnimationKeyframe tile = getActiveTile(region, -1306547527);
        if(overlayState != null) {
            if(overlayTile == null) {
                overlayTile = new AnimationKeyframe();
            }

            // The cell keyframe is copied first so applyModifiers changes only overlayTile, never
            // the shared grid entry or defaultTile.
            overlayTile.copyFrom(tile, -1983463090);
            overlayTile.applyModifiers(this, overlayState, (byte) -111);
            applyTarget(overlayTile, duration, (short) 26474);
        } else {
            applyTarget(tile, duration, (short) 26770);
            overlayTile = null;
        }

    }

    /**
     * Same steps as setRegionOverlay with the same arguments.
     */
    public void applyAnimation(Region region, ParticleState state, int duration, byte unused) {
        setRegionOverlay(region, state, duration, unused);
    }

    public ParticleState getTransitionTarget(byte unused) {
        return overlayState;
    }

    /**
     * Every cell ends up referring to the one defaultTile object rather than to separate copies.
     */
    public void resetTiles(byte unused) {
        for(int x = 0; x < tiles.length; ++x) {
            for(int z = 0; z < tiles[x].length; ++z) {
                tiles[x][z] = defaultTile;
            }
        }

    }

    public void clearAllCaches(int unused) {
        blendStateCache.clear(-241708605);
        emitterCache.clear(-969525940);
        modelCache.clear(193365916);
    }

    /**
     * Stores the reference as given, so later changes to that keyframe show in getActiveTile;
     * indices outside the grid throw ArrayIndexOutOfBoundsException.
     */
    public void setTile(int x, int z, AnimationKeyframe tile, int unused) {
        tiles[x][z] = tile;
    }

    /**
     * One frame of update for brightness, light, blend state and fog: pick the target, advance the
     * transition, then push the blended values. The duration comes from the overlay's getTagAlt
     * when an overlay is set, otherwise from defaultTileIndex.
     */
    public void updateWithRegion(Region region, int unused) {
        AnimationKeyframe tile = getActiveTile(region, -1586071149);
        if(overlayState != null) {
            overlayTile.copyFrom(tile, -1983463090);
            overlayTile.applyModifiers(this, overlayState, (byte) -15);
            applyTarget(overlayTile, overlayState.getTagAlt(-856386177), (short) 16516);
        } else {
            applyTarget(tile, defaultTileIndex * 407765291, (short) 28243);
        }

        advanceTransition(-1841865581);
        renderCurrentTile((byte) 1);
        renderTileModel(2025388477);
    }

    /**
     * Starts a transition only when target differs from transitionTo, so calling it every frame
     * with the same target leaves a running blend untouched. The target is copied, so later edits
     * to the caller's keyframe, such as the reused overlayTile, do not reach the transition.
     */
    void applyTarget(AnimationKeyframe target, int duration, short unused) {
        if(dirty) {
            dirty = false;
            // A pending dirty flag discards the requested duration, so the switch completes on the
            // next advance step.
            duration = 0;
        }

        if(!transitionTo.isSameAs(target, -715775601)) {
            transitionTo.copyFrom(target, -1983463090);
            transitionStart = Clock.now(-347608444) * 3484275687230007355L;
            // Timer and duration both start from duration; for a duration of 0 the next advance
            // finds no time left and copies transitionTo into currentTile.
            transitionDuration = (transitionTimer = duration * -1079900885) * 23611953;
            if(2019833331 * transitionDuration != 0) {
                // The snapshot is taken only for a timed transition, so interpolation starts from
                // what is on screen at this moment.
                transitionFrom.copyFrom(currentTile, -1983463090);
                if(currentTile.emitter != null) {
                    // An active emitter is replaced on both currentTile and transitionFrom by its
                    // next one before linking, so the two stay on the same emitter.
                    if(currentTile.emitter.isActive(682232789)) {
                        currentTile.emitter = transitionFrom.emitter = currentTile.emitter.getNext(16711680);
                    }

                    // Links the old emitter to the target's emitter only when they differ;
                    // clearNext removes that link when the transition ends.
                    if(currentTile.emitter != null && transitionTo.emitter != currentTile.emitter) {
                        currentTile.emitter.linkTo(transitionTo.emitter, 340619501);
                    }
                }
            }
        }
    }

    /**
     * Same steps as updateWithRegionAndFade.
     */
    public void update(Region region, int unused) {
        updateWithRegionAndFade(region, unused);
    }

    /**
     * Frame update for direction, lighting override and textures: picks and applies the target
     * exactly like updateWithRegion, then pushes the blended direction, override values and
     * texture slots instead of brightness, light and fog.
     */
    public void updateWithRegionAndFade(Region region, int unused) {
        AnimationKeyframe tile = getActiveTile(region, -1543162000);
        if(overlayState != null) {
            overlayTile.copyFrom(tile, -1983463090);
            overlayTile.applyModifiers(this, overlayState, (byte) -53);
            applyTarget(overlayTile, overlayState.getTagAlt(-488312045), (short) 21350);
        } else {
            applyTarget(tile, defaultTileIndex * 407765291, (short) 22722);
        }

        advanceTransition(-141292106);
        applyTileTransform(1465878249);
        applyTileLighting(-897626001);
        applyTileTextures(-1663895681);
    }

    /**
     * Copies only the transition state, so this renderer continues other's blend from the same
     * point in time; tiles, overlay, offset, caches and texture slots stay as they were.
     */
    public void copyFrom(TileRenderer other, int unused) {
        currentTile.copyFrom(other.currentTile, -1983463090);
        transitionFrom.copyFrom(other.transitionFrom, -1983463090);
        transitionTo.copyFrom(other.transitionTo, -1983463090);
        transitionStart = other.transitionStart * 1L;
        transitionDuration = other.transitionDuration * 1;
        transitionTimer = other.transitionTimer * 1;
    }

    /**
     * Same steps as advanceTransition.
     */
    void advanceTransitionStep() {
        if(transitionTimer * -528576125 >= 0) {
            long now = Clock.now(2099993079);
            // Subtracts the elapsed time from the encoded timer
            transitionTimer = (int) (transitionTimer - -1079900885L * (now - -1191258281347469069L * transitionStart));
            if(transitionTimer * -528576125 > 0) {
                // Progress is the elapsed share of the duration: with a duration of 1000 and 250
                // left, (1000 - 250) / 1000 = 0.75.
                float progress = (float) (2019833331 * transitionDuration - transitionTimer * -528576125) / (float) (transitionDuration * 2019833331);
                currentTile.interpolate(renderContext, transitionFrom, transitionTo, progress, -2078079180);
            } else {
                // Once no time is left, currentTile takes the exact target values instead of a
                // value interpolated near 1.0.
                currentTile.copyFrom(transitionTo, -1983463090);
                if(currentTile.emitter != null) {
                    currentTile.emitter.clearNext((byte) -58);
                }

                // Sets the timer to the same value the constructor assigns.
                transitionTimer = 1079900885;
            }

            // Recording the step time here makes the next call subtract only the time since this
            // step, not since the transition began.
            transitionStart = now * 3484275687230007355L;
        }

    }

    /**
     * Moves currentTile toward transitionTo by the clock time since the previous step, and
     * finishes the transition when the remaining time reaches zero or below.
     */
    void advanceTransition(int unused) {
        if(transitionTimer * -528576125 >= 0) {
            long now = Clock.now(1716688182);
            // Subtracts the elapsed time from the encoded timer
            transitionTimer = (int) (transitionTimer - -1079900885L * (now - -1191258281347469069L * transitionStart));
            if(transitionTimer * -528576125 > 0) {
                // With a duration of 400 and 100 left, progress is (400 - 100) / 400 = 0.75.
                float progress = (float) (2019833331 * transitionDuration - transitionTimer * -528576125) / (float) (transitionDuration * 2019833331);
                currentTile.interpolate(renderContext, transitionFrom, transitionTo, progress, -1469970654);
            } else {
                currentTile.copyFrom(transitionTo, -1983463090);
                if(currentTile.emitter != null) {
                    // The emitter link made in applyTarget is removed once the target is reached.
                    currentTile.emitter.clearNext((byte) -35);
                }

                transitionTimer = 1079900885;
            }

            transitionStart = now * 3484275687230007355L;
        }

    }

    /**
     * Same as resetTiles.
     */
    public void clearGridTiles() {
        for(int x = 0; x < tiles.length; ++x) {
            for(int z = 0; z < tiles[x].length; ++z) {
                tiles[x][z] = defaultTile;
            }
        }

    }

    /**
     * Moves the light offset to the cell's light direction and reapplies lighting. A null cell
     * leaves the offset unchanged, but lighting is still reapplied.
     */
    public void removeTileAt(int x, int z) {
        AnimationKeyframe tile = tiles[x][z];
        if(tile != null) {
            offset.set(tile.direction);
        }

        renderCurrentTile((byte) 1);
    }

    /**
     * Brightness is (0.1 * preference + 0.7 + region brightness) * tile brightness, so a
     * preference of 3, region brightness 0 and tile brightness 1.0 give 1.0. The light position is
     * offset truncated to int and shifted left by 2.
     */
    void renderCurrentTile(byte unused) {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(710139380) + 0.7F + client.region.getBrightness(1958335070)) * currentTile.brightness);
        renderContext.setLight(-807462635 * currentTile.colour, currentTile.rotation, currentTile.opacity, (int) offset.x << 2, (int) offset.y << 2, (int) offset.z << 2);
        renderContext.setBlendState(currentTile.blendState);
    }

    /**
     * Same brightness formula and shift as renderCurrentTile, but with values from the arguments
     * and the blend state fetched through the getTexture cache.
     */
    public void renderWithParams(float brightness, float intensity, float spread, int colour, int x, int y, int z, int textureId, int unused) {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(1134520186) + 0.7F + client.region.getBrightness(1958335070)) * brightness);
        renderContext.setLight(colour, intensity, spread, x << 2, y << 2, z << 2);
        renderContext.setBlendState(getTexture(textureId, -81397423));
    }

    /**
     * Sets fog from currentTile; the range is ((read offset + 256) << 2), since + binds tighter
     * than <<, so a read offset of 0 gives 1024.
     */
    public void renderTileModel(int unused) {
        int extra = 0;
        int range = (currentTile.offset * 2023809159 + 256 << 2) + extra;
        // When the fog preference is not 1, -1 is passed instead of the computed range.
        renderContext.setFog(currentTile.ambientColour * -844707679, ObjectKind.preferences.fog.getValue((byte) -90) == 1?range:-1, 0);
    }

    /**
     * Uses fixed sky values in place of currentTile: brightness factor 1.1523438, white light at
     * (-200, -240, -200), a fixed fog colour with range -1, and the shared skyBlendState.
     */
    public void renderSky(int unused) {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(1856690669) + 0.7F + client.region.getBrightness(1958335070)) * 1.1523438F);
        renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        renderContext.setFog(13156520, -1, 0);
        renderContext.setBlendState(skyBlendState);
    }

    void applyTileTransform(int unused) {
        // Sends currentTile's direction, so this only changes once advanceTransition has run.
        renderContext.setDirection(currentTile.direction.x, currentTile.direction.y, currentTile.direction.z, 522931092);
    }

    /**
     * Nothing is sent until renderContext reports ready, so values blended earlier take effect
     * only on a later call.
     */
    void applyTileLighting(int unused) {
        if(renderContext.isReady()) {
            if(useOverride) {
                renderContext.setOverride(overrideA, overrideB, overrideC, overrideD, overrideE);
            } else {
                renderContext.setOverride(currentTile.tintR, currentTile.tintG, currentTile.tintB, currentTile.scale, currentTile.size);
            }

        }
    }

    /**
     * Sets useOverride to false and the five values to 1, 0, 1, 0, 1; those values are only sent
     * once useOverride becomes true.
     */
    void resetLighting(int unused) {
        useOverride = false;
        overrideA = 1.0F;
        overrideB = 0.0F;
        overrideC = 1.0F;
        overrideD = 0.0F;
        overrideE = 1.0F;
    }

    /**
     * Sends three texture slots with their weights; a slot id of -1 or below, or a failed
     * getModel, sends null for that slot but still passes its weight.
     */
    void applyTileTextures(int unused) {
        if (this.renderContext.canRenderTextures()) {
            TextureSource texture0 = null;
            TextureSource texture1 = null;
            TextureSource texture2 = null;
            // Explicit slots take precedence; otherwise currentTile's weightIndices and weights,
            // which follow the transition, are used.
            if (this.hasTextures) {
                if (this.textureIds[0] > -1) {
                    texture0 = this.getModel(this.textureIds[0], (byte) -99);
                }

                if (this.textureIds[1] > -1) {
                    texture1 = this.getModel(this.textureIds[1], (byte) -26);
                }

                if (this.textureIds[2] > -1) {
                    texture2 = this.getModel(this.textureIds[2], (byte) -105);
                }

                this.renderContext.setTextures(texture0, this.textureWeights[0], texture1, this.textureWeights[1], texture2, this.textureWeights[2]);
            } else {
                if (this.currentTile.weightIndices[0] > -1) {
                    texture0 = this.getModel(this.currentTile.weightIndices[0], (byte) -62);
                }

                if (this.currentTile.weightIndices[1] > -1) {
                    texture1 = this.getModel(this.currentTile.weightIndices[1], (byte) -88);
                }

                if (this.currentTile.weightIndices[2] > -1) {
                    texture2 = this.getModel(this.currentTile.weightIndices[2], (byte) -80);
                }

                this.renderContext.setTextures(texture0, this.currentTile.weights[0], texture1, this.currentTile.weights[1], texture2, this.currentTile.weights[2]);
            }
        }

    }

    /**
     * Returns to currentTile-driven texturing with all three slots empty and weighted 0.
     */
    void clearTextureSlots(byte unused) {
        hasTextures = false;
        textureIds[0] = textureIds[1] = textureIds[2] = -1;
        textureWeights[0] = textureWeights[1] = textureWeights[2] = 0.0F;
    }

    /**
     * Takes effect at the next applyTarget, which then switches without blending.
     */
    public void markDirty(int unused) {
        dirty = true;
    }

    public void invalidate(int unused) {
        markDirty(unused);
    }

    public void flush(int unused) {
        markDirty(unused);
    }

    public void refresh(int unused) {
        markDirty(unused);
    }

    /**
     * Reads the int at the int stack pointer after decrementing it, stores that value through a
     * multiplier into rotationStep, then passes the definition to markWidgetVisible.
     */
    static final void setInterfaceValue(ObjectDefinitions definition, ScriptContext context, ScriptState state, int unused) {
        definition.rotationStep = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] * -979064081;
        WidgetActionSender.markWidgetVisible(definition, (byte) 118);
    }

    /**
     * Passes the whole index range 0 to keys.length - 1; an empty array gives the range 0 to -1.
     */
    public static void sortLongs(long[] keys, int[] values, int unused) {
        SoundPlayer.sortByKey(keys, values, 0, keys.length - 1, (byte) -101);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCacheEntries() {
        blendStateCache.clear(24161728);
        emitterCache.clear(473882743);
        modelCache.clear(1048194825);
    }

    /**
     * Same steps as removeTileAt; level plays no part in the result.
     */
    public void removeTileObject(int x, int z, int level) {
        AnimationKeyframe keyframe = this.tiles[x][z];
        if (keyframe != null) {
            this.offset.set(keyframe.direction);
        }

        this.renderCurrentTile((byte) 1);
    }

    /**
     * Same as applyTileTransform.
     */
    void applyCurrentTransform() {
        this.renderContext.setDirection(this.currentTile.direction.x, this.currentTile.direction.y, this.currentTile.direction.z, 522931092);
    }

    /**
     * Same as renderCurrentTile.
     */
    void renderCurrentTileAlt() {
        this.renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(-180148427) + 0.7F + client.region.getBrightness(1958335070)) * this.currentTile.brightness);
        renderContext.setLight(-807462635 * currentTile.colour, currentTile.rotation, currentTile.opacity, (int) offset.x << 2, (int) offset.y << 2, (int) offset.z << 2);
        renderContext.setBlendState(currentTile.blendState);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCacheSlots() {
        blendStateCache.clear(1365309646);
        emitterCache.clear(-276816311);
        modelCache.clear(1504027367);
    }

    /**
     * Same steps as advanceTransition.
     */
    void advanceTransitionTimer() {
        if (this.transitionTimer * -528576125 >= 0) {
            long time = Clock.now(669137610);
            // Subtracts the elapsed time from the encoded timer
            this.transitionTimer = (int) (this.transitionTimer - -1079900885L * (time - -1191258281347469069L * this.transitionStart));

            if (this.transitionTimer * -528576125 > 0) {
                float progress = (float) (2019833331 * this.transitionDuration - this.transitionTimer * -528576125) / (float) (this.transitionDuration * 2019833331);
                this.currentTile.interpolate(this.renderContext, this.transitionFrom, this.transitionTo, progress, -1535830550);
            } else {
                this.currentTile.copyFrom(this.transitionTo, -1983463090);
                if (this.currentTile.emitter != null) {
                    this.currentTile.emitter.clearNext((byte) -8);
                }

                this.transitionTimer = 1079900885;
            }

            this.transitionStart = time * 3484275687230007355L;
        }
    }

    /**
     * Same as resetTiles.
     */
    public void clearGridCells() {
        for (int x = 0; x < this.tiles.length; x++) {
            for (int z = 0; z < this.tiles[x].length; z++) {
                this.tiles[x][z] = this.defaultTile;
            }
        }
    }

    /**
     * Same as resetTiles.
     */
    public void resetGridCells() {
        for (int x = 0; x < this.tiles.length; x++) {
            for (int z = 0; z < this.tiles[x].length; z++) {
                this.tiles[x][z] = this.defaultTile;
            }
        }
    }

    /**
     * Same values as resetLighting.
     */
    void resetLightingValues() {
        this.useOverride = false;
        this.overrideA = 1.0F;
        this.overrideB = 0.0F;
        this.overrideC = 1.0F;
        this.overrideD = 0.0F;
        this.overrideE = 1.0F;
    }

    /**
     * Same as applyTileTransform.
     */
    void applyTileOffset() {
        this.renderContext.setDirection(this.currentTile.direction.x, this.currentTile.direction.y, this.currentTile.direction.z, 522931092);
    }

    /**
     * Same as applyTileTransform.
     */
    void applyTileShift() {
        this.renderContext.setDirection(this.currentTile.direction.x, this.currentTile.direction.y, this.currentTile.direction.z, 522931092);
    }

    /**
     * Same as applyTileLighting.
     */
    void applyTileLightingA() {
        if (this.renderContext.isReady()) {
            if (this.useOverride) {
                this.renderContext.setOverride(this.overrideA, this.overrideB, this.overrideC, this.overrideD, this.overrideE);
            } else {
                this.renderContext.setOverride(this.currentTile.tintR, this.currentTile.tintG, this.currentTile.tintB, this.currentTile.scale, this.currentTile.size);
            }
        }

    }

    /**
     * Same as applyTileLighting.
     */
    void applyTileLightingB() {
        if (this.renderContext.isReady()) {
            if (this.useOverride) {
                this.renderContext.setOverride(this.overrideA, this.overrideB, this.overrideC, this.overrideD, this.overrideE);
            } else {
                this.renderContext.setOverride(this.currentTile.tintR, this.currentTile.tintG, this.currentTile.tintB, this.currentTile.scale, this.currentTile.size);
            }
        }

    }

    /**
     * Same as applyTileLighting.
     */
    void applyTileLightingC() {
        if (this.renderContext.isReady()) {
            if (this.useOverride) {
                this.renderContext.setOverride(this.overrideA, this.overrideB, this.overrideC, this.overrideD, this.overrideE);
            } else {
                this.renderContext.setOverride(this.currentTile.tintR, this.currentTile.tintG, this.currentTile.tintB, this.currentTile.scale, this.currentTile.size);
            }
        }

    }

    /**
     * Same as applyTileTextures.
     */
    void applyTileTexturesA() {
        if (this.renderContext.canRenderTextures()) {
            TextureSource texture0 = null;
            TextureSource texture1 = null;
            TextureSource texture2 = null;
            if (this.hasTextures) {
                if (this.textureIds[0] > -1) {
                    texture0 = this.getModel(this.textureIds[0], (byte) -92);
                }

                if (this.textureIds[1] > -1) {
                    texture1 = this.getModel(this.textureIds[1], (byte) -49);
                }

                if (this.textureIds[2] > -1) {
                    texture2 = this.getModel(this.textureIds[2], (byte) -110);
                }

                this.renderContext.setTextures(texture0, this.textureWeights[0], texture1, this.textureWeights[1], texture2, this.textureWeights[2]);
            } else {
                if (this.currentTile.weightIndices[0] > -1) {
                    texture0 = this.getModel(this.currentTile.weightIndices[0], (byte) -43);
                }

                if (this.currentTile.weightIndices[1] > -1) {
                    texture1 = this.getModel(this.currentTile.weightIndices[1], (byte) -118);
                }

                if (this.currentTile.weightIndices[2] > -1) {
                    texture2 = this.getModel(this.currentTile.weightIndices[2], (byte) -37);
                }

                this.renderContext.setTextures(texture0, this.currentTile.weights[0], texture1, this.currentTile.weights[1], texture2, this.currentTile.weights[2]);
            }
        }

    }

    /**
     * Same as applyTileTextures.
     */
    void applyTileTexturesB() {
        if (this.renderContext.canRenderTextures()) {
            TextureSource texture0 = null;
            TextureSource texture1 = null;
            TextureSource texture2 = null;
            if (this.hasTextures) {
                if (this.textureIds[0] > -1) {
                    texture0 = this.getModel(this.textureIds[0], (byte) -86);
                }

                if (this.textureIds[1] > -1) {
                    texture1 = this.getModel(this.textureIds[1], (byte) -47);
                }

                if (this.textureIds[2] > -1) {
                    texture2 = this.getModel(this.textureIds[2], (byte) -67);
                }

                this.renderContext.setTextures(texture0, this.textureWeights[0], texture1, this.textureWeights[1], texture2, this.textureWeights[2]);
            } else {
                if (this.currentTile.weightIndices[0] > -1) {
                    texture0 = this.getModel(this.currentTile.weightIndices[0], (byte) -108);
                }

                if (this.currentTile.weightIndices[1] > -1) {
                    texture1 = this.getModel(this.currentTile.weightIndices[1], (byte) -111);
                }

                if (this.currentTile.weightIndices[2] > -1) {
                    texture2 = this.getModel(this.currentTile.weightIndices[2], (byte) -70);
                }

                this.renderContext.setTextures(texture0, this.currentTile.weights[0], texture1, this.currentTile.weights[1], texture2, this.currentTile.weights[2]);
            }
        }

    }

    /**
     * Same as applyTileTextures.
     */
    void applyTileTexturesC() {
        if (this.renderContext.canRenderTextures()) {
            TextureSource texture0 = null;
            TextureSource texture1 = null;
            TextureSource texture2 = null;
            if (this.hasTextures) {
                if (this.textureIds[0] > -1) {
                    texture0 = this.getModel(this.textureIds[0], (byte) -8);
                }

                if (this.textureIds[1] > -1) {
                    texture1 = this.getModel(this.textureIds[1], (byte) -87);
                }

                if (this.textureIds[2] > -1) {
                    texture2 = this.getModel(this.textureIds[2], (byte) -109);
                }

                this.renderContext.setTextures(texture0, this.textureWeights[0], texture1, this.textureWeights[1], texture2, this.textureWeights[2]);
            } else {
                if (this.currentTile.weightIndices[0] > -1) {
                    texture0 = this.getModel(this.currentTile.weightIndices[0], (byte) -9);
                }

                if (this.currentTile.weightIndices[1] > -1) {
                    texture1 = this.getModel(this.currentTile.weightIndices[1], (byte) -50);
                }

                if (this.currentTile.weightIndices[2] > -1) {
                    texture2 = this.getModel(this.currentTile.weightIndices[2], (byte) -82);
                }

                this.renderContext.setTextures(texture0, this.currentTile.weights[0], texture1, this.currentTile.weights[1], texture2, this.currentTile.weights[2]);
            }
        }

    }

    /**
     * Same as clearTextureSlots.
     */
    void clearTextureSlotsA() {
        this.hasTextures = false;
        this.textureIds[0] = this.textureIds[1] = this.textureIds[2] = -1;
        this.textureWeights[0] = this.textureWeights[1] = this.textureWeights[2] = 0.0F;
    }

    /**
     * Same as clearTextureSlots.
     */
    void clearTextureSlotsB() {
        this.hasTextures = false;
        this.textureIds[0] = this.textureIds[1] = this.textureIds[2] = -1;
        this.textureWeights[0] = this.textureWeights[1] = this.textureWeights[2] = 0.0F;
    }

    /**
     * Same as clearTextureSlots.
     */
    void clearTextureSlotsC() {
        this.hasTextures = false;
        this.textureIds[0] = this.textureIds[1] = this.textureIds[2] = -1;
        this.textureWeights[0] = this.textureWeights[1] = this.textureWeights[2] = 0.0F;
    }

    /**
     * Same fixed sky values as renderSky.
     */
    public void renderSkyA() {
        this.renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(1042996255) + 0.7F + client.region.getBrightness(1958335070)) * 1.1523438F);
        this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        this.renderContext.setFog(13156520, -1, 0);
        this.renderContext.setBlendState(skyBlendState);
    }

    /**
     * Same fixed sky values as renderSky.
     */
    public void renderSkyB() {
        this.renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(-356097808) + 0.7F + client.region.getBrightness(1958335070)) * 1.1523438F);
        this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        this.renderContext.setFog(13156520, -1, 0);
        this.renderContext.setBlendState(skyBlendState);
    }

    /**
     * Same fixed sky values as renderSky.
     */
    public void renderSkyC() {
        this.renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(1678247360) + 0.7F + client.region.getBrightness(1958335070)) * 1.1523438F);
        this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        this.renderContext.setFog(13156520, -1, 0);
        this.renderContext.setBlendState(skyBlendState);
    }

    /**
     * Same fog range as renderTileModel: a read offset of 0 gives (0 + 256) << 2 = 1024, or -1
     * when fog is turned off.
     */
    public void renderTileOverlay() {
        int extra = 0;
        int range = (currentTile.offset * 2023809159 + 256 << 2) + extra;
        renderContext.setFog(currentTile.ambientColour * -844707679, ObjectKind.preferences.fog.getValue((byte) -94) == 1 ? range : -1, 0);
    }

    /**
     * Same fog range as renderTileModel.
     */
    public void renderTileOverlayAlt() {
        int extra = 0;
        int range = (currentTile.offset * 2023809159 + 256 << 2) + extra;
        renderContext.setFog(currentTile.ambientColour * -844707679, ObjectKind.preferences.fog.getValue((byte) -84) == 1 ? range : -1, 0);
    }

    /**
     * Same as renderCurrentTile.
     */
    void renderTileBody() {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(138841102) + 0.7F + client.region.getBrightness(1958335070)) * currentTile.brightness);
        renderContext.setLight(-807462635 * currentTile.colour, currentTile.rotation, currentTile.opacity, (int) offset.x << 2, (int) offset.y << 2, (int) offset.z << 2);
        renderContext.setBlendState(currentTile.blendState);
    }

    /**
     * Same as renderCurrentTile.
     */
    void renderTileShading() {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(-265658443) + 0.7F + client.region.getBrightness(1958335070)) * currentTile.brightness);
        renderContext.setLight(-807462635 * currentTile.colour, currentTile.rotation, currentTile.opacity, (int) offset.x << 2, (int) offset.y << 2, (int) offset.z << 2);
        renderContext.setBlendState(currentTile.blendState);
    }

    /**
     * Same as renderCurrentTile.
     */
    void renderTileMesh() {
        renderContext.setBrightness((0.1F * (float) ObjectKind.preferences.brightness.getValue(-149477226) + 0.7F + client.region.getBrightness(1958335070)) * currentTile.brightness);
        renderContext.setLight(-807462635 * currentTile.colour, currentTile.rotation, currentTile.opacity, (int) offset.x << 2, (int) offset.y << 2, (int) offset.z << 2);
        renderContext.setBlendState(currentTile.blendState);
    }
}
