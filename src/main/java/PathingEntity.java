/**
 * Base state and behaviour for an actor that moves through the area scene: its footprint, facing,
 * hit slots, status bars, overhead text, five spot-graphic slots and per-slot equipment overrides.
 * Facing methods set targetDirection. walkStep then steps moveTimer toward it on each tick and
 * swings rotateTimer and tiltTimer, which applyFaceOffset uses to tilt the model.
 * computeScreenBounds samples the terrain to set rotationA, rotationB and yawLimit, which
 * renderParts passes to graphic models not tied to a body part. buildModel merges the parts'
 * labels and face groups into entityBatch, anchored at the tile bounds that onPrepare and onUpdate
 * compute. Subclasses supply the movement definition index, the animation ids and readiness, and
 * getNpcDefinition resolves that index for the facing, height and part methods.
 */
public abstract class PathingEntity extends AreaSceneEntity implements
        Animatable {
    static final int MAX_PATH = 20;
    static final int WALK_SPEED = 5;

    /**
     * Footprint of the actor in tiles. The value is multiplied by one constant when setSize writes
     * it and by another when getSize, getTileSize or getFootprint read it, so assign it only
     * through setSize.
     */
    int size;
    /**
     * Value returned by getHeight, getHeightA and getHeightB; a read value of -32768 makes them
     * return 0 instead.
     */
    int health;
    /**
     * Overhead height used by getHeightOffset and getAltHeight when the definition has no height
     * override: a read value of -32768 selects a fixed 200, and any other value is used negated.
     */
    int barHeight;
    public boolean active;
    /**
     * Turning counter: walkStep and computeHeadingUnused change it on every call in which the
     * facing angle moves, and zero it on a call in which it does not.
     */
    public int moveCounter;
    /**
     * Cleared together with animTimer by resetAnimCounters, resetIdleState, clearAnimState and
     * resetAnimBuffer.
     */
    public int animCounter;
    int counterB;
    /**
     * Fallback turn rate. When the definition's walkSpeed is zero, walkStep passes this value as
     * both step arguments of moveTimer, and the facing methods act only when one of the two is
     * non-zero.
     */
    public int moveSpeed;

    /**
     * Primary sequence player; stopOnMove stops it when its sequence is marked to stop on
     * movement.
     */
    public PlayerAnimationPlayer animationPlayer;
    public PlayerAnimationPlayer secondaryAnimator;

    public int idleTicks;
    public int colourOverrideEnd;
    public int animCycle;
    public int stance;
    public int scratchH;
    public int animTimer;
    public int scratchI;

    /**
     * Current body facing angle. walkStep steps it toward targetDirection, and turnPart uses it as
     * the angle a part turns away from and back to.
     */
    public GameTimer moveTimer;
    /**
     * Roll that applyFaceOffset applies about the Z axis. walkStep moves it toward the
     * definition's tiltStart while moveTimer.step returns true, and back toward 0 otherwise.
     */
    public GameTimer tiltTimer;
    /**
     * Pitch that applyFaceOffset applies about the X axis. walkStep moves it toward plus or minus
     * rotateStart, signed by the direction of the last turn, and back toward 0 otherwise.
     */
    public GameTimer rotateTimer;

    public byte flagA;

    /**
     * Overhead text holder created by the first setSpeech call. name holds the text and width is
     * the countdown; the tick methods clear name when width reaches 0.
     */
    SizeInfo speech;
    /**
     * Holds the merged labels and face groups from buildModel. It is obtained lazily, replaced
     * once its cleared flag is set, and frozen by the release methods and finalize.
     */
    EntityBatch entityBatch;

    /**
     * Facing angle that moveTimer steps toward. faceDirection stores the current angle plus the
     * shortest signed turn, so the target can fall outside 0 to 16383: with current 100 and
     * direction 16000 the turn is -484 and the stored target is -384.
     */
    public int targetDirection;
    /**
     * Parallel hit arrays indexed by the same slot, each sized by the constructor to
     * StartupState.defaults.pointCount. applyHits writes all of them, plus partRotations, for one
     * slot at a time.
     */
    public int[] hitTypes;
    public int[] hitDamage;
    /**
     * Cycle at which each slot's hit ends; a slot counts as free once this is at or below the
     * current cycle.
     */
    public int[] hitTimes;
    /**
     * Round-robin cursor that applyHits uses to pick the next free slot; it is reset to 0 once
     * every slot has expired.
     */
    byte hitIndex;
    int hitCount;
    public int[] hitY;

    /**
     * Status bar entries, one per overlay definition, kept by applyBar in order of overlay
     * opacity.
     */
    public NodeList barList;

    public int faceEntity;

    public int colourOverrideStart;

    public int lastSpecialIndex;
    int lastStance;

    public byte flagB;
    public byte flagC;

    /**
     * Set by buildModel each time it pushes merged data into entityBatch.
     */
    boolean modelDirty;
    boolean visible;
    /**
     * The value returned by all three isTransparent methods.
     */
    boolean modelChanged;

    public byte flagD;

    public int flags;

    /**
     * One animator per equipment slot type, sized from AnimationKey.equipmentLayout in the
     * constructor.
     */
    public EntityAnimator[] overlayAnims;
    /**
     * Five spot-graphic slots; in renderParts, slot i drives modelParts[i + 1].
     */
    public RenderSlot[] renderSlots;

    public int tickCounter;
    /**
     * Indexed by hit slot, not by body part: applyHits stores its extra argument here alongside
     * the other hit data.
     */
    public int[] partRotations;
    /**
     * Per-part yaw overrides indexed by equipment slot. -1 means the part follows the body, and
     * the whole array is null when no part is overridden. turnPart manages it and renderParts
     * reads it.
     */
    public int[] partRotationsAlt;

    /**
     * Walking queue buffers sized by the constructor's queueSize, which the two-argument
     * constructor sets to 10.
     */
    public int[] walkingQueueX;
    public int[] walkingQueueY;
    public byte[] walkDirections;

    /**
     * Six model slots. renderParts fills entries 1 to 5 from the render slots and sets an entry to
     * null when its slot has nothing to draw.
     */
    public AbstractModel[] modelParts;

    /**
     * Item id per equipment slot, or -1 for none, and null when no overrides are set; built by
     * setPartOverrides.
     */
    public int[] partOverrides;

    /**
     * Script context loaded by loadDefinition; its components are started once per successful
     * load.
     */
    ScriptContext scriptContext;
    /**
     * Id of the context held in scriptContext; loadDefinition compares against it to skip
     * reloading.
     */
    int definitionId;
    /**
     * Context id used by applyDefaultDefinition and ensureDefinition. A read value of -1 means
     * none, and both methods then return false.
     */
    int defaultDefinitionId;

    /**
     * Ground-following pitch, roll and vertical offset from computeScreenBounds. renderParts
     * passes them to getModelWithOffsets for render slots that are not attached to a body part.
     */
    int rotationA;
    int rotationB;
    int yawLimit;

    public int scratchA;
    public int scratchB;
    public int scratchC;
    public int scratchD;
    public int targetIndex = -668558669;
    public int scratchF;
    public int scratchG;

    public OverlayMapStore store;
    public VarpBitSource varpBits;

    /**
     * Cleared by stopOnMove when the main sequence stops because the actor moved.
     */
    public int[] pendingIds;

    public int walkQueueSize;
    public int stepsRemaining;
    public int moveStartX;
    public int moveStartY;
    public int moveEndX;
    public int moveEndY;
    public int moveStartCycle;
    public int moveEndCycle;
    public int facing;
    public byte colourOverrideHue;
    public byte colourOverrideSaturation;
    public byte colourOverrideLightness;
    public byte colourOverrideAmount;
    public boolean hideOverheads;
    public int lastDrawCycle;
    public int localIndex;

    public abstract SizeInfo getActionMenu(int dummy);

    /**
     * Both overloads defer to the subclass's isReady.
     */
    public boolean isReady(int dummy) {
        return isReady();
    }

    public boolean isReady(byte dummy) {
        return isReady();
    }

    /**
     * Takes a Vector3 seeded from the current translation, overwrites all three axes and applies
     * it through setPosition(Vector3). The vector is released right after that call, so nothing
     * should hold a reference to it.
     */
    public void setPosition(int x, float y, int z) {
        Vector3 position = Vector3.obtain(getTransform().translation);
        position.x = x;
        position.y = y;
        position.z = z;
        setPosition(position);
        position.release();
    }

    public void setPosition(int x, int y, int z) {
        // The int height is widened to float and handed to the float overload.
        setPosition(x, (float) y, z);
    }

    /**
     * These aliases add no behaviour of their own and route to setPosition.
     */
    public void teleportTo(int x, float y, int z) {
        setPosition(x, y, z);
    }

    public void setWorldPosition(Vector3 position) {
        setPosition(position);
    }

    public void setWorldPosition(int x, float y, int z) {
        setPosition(x, y, z);
    }

    /**
     * Forwards to setPartOverrides: keys are the item ids and values the slot masks.
     */
    public void setParams(int[] keys, int[] values, int dummy) {
        setPartOverrides(keys, values, dummy);
    }

    /**
     * Height of the overhead anchor: the definition's heightOverride when it is not -1, else 200
     * when barHeight reads -32768, else barHeight negated. If the actor stands on a collisionMap
     * tile away from column and row 0 and inside the region, that tile's decor heightOffset is
     * added. getAltHeight repeats the same steps.
     */
    @Override
    public int getHeightOffset(int dummy) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        int height;
        if (speed.heightOverride * -2084619681 != -1)
            height = -2084619681 * speed.heightOverride;
        else if (-32768 == barHeight * 851085889)
            height = 200;
        else
            height = -(barHeight * 851085889);
        Transform transform = getLocation();
        // Local units become tiles by shifting right 9 bits, so x = 1300 gives tile 2.
        int tileX = (int) transform.position.x >> 9;
        int tileZ = (int) transform.position.z >> 9;
        // Index 0 on either axis is never checked, and an index must be below the region's width
        // and height for the tile lookup to run.
        if (collisionMap != null && tileX >= 1 && tileZ >= 1
                && tileX <= client.region.getWidth(1025592079) - 1
                && tileZ <= client.region.getHeight(2132522747) - 1) {
            Tile tile = collisionMap.tiles[plane][tileX][tileZ];
            if (tile != null && tile.decor != null)
                return height + tile.decor.heightOffset;
        }
        return height;
    }

    /**
     * Offsets local x and z by the region's scene base; y is taken unchanged from the position.
     */
    public TileCoordinate getWorldPosition(int dummy) {
        Vector3 pos = getLocation().position;
        Tile2 baseTile = client.region.getSceneBase(1632486689);
        int worldX = -1498297856 * baseTile.gameSceneBaseX + (int) pos.x;
        int worldY = (int) pos.y;
        int worldZ = (int) pos.z + -693292544 * baseTile.gameSceneBaseY;
        return new TileCoordinate(this.plane, worldX, worldY, worldZ);
    }

    /**
     * Tile form of the same position: local x and z are shifted right 9 bits before the scene base
     * is added, and the result carries the plane.
     */
    public Tile2 getTileCoords(int dummy) {
        Vector3 pos = getLocation().position;
        Tile2 baseTile = client.region.getSceneBase(1161520635);
        int tileX = baseTile.gameSceneBaseX * -304916251 + ((int) pos.x >> 9);
        int tileZ = (int) pos.z >> 9;
        int tileZ2 = tileZ + baseTile.gameSceneBaseY * -487893351;
        return new Tile2(this.plane, tileX, tileZ2);
    }

    public int getTileSize() {
        return 1277165435 * size;
    }

    public abstract int getAnimationBase(byte dummy);

    public abstract int getWalkAnim(int dummy);

    public abstract int getRunAnim();

    public abstract int getTurnAnim();

    public abstract int getAnimIdle();

    /**
     * Tile bounds for scene placement, using a radius of (size - 1) * 256 + 240 local units around
     * the position, shifted right 9 bits. For size 1 at x = 1000 the radius is 240, so minX = 760
     * >> 9 = 1 and maxX = 1240 >> 9 = 2; z gives minY and maxY in the same way. buildModel and
     * computeScreenBounds read these bounds.
     */
    @Override
    public void onPrepare() {
        int radius = (size * 1277165435 - 1 << 8) + 240;
        Vector3 pos = getLocation().position;
        minX = (short) ((int) pos.x - radius >> 9);
        minY = (short) ((int) pos.z - radius >> 9);
        maxX = (short) (radius + (int) pos.x >> 9);
        maxY = (short) (radius + (int) pos.z >> 9);
    }

    /**
     * Recomputes the same bounds as onPrepare so they follow the current position.
     */
    @Override
    public void onUpdate(int dummy) {
        int radius = (size * 1277165435 - 1 << 8) + 240;
        Vector3 pos = getLocation().position;
        minX = (short) ((int) pos.x - radius >> 9);
        minY = (short) ((int) pos.z - radius >> 9);
        maxX = (short) (radius + (int) pos.x >> 9);
        maxY = (short) (radius + (int) pos.z >> 9);
    }

    /**
     * Computes the same bounds once more on release.
     */
    @Override
    public void onRelease() {
        int radius = (size * 1277165435 - 1 << 8) + 240;
        Vector3 pos = getLocation().position;
        minX = (short) ((int) pos.x - radius >> 9);
        minY = (short) ((int) pos.z - radius >> 9);
        maxX = (short) (radius + (int) pos.x >> 9);
        maxY = (short) (radius + (int) pos.z >> 9);
    }

    /**
     * Rebuilds model parts 1 to 5 from the render slots. Each slot index maps to a fixed group for
     * the model call: 0 to 2, 1 to 5, 2 to 1, 3 to 7 and 4 to 8. A slot with no graphic, or whose
     * animator reports a delay, gets a null part. Slots tied to a body part that has defined
     * offsets are placed by those offsets and turned with the part. Other slots take the ground
     * tilt from computeScreenBounds.
     */
    void renderParts(RenderContext ctx, MovementSpeed speed, int flags,
                     int x, int z, int yaw, byte dummy) {
        for (int slot = 0; slot < renderSlots.length; slot++) {
            byte group = 0;
            if (slot == 0) {
                group = 2;
            } else if (1 == slot) {
                group = 5;
            } else if (slot == 2) {
                group = 1;
            } else if (slot == 3) {
                group = 7;
            } else if (slot == 4) {
                group = 8;
            }
            RenderSlot entity = renderSlots[slot];
            if (-1096543707 * entity.graphicId == -1
                    || entity.animator.hasDelay(-824568830)) {
                // Clearing the entry means a slot with no graphic, or one still delayed,
                // contributes no model.
                modelParts[slot + 1] = null;
            } else {
                SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects
                        .getDefinition(entity.graphicId * -1096543707,
                                -1359339370);
                // Extra flag bits are OR-ed in for a non-zero rotation (0x5), a non-zero height
                // offset (0x2) and an attached body part (0x7).
                int flags2 = flags;
                if (730446991 * entity.rotation != 0)
                    flags2 |= 0x5;
                if (-163995671 * entity.heightOffset != 0)
                    flags2 |= 0x2;
                if (entity.slotIndex * 722448357 >= 0)
                    flags2 |= 0x7;
                // Attached path, taken only when the slot names a body part and the definition has
                // partOffsetsA for it; partOffsetsB is added on top when present.
                if (entity.slotIndex * 722448357 >= 0
                        && speed.partOffsetsA != null
                        && speed.partOffsetsA[entity.slotIndex * 722448357] != null) {
                    modelParts[1 + slot] = def.getModel(ctx, flags2,
                            entity.animator, group, -717771453);
                    AbstractModel model = modelParts[1 + slot];
                    if (model == null)
                        continue;
                    int offsetX = 0;
                    int offsetY = 0;
                    int offsetZ = 0;
                    if (speed.partOffsetsA != null
                            && speed.partOffsetsA[entity.slotIndex * 722448357] != null) {
                        offsetX += speed.partOffsetsA[entity.slotIndex * 722448357][0];
                        offsetY += speed.partOffsetsA[entity.slotIndex * 722448357][1];
                        offsetZ += speed.partOffsetsA[entity.slotIndex * 722448357][2];
                    }
                    if (speed.partOffsetsB != null
                            && speed.partOffsetsB[entity.slotIndex * 722448357] != null) {
                        offsetX += speed.partOffsetsB[entity.slotIndex * 722448357][0];
                        offsetY += speed.partOffsetsB[entity.slotIndex * 722448357][1];
                        offsetZ += speed.partOffsetsB[entity.slotIndex * 722448357][2];
                    }
                    // Offsets are turned only when they have a horizontal component. The angle is
                    // the slot rotation plus the part's own yaw from partRotationsAlt (or the body
                    // yaw when the part has none) minus the body yaw, masked to 0 to 16383. The
                    // model is spun by the same angle.
                    if (offsetZ != 0 || offsetX != 0) {
                        int destRot = yaw;
                        if (partRotationsAlt != null
                                && partRotationsAlt[722448357
                                * entity.slotIndex] != -1)
                            destRot = partRotationsAlt[722448357
                                    * entity.slotIndex];
                        int modelRotY = (0x3fff
                                & (1306818560 * entity.rotation + destRot - yaw));
                        if (modelRotY != 0) {
                            model.rotateY(modelRotY);
                        }
                        int rotY = modelRotY;
                        // Rotates (offsetX, offsetZ) with the sine and cosine lookup tables,
                        // shifting the products right 14 bits.
                        int sin = TrigTables.sinTable[rotY];
                        int cos = TrigTables.cosTable[rotY];
                        int cosO = (cos * offsetX + sin * offsetZ) >> 14;
                        offsetZ = (cos * offsetZ - sin * offsetX) >> 14;
                        offsetX = cosO;
                    }
                    model.setOffset(offsetX, offsetY, offsetZ);
                    // The height offset lifts the part by -heightOffset << 2, so a height offset
                    // of 10 moves the model by -40 on y.
                    if (-163995671 * entity.heightOffset != 0)
                        model.setOffset(0, -(entity.heightOffset * -163995671) << 2, 0);
                    model.fresh = false;
                } else {
                    // Unattached path: the model call receives the slot rotation plus the ground
                    // pitch, roll and vertical offset, so the graphic follows the terrain tilt.
                    modelParts[slot + 1] = def.getModelWithOffsets(ctx, flags2,
                            1306818560 * entity.rotation, 2005764829
                                    * rotationA, 1429816817 * rotationB,
                            662067239 * yawLimit, entity.animator, group,
                            173906378);
                    AbstractModel model = modelParts[1 + slot];
                    if (model == null)
                        continue;
                    if (-163995671 * entity.heightOffset != 0)
                        model.setOffset(0,
                                -(entity.heightOffset * -163995671) << 2, 0);
                    model.fresh = false;
                }
            }
        }
    }

    /**
     * Puts a spot graphic into a render slot, or clears the slot when graphic is -1.
     * heightAndDelay packs the height in its upper 16 bits and the start delay in its lower 16, so
     * (100 << 16) | 30 gives height 100 and delay 30. The new sequence id is the definition's
     * alternateModelId, or -1 when clearing.
     */
    public final void applyGraphics(int graphic, int heightAndDelay, int rotation,
                                    int partSlot, boolean animate, int slot, int dummy) {
        RenderSlot entity = renderSlots[slot];
        int currentGraphic = -1096543707 * entity.graphicId;
        // When both the old and the new graphic are set, the new one may be refused. For the same
        // graphic with a flagged sequence, turnAnim 0 leaves the running playback untouched and 2
        // only resets its loop counter; any other value restarts the playback below.
        if (-1 != graphic && currentGraphic != -1) {
            if (graphic == currentGraphic) {
                SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects
                        .getDefinition(graphic, 354951191);
                if (def.flagged && def.alternateModelId * 67067601 != -1) {
                    AnimationDefinitions anim = (AnimationDefinitions) Caches.animationCache
                            .getDefinition(def.alternateModelId * 67067601,
                                    -759114064);
                    int turnMode = -1230851005 * anim.turnAnim;
                    if (turnMode == 0)
                        return;
                    if (turnMode == 2) {
                        entity.animator.resetLoopCounter((byte) 55);
                        return;
                    }
                }
            } else {
                SceneObjectDef newDef = (SceneObjectDef) SceneObjectDefs.sceneObjects
                        .getDefinition(graphic, -870686226);
                SceneObjectDef currentDef = (SceneObjectDef) SceneObjectDefs.sceneObjects
                        .getDefinition(currentGraphic, 102012777);
                // Equal modes let the new graphic replace the current one; this check only runs
                // when both definitions have a sequence.
                if (newDef.alternateModelId * 67067601 != -1
                        && currentDef.alternateModelId * 67067601 != -1) {
                    AnimationDefinitions newAnim = (AnimationDefinitions) Caches.animationCache
                            .getDefinition(newDef.alternateModelId * 67067601,
                                    -1650759372);
                    AnimationDefinitions currentAnim = (AnimationDefinitions) Caches.animationCache
                            .getDefinition(currentDef.alternateModelId * 67067601,
                                    -1073988344);
                    // A lower-priority graphic does not replace the current one
                    if (369911867 * newAnim.mode < currentAnim.mode * 369911867)
                        return;
                }
            }
        }
        // playMode is 2 for an unflagged definition. The animate check comes after it, so animate
        // forces 1 even then, and 0 remains only for a flagged graphic without animate.
        int playMode = 0;
        if (graphic != -1) {
            SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects
                    .getDefinition(graphic, -1303502874);
            if (!def.flagged)
                playMode = 2;
        }
        if (graphic != -1 && animate)
            playMode = 1;
        entity.graphicId = 1057470893 * graphic;
        entity.slotIndex = 1213527533 * partSlot;
        entity.heightOffset = 1396910169 * (heightAndDelay >> 16);
        entity.rotation = -157293969 * rotation;
        entity.animator
                .playSequence(
                        graphic != -1 ? 67067601
                                * ((SceneObjectDef) SceneObjectDefs.sceneObjects
                                .getDefinition(graphic, -565667010)).alternateModelId
                                : -1, 0xffff & heightAndDelay,
                        playMode, false, (byte) 98);
    }

    /**
     * Turns only if the definition or moveSpeed gives a turn rate. After moveTimer.reset, the
     * target becomes the current angle plus the shortest signed turn toward direction: a masked
     * difference above 8192 is taken as a turn the other way.
     */
    public void faceDirection(int direction, short dummy) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        if (speed.walkSpeed * 1701777597 != 0 || moveSpeed * 45808641 != 0) {
            moveTimer.reset((byte) 79);
            int delta = 0x3fff & direction - moveTimer.current * 921502307;
            if (delta > 8192)
                targetDirection = -1818536481 * (moveTimer.current * 921502307
                        - (0x4000 - delta));
            else
                targetDirection = -1818536481 * (delta + 921502307
                        * moveTimer.current);
        }
    }

    /**
     * Stores the target masked to 0 to 16383 and also sets it as moveTimer's target. immediate
     * forces this even when neither turn rate is set.
     */
    public void setFacing(int direction, boolean immediate, byte dummy) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        if (immediate || 1701777597 * speed.walkSpeed != 0
                || 45808641 * moveSpeed != 0) {
            targetDirection = -1818536481 * (direction & 0x3fff);
            moveTimer.setTarget(-1245796833 * targetDirection, (byte) -67);
        }
    }

    /**
     * Records a hit in one of the slots; a slot is busy while its end cycle is above cycle. When a
     * slot is free, the round-robin cursor picks the first free one from its current position.
     * When every slot is busy, the hit type's definition decides: interactionType -1 drops the
     * hit, 0 replaces the slot that ends first, and 1 replaces the lowest damage but only if the
     * new damage is higher.
     */
    public final void applyHits(int type, int damage, int yValue, int extra,
                                int cycle, int delay, int dummy) {
        boolean allExpired = true;
        boolean allActive = true;
        // Classifies the slots: allExpired stays true only when no slot is busy, and allActive
        // only when every slot is busy.
        for (int slot = 0; slot < StartupState.defaults.pointCount * -221546077; slot++) {
            if (hitTimes[slot] > cycle)
                allExpired = false;
            else
                allActive = false;
        }
        int target = -1;
        int replaceMode = -1;
        int extraDelay = 0;
        // A negative type has no definition, so replaceMode stays -1 and extraDelay stays 0, and
        // the hit is dropped when every slot is busy.
        if (type >= 0) {
            ObjectDefinition2 definition = (ObjectDefinition2) client.itemTypeLoader
                    .getDefinition(type, -77781385);
            replaceMode = definition.interactionType * -1630809165;
            extraDelay = definition.ambientSound * 2090817925;
        }
        if (allActive) {
            if (-1 == replaceMode)
                return;
            // In mode 1, damages 5, 3 and 8 with a new hit of 4 pick slot 1 (lowest 3), and since
            // 3 is below 4 that slot is replaced; a new hit of 3 would be dropped. With any mode
            // other than 0 or 1, slot 0 is replaced.
            target = 0;
            int lowest = 0;
            if (replaceMode == 0)
                lowest = hitTimes[0];
            else if (replaceMode == 1)
                lowest = hitDamage[0];
            // Every slot is busy: replace the one with the lowest time or damage
            for (int slot = 1; slot < -221546077
                    * StartupState.defaults.pointCount; slot++) {
                if (replaceMode == 0) {
                    if (hitTimes[slot] < lowest) {
                        target = slot;
                        lowest = hitTimes[slot];
                    }
                } else if (1 == replaceMode) {
                    if (hitDamage[slot] < lowest) {
                        target = slot;
                        lowest = hitDamage[slot];
                    }
                }
            }
            if (replaceMode == 1 && lowest >= damage)
                return;
        } else {
            // With every slot expired the cursor restarts at 0, so a fresh run of hits fills the
            // slots in order.
            if (allExpired)
                hitIndex = (byte) 0;
            // Tries each slot once, starting at hitIndex. The cursor always moves past the slot it
            // examines, so the next hit starts looking after the chosen one.
            for (int attempt = 0; attempt < -221546077
                    * StartupState.defaults.pointCount; attempt++) {
                int slot = hitIndex;
                hitIndex = (byte) ((1 + hitIndex) % (StartupState.defaults.pointCount * -221546077));
                if (hitTimes[slot] <= cycle) {
                    target = slot;
                    break;
                }
            }
        }
        if (target >= 0) {
            hitTypes[target] = type;
            hitDamage[target] = damage;
            // End cycle: cycle 100 with ambientSound 20 and delay 5 gives 125.
            hitTimes[target] = delay + (extraDelay + cycle);
            hitY[target] = yValue;
            partRotations[target] = extra;
        }
    }

    /**
     * Adds or refreshes a status bar for an overlay. An existing entry for the same overlay is
     * updated in place. Otherwise a new entry is inserted when the list holds fewer than
     * StartupState.defaults.lightLevel entries, or when some entry has a higher brightness value
     * than the new overlay. When the list is already full, the entry with the highest such
     * brightness gets setMaxPercent.
     */
    public final void applyBar(int overlayId, int width, int height, int x,
                               int y, int z, int dummy) {
        OverlayDefinition overlay = (OverlayDefinition) client.overlayCache
                .getDefinition(overlayId, -1920522370);
        BarEntry latest = null;
        BarEntry oldest = null;
        int brightness = -1348967421 * overlay.brightness;
        int count = 0;
        for (BarEntry current = (BarEntry) barList.getHead(1048069175); current != null; current = (BarEntry) barList
                .getNext((byte) -83)) {
            count++;
            if (current.overlay == overlay) {
                current.setValues(width + x, y, z, height, -2052066956);
                return;
            }
            // Tracks the last entry whose opacity does not exceed the new overlay's. The new entry
            // is placed next to it, or first when there is none.
            if (current.overlay.opacity * -2115591357 <= -2115591357
                    * overlay.opacity)
                latest = current;
            // oldest ends as the entry with the highest brightness above the new overlay's, or
            // stays null when none exceeds it.
            if (current.overlay.brightness * -1348967421 > brightness) {
                oldest = current;
                brightness = -1348967421 * current.overlay.brightness;
            }
        }
        if (oldest != null
                || count < StartupState.defaults.lightLevel * 1021048555) {
            BarEntry newEntry = new BarEntry(overlay);
            // With no entry of lower or equal opacity, the new bar goes through addLast; otherwise
            // it is linked directly after that entry.
            if (latest == null)
                barList.addLast(newEntry, (byte) 112);
            else
                ModelDecoder.insertAfter(newEntry, latest, -1440160918);
            newEntry.setValues(x + width, y, z, height, -1708271960);
            // Reached only when the list was full, and in that case the insert condition
            // guarantees oldest is non-null.
            if (count >= 1021048555 * StartupState.defaults.lightLevel)
                oldest.setMaxPercent((byte) -1);
        }
    }

    /**
     * Finds the first bar whose overlay is the requested definition and calls setMaxPercent on it;
     * an overlay with no bar leaves the list unchanged.
     */
    public final void applyBarMaxPercentage(int overlayId, int maxPercent) {
        OverlayDefinition overlay = (OverlayDefinition) client.overlayCache
                .getDefinition(overlayId, 162524291);
        for (BarEntry existing = (BarEntry) barList.getHead(1048069175); existing != null; existing = (BarEntry) barList
                .getNext((byte) -52)) {
            if (overlay == existing.overlay) {
                existing.setMaxPercent((byte) -77);
                break;
            }
        }
    }

    public final void resetAnimCounters() {
        animCounter = 0;
        animTimer = 0;
    }

    /**
     * A read value of -32768 means no height and yields 0; getHeightA and getHeightB return the
     * same value.
     */
    @Override
    public int getHeight(int dummy) {
        if (health * 179840435 == -32768)
            return 0;
        return 179840435 * health;
    }

    /**
     * Runs the same computation as getHeightOffset.
     */
    @Override
    public int getAltHeight() {
        MovementSpeed speed = getNpcDefinition((short) 615);
        int height;
        if (speed.heightOverride * -2084619681 != -1)
            height = -2084619681 * speed.heightOverride;
        else if (-32768 == barHeight * 851085889)
            height = 200;
        else
            height = -(barHeight * 851085889);
        Transform transform = getLocation();
        int tileX = (int) transform.position.x >> 9;
        int tileZ = (int) transform.position.z >> 9;
        if (collisionMap != null && tileX >= 1 && tileZ >= 1
                && tileX <= client.region.getWidth(1762483790) - 1
                && tileZ <= client.region.getHeight(2141936056) - 1) {
            Tile tile = collisionMap.tiles[plane][tileX][tileZ];
            if (tile != null && tile.decor != null)
                return height + tile.decor.heightOffset;
        }
        return height;
    }

    @Override
    public int getHeightB() {
        if (health * 179840435 == -32768)
            return 0;
        return 179840435 * health;
    }

    @Override
    public int getHeightA() {
        if (health * 179840435 == -32768)
            return 0;
        return health * 179840435;
    }

    /**
     * Every isStatic variant returns false here, while the isTransparent variants return
     * modelChanged.
     */
    @Override
    boolean isStaticE() {
        return false;
    }

    @Override
    boolean isStaticD() {
        return false;
    }

    @Override
    boolean isStaticA() {
        return false;
    }

    @Override
    boolean isTransparentB() {
        return modelChanged;
    }

    @Override
    boolean isStaticB() {
        return false;
    }

    @Override
    boolean isTransparent(int dummy) {
        return modelChanged;
    }

    @Override
    boolean isTransparentA() {
        return modelChanged;
    }

    @Override
    boolean isStatic(int dummy) {
        return false;
    }

    @Override
    boolean isStaticC() {
        return false;
    }

    /**
     * Shows text overhead, creating the holder on first use and reusing it afterwards. duration is
     * written to depth and, through the chained assignment, to width, which the tick methods count
     * down.
     */
    public void setSpeech(String text, int size, int height, int duration, int dummy) {
        if (speech == null)
            speech = new SizeInfo();
        speech.name = text;
        speech.size = -57658657 * size;
        speech.height = height * 620468969;
        speech.width = -754640083 * (speech.depth = -325759639 * duration);
    }

    /**
     * Counts the speech timer down while text is shown and clears the text when it reaches 0.
     * decaySpeech, tickSpeechB and tickSpeechTimer do exactly the same.
     */
    public void tickSpeech(byte dummy) {
        if (speech != null && speech.name != null) {
            speech.width -= 1668656757;
            if (1349792221 * speech.width == 0)
                speech.name = null;
        }
    }

    /**
     * Returns the movement definition index, or -1 to make getNpcDefinition fall back to
     * MovementCache.defaultSpeed.
     */
    abstract int getDefinitionIndex(int dummy);

    int getIndex(int dummy) {
        return getHeightOffset(dummy);
    }

    /**
     * Loads the default context; returns false when none is set or the load fails.
     */
    boolean applyDefaultDefinition() {
        if (-1 == defaultDefinitionId * -1011125779)
            return false;
        return loadDefinition(defaultDefinitionId * -1011125779, (byte) 15);
    }

    /**
     * Returns at once if this id is already loaded. Otherwise it loads the context with
     * AnimLoader; on failure scriptContext becomes null and definitionId keeps its old value. On
     * success the id is recorded and the context's components are started, so a second call with
     * the same id does not start them again.
     */
    boolean loadDefinition(int contextId, byte dummy) {
        if (definitionId * -334544747 == contextId)
            return true;
        scriptContext = AnimLoader.load(contextId, null, null, true,
                -1569614724);
        if (scriptContext == null)
            return false;
        definitionId = 871991997 * contextId;
        AnimStarter.start(scriptContext.components, -293129969);
        return true;
    }

    public void decaySpeech() {
        if (speech != null && speech.name != null) {
            speech.width -= 1668656757;
            if (1349792221 * speech.width == 0)
                speech.name = null;
        }
    }

    /**
     * Merges per-part data into entityBatch. When build is false, each non-null part gets the
     * matrix applied and its labels and face groups are collected. If exactly one part has labels,
     * its array is used as is; otherwise all are concatenated in part order, so lengths 3, none
     * and 2 give one array of 5 filled at offsets 0 and 3. Face groups merge the same way. When
     * build is true, only the batch start time is updated.
     */
    void buildModel(RenderContext ctx, AbstractModel[] parts, Matrix matrix,
                    boolean build, byte dummy) {
        if (!build) {
            int faceCount = 0;
            int labelCount = 0;
            int totalFaces = 0;
            int totalLabels = 0;
            int lastLabelIdx = -1;
            int lastFaceIdx = -1;
            EntityDefinition[][] labelsPerPart = new EntityDefinition[parts.length][];
            ComponentLink[][] facesPerPart = new ComponentLink[parts.length][];
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null) {
                    parts[i].applySequence(matrix);
                    labelsPerPart[i] = parts[i].getLabels();
                    facesPerPart[i] = parts[i].getFaceGroups();
                    if (labelsPerPart[i] != null) {
                        lastLabelIdx = i;
                        labelCount++;
                        totalLabels += labelsPerPart[i].length;
                    }
                    if (facesPerPart[i] != null) {
                        lastFaceIdx = i;
                        faceCount++;
                        totalFaces += facesPerPart[i].length;
                    }
                }
            }
            // A batch is obtained only when some part has data, so parts without labels or face
            // groups leave entityBatch null.
            if ((entityBatch == null || entityBatch.cleared)
                    && (labelCount > 0 || faceCount > 0))
                entityBatch = EntityBatch.obtain(client.cycle, true);
            if (entityBatch != null) {
                Object mergedLabels = null;
                EntityDefinition[] mergedFaces;
                // Reusing the single part's array avoids a copy; with labelCount 0 the merged
                // result is an empty array.
                if (labelCount == 1)
                    mergedFaces = labelsPerPart[lastLabelIdx];
                else {
                    mergedFaces = new EntityDefinition[totalLabels];
                    int offset = 0;
                    for (int i = 0; i < parts.length; i++) {
                        if (labelsPerPart[i] != null) {
                            System.arraycopy(labelsPerPart[i], 0,
                                    mergedFaces, offset,
                                    labelsPerPart[i].length);
                            offset += labelsPerPart[i].length;
                        }
                    }
                }
                Object mergedTrianglesFrames = null;
                ComponentLink[] mergedTriangles;
                if (faceCount == 1)
                    mergedTriangles = facesPerPart[lastFaceIdx];
                else {
                    mergedTriangles = new ComponentLink[totalFaces];
                    int offset = 0;
                    for (int i = 0; i < parts.length; i++) {
                        if (facesPerPart[i] != null) {
                            System.arraycopy(facesPerPart[i], 0,
                                    mergedTriangles, offset,
                                    facesPerPart[i].length);
                            offset += facesPerPart[i].length;
                        }
                    }
                }
                entityBatch.update(ctx, client.cycle, mergedFaces,
                        mergedTriangles, false);
                modelDirty = true;
            }
        } else if (entityBatch != null)
            entityBatch.setStartTime(client.cycle);
        // The anchor uses the current plane and the tile bounds from onPrepare or onUpdate, so
        // those bounds must be current before this runs.
        if (entityBatch != null)
            entityBatch.setAnchorLevel(plane, minX, maxX, minY, maxY);
    }

    /**
     * Tilts the model by the pitch in rotateTimer and the roll in tiltTimer, rotating about X
     * before Z. Nothing happens when both are 0.
     */
    void applyFaceOffset(AbstractModel model, byte dummy) {
        int pitch = rotateTimer.current * 921502307;
        int roll = 921502307 * tiltTimer.current;
        if (pitch != 0 || roll != 0) {
            // Rotate around the model's vertical centre
            int halfHeight = model.getFootprint() / 2;
            model.setOffset(0, -halfHeight, 0);
            model.rotateX(pitch & 0x3fff);
            model.rotateZ(roll & 0x3fff);
            model.setOffset(0, halfHeight, 0);
        }
    }

    abstract int getSkeleton();

    public abstract SizeInfo getSizeInfo(int dummy);

    public abstract SizeInfo getOverheadA();

    public abstract SizeInfo getOverheadB();

    public abstract SizeInfo getOverheadC();

    public abstract int getNpcId();

    public abstract int getHitpointsBar();

    public abstract boolean canMove(byte dummy);

    public abstract boolean isReady();

    /**
     * Each release path, like finalize, only freezes the batch and keeps the reference.
     */
    void releaseModelBuffer() {
        if (entityBatch != null)
            entityBatch.freeze();
    }

    void releaseModelCache() {
        if (entityBatch != null)
            entityBatch.freeze();
    }

    /**
     * Also runs when the garbage collector finalizes the actor, freezing any batch still held.
     */
    @Override
    public void finalize() {
        if (entityBatch != null)
            entityBatch.freeze();
    }

    void releaseModel() {
        if (entityBatch != null)
            entityBatch.freeze();
    }

    public final void resetIdleState() {
        animCounter = 0;
        animTimer = 0;
    }

    /**
     * Queues a draw for the loaded context's script, but only when the default context loads.
     */
    public void addDrawRequest(int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int unused) {
        if (ensureDefinition(529168659)) {
            client.queueDraw(this.scriptContext, this.scriptContext.getScriptId(831682473), -1, a1, a2, a3, a4, a5, a6, a7, a8);
        }
    }

    /**
     * Without a loaded context, a1 picks one tile flag to set, or -1 sets the first 112. With a
     * context, its script's widget tree is drawn, with a1 passed after the other values.
     */
    public void flagMinimapTile(int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
        if (!ensureDefinition(-551179447)) {
            if (a1 == -1) {
                for (int index = 0; index < 112; index++) {
                    client.tileFlags[index] = true;
                }
            } else {
                client.tileFlags[a1] = true;
            }
        } else {
            PanelHost.drawWidgetTree(this.scriptContext.getScriptId(-1168987172), -1, a2, a3, a4, a5, a6, a7, a1, false, 1330724682);
        }
    }

    /**
     * Updates the loaded context's scrollable components; nothing happens if the context cannot be
     * loaded.
     */
    public void drawMinimapMarker(int a1, int a2, boolean a3, byte unused) {
        if (ensureDefinition(-512717201)) {
            LoginManager2.updateScrollableComponents(this.scriptContext.components, -1, a1, a2, a3, (byte) 30);
        }
    }

    public final void clearAnimState() {
        animCounter = 0;
        animTimer = 0;
    }

    /**
     * Builds partOverrides from pairs in which partIds[i] is an id and part2Ids[i] is a mask whose
     * bit n selects slot n. A null partIds clears the overrides. Later pairs overwrite earlier
     * ones: mask 0b101 with id 7 sets slots 0 and 2 to 7, and a following mask 0b100 with id 9
     * changes slot 2 to 9. part2Ids must be at least as long as partIds.
     */
    public void setPartOverrides(int[] partIds, int[] part2Ids, int dummy) {
        if (partOverrides == null && partIds != null) {
            partOverrides = new int[AnimationKey.equipmentLayout.slotTypes.length];
        } else if (partIds == null) {
            partOverrides = null;
            return;
        }
        // Every call starts from -1, so a slot named by no mask ends with no override, even when
        // the array is reused.
        for (int parti = 0; parti < partOverrides.length; parti++) {
            partOverrides[parti] = -1;
        }
        // Each mask bit selects a part slot that receives the id
        for (int pos = 0; pos < partIds.length; pos++) {
            int group = part2Ids[pos];
            int bit = 0;
            while (bit < partOverrides.length) {
                if ((group & 1) != 0)
                    partOverrides[bit] = partIds[pos];
                bit++;
                group >>= 1;
            }
        }
    }

    /**
     * Sets defaults and allocates the fixed-size arrays: hit slots sized from
     * StartupState.defaults.pointCount, walking queues from queueSize, six model parts, five
     * render slots each with its own RenderSlot, and one overlay animator per equipment slot type.
     */
    PathingEntity(CollisionMap2 map, int queueSize, AbstractNodeCache axisCodec) {
        super(map, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
        size = 229377971;
        health = 2000846848;
        barHeight = -1122009088;
        active = true;
        animCycle = 0;
        stance = -56383497;
        scratchI = 0;
        hitCount = 0;
        hitIndex = 0;
        hitTypes = new int[StartupState.defaults.pointCount * -221546077];
        hitDamage = new int[-221546077 * StartupState.defaults.pointCount];
        hitTimes = new int[-221546077 * StartupState.defaults.pointCount];
        hitY = new int[StartupState.defaults.pointCount * -221546077];
        partRotations = new int[StartupState.defaults.pointCount * -221546077];
        barList = new NodeList();
        faceEntity = 2103367937;
        pendingIds = null;
        secondaryAnimator = new PlayerAnimationPlayer(this, false);
        animationPlayer = new PlayerAnimationPlayer(this, false);
        colourOverrideStart = -59014655;
        colourOverrideEnd = 2119790883;
        flagD = (byte) 0;
        lastStance = 1940388235;
        counterB = 0;
        idleTicks = 0;
        moveCounter = 0;
        moveSpeed = 1426325760;
        moveTimer = new GameTimer();
        rotateTimer = new GameTimer();
        tiltTimer = new GameTimer();
        animCounter = 0;
        tickCounter = 0;
        animTimer = 0;
        lastSpecialIndex = 0;
        modelDirty = false;
        visible = false;
        definitionId = -871991997;
        defaultDefinitionId = 1517775899;
        varpBits = new VarpBitBridge(this);
        walkingQueueX = new int[queueSize];
        walkingQueueY = new int[queueSize];
        walkDirections = new byte[queueSize];
        modelParts = new AbstractModel[6];
        renderSlots = new RenderSlot[5];
        for (int index = 0; index < 5; index++)
            renderSlots[index] = new RenderSlot(this);
        overlayAnims = new EntityAnimator[AnimationKey.equipmentLayout.slotTypes.length];
        store = new OverlayMapStore(axisCodec);
    }

    PathingEntity(CollisionMap2 map, AbstractNodeCache axisCodec) {
        // The two-argument form uses a walking queue of 10.
        this(map, 10, axisCodec);
    }

    // Tilts the entity to follow the ground height under its four corners
    void computeScreenBounds(int angle, int width, int length, int pitchLimit,
                             int rollLimit, int dummy) {
        // Samples the ground height at the four corners of a width by length box turned by angle
        // around the actor. Corners 1 and 2 lie at -length/2 and corners 3 and 4 at +length/2;
        // corners 1 and 3 lie at -width/2. The centre of the tile bounds is passed along to each
        // sampleHeight call.
        Vector3 pos = getLocation().position;
        int centerX = (maxX + minX) >> 1;
        int centerZ = (maxY + minY) >> 1;
        int sin = TrigTables.sinTable[angle];
        int cos = TrigTables.cosTable[angle];
        int dx1 = -width / 2;
        int dz1 = -length / 2;
        int rx1 = (sin * dz1 + cos * dx1) >> 14;
        int rz1 = (dz1 * cos - dx1 * sin) >> 14;
        int height1 = IntParser.sampleHeight(
                (int) pos.x + rx1, rz1
                        + (int) pos.z, centerX, centerZ, plane,
                187845140);
        int dx2 = width / 2;
        int dz2 = -length / 2;
        int rx2 = (dx2 * cos + sin * dz2) >> 14;
        int rz2 = (cos * dz2 - dx2 * sin) >> 14;
        int height2 = IntParser.sampleHeight(
                (int) pos.x + rx2, (int) pos.z
                        + rz2, centerX, centerZ, plane,
                -632927497);
        int dx3 = -width / 2;
        int dz3 = length / 2;
        int rx3 = (dx3 * cos + dz3 * sin) >> 14;
        int rz3 = (cos * dz3 - sin * dx3) >> 14;
        int height3 = IntParser.sampleHeight(
                rx3 + (int) pos.x, rz3
                        + (int) pos.z, centerX, centerZ, plane,
                -1084781783);
        int dx4 = width / 2;
        int dz4 = length / 2;
        int rx4 = (sin * dz4 + cos * dx4) >> 14;
        int rz4 = (dz4 * cos - sin * dx4) >> 14;
        int height4 = IntParser.sampleHeight(
                rx4 + (int) pos.x, (int) pos.z
                        + rz4, centerX, centerZ, plane,
                -666830638);
        // Each edge takes its lower corner, so a single raised corner does not tilt the model.
        int minFront = height1 < height2 ? height1 : height2;
        int minBack = height3 < height4 ? height3 : height4;
        int minRight = height2 < height4 ? height2 : height4;
        int minLeft = height1 < height3 ? height1 : height3;
        // Pitch comes from front minus back over length, and roll from left minus right over
        // width; each atan2 result is scaled and masked to 0 to 16383.
        rotationA = ((int) (Math.atan2(minFront - minBack, length) * 2607.5945876176133) & 0x3fff) * 1163828597;
        rotationB = ((int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff) * 255920913;
        // Clamping treats angles above 8192 as negative tilts. With pitchLimit 512, a pitch of 700
        // becomes 512, 16000 stays because it is above 15872, and 15000 becomes 15872. A limit of
        // 0 disables clamping.
        if (rotationA * 2005764829 != 0 && pitchLimit != 0) {
            int lowerLimit = 0x4000 - pitchLimit;
            if (2005764829 * rotationA > 8192) {
                if (2005764829 * rotationA < lowerLimit)
                    rotationA = 1163828597 * lowerLimit;
            } else if (rotationA * 2005764829 > pitchLimit)
                rotationA = 1163828597 * pitchLimit;
        }
        if (rotationB * 1429816817 != 0 && rollLimit != 0) {
            int lowerLimit = 0x4000 - rollLimit;
            if (1429816817 * rotationB > 8192) {
                if (1429816817 * rotationB < lowerLimit)
                    rotationB = 255920913 * lowerLimit;
            } else if (rotationB * 1429816817 > rollLimit)
                rotationB = 255920913 * rollLimit;
        }
        // Vertical offset: the lower of the two diagonal sums (corners 1+4 and 2+3), halved, minus
        // the actor's y. Sums of 220 and 200 at y 40 give 100 - 40 = 60.
        yawLimit = -803891305 * (height4 + height1);
        if (height2 + height3 < 662067239 * yawLimit)
            yawLimit = -803891305 * (height2 + height3);
        yawLimit = ((662067239 * yawLimit >> 1) - (int) pos.y) * -803891305;
    }

    /**
     * Looks the movement definition up on every call without caching it here; an index of -1 gives
     * MovementCache.defaultSpeed.
     */
    public MovementSpeed getNpcDefinition(short dummy) {
        int index = getDefinitionIndex(1376022379);
        if (index == -1)
            return MovementCache.defaultSpeed;
        return (MovementSpeed) SizeInfo.animationLoader
                .getDefinition(index, 148069283);
    }

    /**
     * Sets targetDirection exactly as faceDirection does.
     */
    public void turnToAngle(int direction) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        if (speed.walkSpeed * 1701777597 != 0 || moveSpeed * 45808641 != 0) {
            moveTimer.reset((byte) 3);
            int delta = 0x3fff & direction - moveTimer.current * 921502307;
            if (delta > 8192)
                targetDirection = -1818536481 * (moveTimer.current * 921502307
                        - (0x4000 - delta));
            else
                targetDirection = -1818536481 * (delta + 921502307
                        * moveTimer.current);
        }
    }

    /**
     * Sets targetDirection exactly as faceDirection does.
     */
    public void snapToAngle(int direction) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        if (speed.walkSpeed * 1701777597 != 0 || moveSpeed * 45808641 != 0) {
            moveTimer.reset((byte) 8);
            int delta = 0x3fff & direction - moveTimer.current * 921502307;
            if (delta > 8192)
                targetDirection = -1818536481 * (moveTimer.current * 921502307
                        - (0x4000 - delta));
            else
                targetDirection = -1818536481 * (delta + 921502307
                        * moveTimer.current);
        }
    }

    /**
     * Performs the same check and load as applyDefaultDefinition.
     */
    boolean ensureDefinition(int dummy) {
        if (-1 == defaultDefinitionId * -1011125779)
            return false;
        return loadDefinition(defaultDefinitionId * -1011125779, (byte) -50);
    }

    public final void resetAnimBuffer(byte dummy) {
        animCounter = 0;
        animTimer = 0;
    }

    public void setSize(int s, byte dummy) {
        size = 229377971 * s;
    }

    public int getSize(byte dummy) {
        return 1277165435 * size;
    }

    /** The actor's kind as scripts test it: its footprint in tiles. */
    int getKind(int dummy) {
        return getSize((byte) dummy);
    }

    // Steps a part's angle toward the target; returns true once it is reached
    public boolean turnPart(int part, int targetAngle, int dummy) {
        // Allocates the override array on first use with every entry at -1; a release request
        // while no array exists is already complete.
        if (partRotationsAlt == null) {
            if (targetAngle == -1) {
                return true;
            }
            partRotationsAlt = new int[AnimationKey.equipmentLayout.slotTypes.length];
            for (int index = 0; index < AnimationKey.equipmentLayout.slotTypes.length; index++) {
                partRotationsAlt[index] = -1;
            }
        }
        MovementSpeed speed = getNpcDefinition((short) 615);
        // The default turn step per call is 256 unless the definition sets a positive speed for
        // this part.
        int step = 256;
        if (speed.partTurnSpeeds != null && speed.partTurnSpeeds[part] > 0) {
            step = speed.partTurnSpeeds[part];
        }
        // Release: turns the part back toward the body's facing. Once it is within one step, the
        // entry is set back to -1, and if no part remains overridden the whole array is dropped.
        if (targetAngle == -1) {
            if (partRotationsAlt[part] == -1) {
                return true;
            }
            int current = moveTimer.getCurrent((byte) -25);
            int angle = partRotationsAlt[part];
            int delta = current - angle;
            if (delta >= -step && delta <= step) {
                partRotationsAlt[part] = -1;
                for (int index = 0; index < AnimationKey.equipmentLayout.slotTypes.length; index++) {
                    if (-1 != partRotationsAlt[index]) {
                        return true;
                    }
                }
                partRotationsAlt = null;
                return true;
            }
            // Uses the same direction rule as the target case below, with the body facing as the
            // goal.
            if (delta > 0 && delta <= 8192 || delta <= -8192) {
                partRotationsAlt[part] = angle + step & 0x3fff;
            } else {
                partRotationsAlt[part] = angle - step & 0x3fff;
            }
            return false;
        }
        // A part without an override starts turning from the body's current facing.
        if (-1 == partRotationsAlt[part]) {
            partRotationsAlt[part] = moveTimer.getCurrent((byte) -10);
        }
        int angle = partRotationsAlt[part];
        int delta = targetAngle - angle;
        if (delta >= -step && delta <= step) {
            partRotationsAlt[part] = targetAngle;
            return true;
        }
        // A difference in (0, 8192] or at most -8192 turns up, and anything else turns down,
        // wrapping within 0 to 16383. Angle 100 toward 16300 with step 256: the difference 16200
        // turns down to 16228, and the next call, 72 away, snaps to 16300.
        if (delta > 0 && delta <= 8192 || delta <= -8192) {
            partRotationsAlt[part] = step + angle & 0x3fff;
        } else {
            partRotationsAlt[part] = angle - step & 0x3fff;
        }
        return false;
    }

    /**
     * Performs the same per-tick turn as walkStep.
     */
    public int computeHeadingUnused() {
        MovementSpeed speed = getNpcDefinition((short) 615);
        int before = moveTimer.current * 921502307;
        boolean done;

        if (speed.walkSpeed * 1701777597 != 0) {
            done = moveTimer.step(-1245796833 * targetDirection, speed.walkSpeed * 1701777597, speed.walkTurnSpeed * 754050773, 1838829060);
        } else {
            done = moveTimer.step(-1245796833 * targetDirection, moveSpeed * 45808641, moveSpeed * 45808641, 1683301281);
        }

        int delta = moveTimer.current * 921502307 - before;
        if (delta != 0) {
            moveCounter -= 648162295;
        } else {
            moveCounter = 0;
            moveTimer.setTarget(-1245796833 * targetDirection, (byte) -51);
        }

        if (done) {
            if (2037329047 * speed.rotateSpeed != 0) {
                if (delta > 0) {
                    rotateTimer.step(-1221328635 * speed.rotateStart, 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 2098125086);
                } else {
                    rotateTimer.step(-(speed.rotateStart * -1221328635), 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 2068728443);
                }
            }

            if (442693299 * speed.tiltSpeed != 0) {
                tiltTimer.step(545249987 * speed.tiltStart, 442693299 * speed.tiltSpeed, 1285380987 * speed.tiltLimit, 1867301977);
            }
        } else {
            if (2037329047 * speed.rotateSpeed != 0) {
                rotateTimer.step(0, 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 1759386110);
            } else {
                rotateTimer.setTarget(0, (byte) -50);
            }

            if (442693299 * speed.tiltSpeed != 0) {
                tiltTimer.step(0, 442693299 * speed.tiltSpeed, 1285380987 * speed.tiltLimit, 2116756496);
            } else {
                tiltTimer.setTarget(0, (byte) 12);
            }
        }
        return delta;
    }

    /**
     * One turning tick. moveTimer steps toward targetDirection using the definition's walkSpeed
     * and walkTurnSpeed, or moveSpeed for both when walkSpeed is 0. Returns the change in facing
     * during this call. While moveTimer.step returns true, pitch moves toward rotateStart, signed
     * by the turn, and roll toward tiltStart. Otherwise both go back to 0: stepped when a speed is
     * set, set directly when not.
     */
    public int walkStep(int dummy) {
        MovementSpeed speed = getNpcDefinition((short) 615);
        int before = moveTimer.current * 921502307;
        boolean done;

        if (speed.walkSpeed * 1701777597 != 0) {
            done = moveTimer.step(-1245796833 * targetDirection, speed.walkSpeed * 1701777597, speed.walkTurnSpeed * 754050773, 1818297654);
        } else {
            done = moveTimer.step(-1245796833 * targetDirection, 45808641 * moveSpeed, 45808641 * moveSpeed, 1870190672);
        }

        int delta = moveTimer.current * 921502307 - before;
        // A zero change means facing has stopped, so the counter is zeroed and moveTimer's target
        // is set to targetDirection.
        if (delta != 0) {
            moveCounter -= 648162295;
        } else {
            moveCounter = 0;
            moveTimer.setTarget(-1245796833 * targetDirection, (byte) -9);
        }

        if (done) {
            if (2037329047 * speed.rotateSpeed != 0) {
                // A positive delta uses +rotateStart; zero or negative uses -rotateStart.
                if (delta > 0) {
                    rotateTimer.step(-1221328635 * speed.rotateStart, 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 2030597902);
                } else {
                    rotateTimer.step(-(speed.rotateStart * -1221328635), 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 2140836870);
                }
            }

            if (442693299 * speed.tiltSpeed != 0) {
                tiltTimer.step(545249987 * speed.tiltStart, 442693299 * speed.tiltSpeed, 1285380987 * speed.tiltLimit, 1949677543);
            }
        } else {
            if (2037329047 * speed.rotateSpeed != 0) {
                rotateTimer.step(0, 2037329047 * speed.rotateSpeed, -998284001 * speed.rotateLimit, 2056981672);
            } else {
                rotateTimer.setTarget(0, (byte) -18);
            }

            if (442693299 * speed.tiltSpeed != 0) {
                tiltTimer.step(0, 442693299 * speed.tiltSpeed, 1285380987 * speed.tiltLimit, 2016941414);
            } else {
                tiltTimer.setTarget(0, (byte) 18);
            }
        }
        return delta;
    }

    /**
     * Runs the same countdown as tickSpeech.
     */
    public void tickSpeechB() {
        if (speech != null && speech.name != null) {
            speech.width -= 1668656757;
            if (1349792221 * speech.width == 0)
                speech.name = null;
        }
    }

    public void tickSpeechTimer() {
        if (speech != null && speech.name != null) {
            speech.width -= 1668656757;
            if (1349792221 * speech.width == 0)
                speech.name = null;
        }
    }

    public int getFootprint() {
        return 1277165435 * size;
    }

    /**
     * Refreshes the list of name entries that match a search. The query is lowercased, and a
     * repeat of the same name list version, mode and query returns without work. previewMode scans
     * the upper range starting at 32768; otherwise the lower range from 0 is scanned. Indexes of
     * visible entries whose lowercased display name contains the query are collected, then passed
     * with their names to sortByKeys.
     */
    public static void filterPlayerList(String rawQuery, boolean previewMode,
                                        int unused) {
        String query = rawQuery.toLowerCase();
        SpriteOverlay.counter = 0;

        // Nothing to do while the list, the mode and the query are unchanged
        if (1091837407 * client.lastNameListVersion == -25668901
                * client.nameListVersion
                && previewMode == client.lastNameListFlag
                && query.equals(ArraySorter.lastSearch)) {
            return;
        }

        // The stamps are updated before the scan, so a search that overflows is not rerun until
        // the list, mode or query changes.
        ArraySorter.lastSearch = query;
        client.lastNameListVersion = -1640435067 * client.nameListVersion;
        client.lastNameListFlag = previewMode;

        // The index buffer starts at 16 and doubles when full, so the 17th match grows it to 32.
        short[] idx = new short[16];
        int count = 0;
        int start = previewMode ? 32768 : 0;
        int end = start
                + (previewMode ? CollisionMap2.nameList.upperCount * 319387301
                : CollisionMap2.nameList.lowerCount * -189060091);

        for (int i = start; i < end; i++) {
            NameEntry entry = CollisionMap2.nameList.getEntry(i, -358408173);
            if (!entry.visible) {
                continue;
            }
            // An empty query matches every visible entry, because indexOf of an empty string is 0.
            if (entry.getDisplayName(1208649539).toLowerCase().indexOf(query) != -1) {
                // Too many matches: drop the result list
                if (count >= 50) {
                    // Triggered by the 51st match, since count is checked before the new index is
                    // stored.
                    ScriptMiscCommands.matchCount = -964965627;
                    OverlayMapStore.matchIndices = null;
                    return;
                }

                if (count >= idx.length) {
                    short[] grown = new short[idx.length * 2];
                    for (int c = 0; c < count; c++) {
                        grown[c] = idx[c];
                    }
                    idx = grown;
                }

                idx[count++] = (short) i;
            }
        }

        // idx can be longer than the number of matches; names holds one display name per collected
        // index, in the same order.
        OverlayMapStore.matchIndices = idx;
        ScriptMiscCommands.matchCount = 964965627 * count;

        String[] names = new String[ScriptMiscCommands.matchCount * 1624094259];
        for (int i = 0; i < ScriptMiscCommands.matchCount * 1624094259; i++) {
            NameEntry entry = CollisionMap2.nameList.getEntry(idx[i], -990308152);
            names[i] = entry.getDisplayName(1208649539);
        }

        InterfaceEventRelay.sortByKeys(names, OverlayMapStore.matchIndices, (byte) -41);
    }

    /**
     * Returns 12 when the bridge is not initialised and 42 when the active slot is not the
     * client's connection; otherwise returns the result of the Twitch Login call.
     */
    public static int loginTwitch(String displayName,
                                  String base64AuthToken, int dummy) {
        if (!TwitchBridge.initialised)
            return 12;
        if (OverlayMapStore.pickActiveSlot(1752187932) != client.connection)
            return 42;
        return TwitchHolder.twitchTV.Login(displayName, base64AuthToken);
    }

    static final void pushWidgetX(ScriptState state, int dummy) {
        // Pops the widget id and pushes its layoutX into the same slot, leaving the stack depth
        // unchanged.
        int widgetId = state.intStack[(state.intStackPointer -= 1542421643)
                * -524809437];
        ObjectDefinitions widget = ScriptOps3.getCachedDefinition(widgetId,
                217391360);
        state.intStack[((state.intStackPointer += 1542421643) * -524809437
                - 1)] = widget.layoutX * -1858195671;
    }

    /** Stops the sequence and the graphics whose sequence stops on movement (opcode 10), as a step begins. */
    final void stopOnMove() {
        // Only a sequence whose definition has runningAnim 1 is stopped, and pendingIds is cleared
        // with it; playOnceAt(-1) ends the playback.
        if (animationPlayer.isActive((byte) 12)
                && animationPlayer.getDefinition((byte) -1).runningAnim
                        * -1290259965 == 1) {
            pendingIds = null;
            animationPlayer.playOnceAt(-1, 1149784942);
        }
        // Applies the same rule to each render slot. A flagged graphic with such a sequence is
        // stopped and its slot emptied, so renderParts then nulls that model part.
        for (int slot = 0; slot < renderSlots.length; slot++) {
            if (-1 != renderSlots[slot].graphicId * -1096543707) {
                SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects
                        .getDefinition(renderSlots[slot].graphicId * -1096543707,
                                -579468672);
                if (def.flagged
                        && 67067601 * def.alternateModelId != -1
                        && ((AnimationDefinitions) Caches.animationLoader
                                .getDefinition(67067601 * def.alternateModelId,
                                        -1011483095)).runningAnim
                                * -1290259965 == 1) {
                    renderSlots[slot].animator.playOnceAt(-1, -908157750);
                    renderSlots[slot].graphicId = -1057470893;
                }
            }
        }
    }
}
