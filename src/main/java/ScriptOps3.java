public class ScriptOps3 {
	static EntityBatch[] batches;

    int index;
    String name;
    static EntityBatch[] entityBatches;

    ScriptOps3() {
    }

    /**
     * Always pushes exactly one value: 1 after storing the player as the scene entity, or 0.
     */
    static final void setPlayerTarget(ScriptState scriptState, int unused) {
        MenuEntry request = BufferSource.getCurrentRequest(1294358070);
        // Only requests whose category resolves to 7 are treated as pointing at a player slot.
        if (RecentValueCache.getCategory(request, -1938796118) == 7) {
            int index = (int) (request.arg0 * -8150012408487475807L);
            // A negative index is rejected here. An in-range slot may still be empty, which the
            // null check handles.
            if (index >= 0 && index <= PlayerStateCache.playerCount * -2014028745) {
                Player player = client.playerList[index];
                if (player != null) {
                    scriptState.sceneEntity = player;
                    scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                            - 1] = 1;
                    return;
                }
            }
        }
        // Reached on every failure: wrong category, index out of range, or an empty player slot.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
    }

    static final void pushPlayerFlag(ScriptState scriptState, byte unused) {
        // Any flag value other than 1 is pushed as 0.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = ObjectKind.preferences.safeModeFlag.getValue((byte) -42) == 1 ? 1 : 0;
    }

    static final void popIntoGlobal(ScriptState scriptState, int unused) {
        // Pops one int and stores it scaled into the global. The value is not range-checked.
        MenuInputHandler.maxVisibleEntries = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
                * -524809437] * 1916315849;
    }

    static boolean getGlobalFlag(byte unused) {
        return ChatInput.chatOpen;
    }

    static final void stepMovement(PathingEntity entity, boolean instant, byte unused) {
        MovementSpeed moveSpeed = entity.getNpcDefinition((short) 615);
        // An empty walk queue takes the else branch, which clears the stall counter and the
        // movement outputs.
        if (entity.walkQueueSize * -679258231 != 0) {
            // While an active animation without delay has walkingAnim zero (steps remaining) or
            // runningAnim zero (none remaining), the entity stays still this tick. tickCounter is
            // raised so the lost tick can be made up later.
            if (entity.animationPlayer.isActive((byte) 12) && !entity.animationPlayer.hasDelay(-1459629192)) {
                AnimationDefinitions animation = entity.animationPlayer.getDefinition((byte) -1);
                if (1950822291 * entity.stepsRemaining > 0
                        && animation.walkingAnim * 1132070079 == 0) {
                    entity.tickCounter += 1594601305;
                    SoundEmitter.sharedCounter = -447023023 * ClientConfig4.defaultConfig.id;
                    TriState.pendingCount = 0;
                    return;
                }
                if (1950822291 * entity.stepsRemaining <= 0
                        && -1290259965 * animation.runningAnim == 0) {
                    entity.tickCounter += 1594601305;
                    SoundEmitter.sharedCounter = -447023023 * ClientConfig4.defaultConfig.id;
                    TriState.pendingCount = 0;
                    return;
                }
            }
            // Applies the same hold-still test to each render slot that has a graphic and a
            // delayed animator. It uses the animation named by the flagged scene object's
            // alternateModelId.
            for (int ii = 0; ii < entity.renderSlots.length; ii++) {
                if (entity.renderSlots[ii].graphicId * -1096543707 != -1
                        && entity.renderSlots[ii].animator.hasDelay(354096092)) {
                    SceneObjectDef sceneObjectDef
                            = ((SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition
                            (-1096543707 * entity.renderSlots[ii].graphicId, -173059605));
                    if (sceneObjectDef.flagged
                            && -1 != 67067601 * sceneObjectDef.alternateModelId) {
                        AnimationDefinitions newAnimation
                                = ((AnimationDefinitions) Caches.animationCache
                                .getDefinition(67067601 * sceneObjectDef.alternateModelId, -1415832803));
                        if (1950822291 * entity.stepsRemaining > 0
                                && newAnimation.walkingAnim * 1132070079 == 0) {
                            entity.tickCounter += 1594601305;
                            SoundEmitter.sharedCounter
                                    = (-447023023
                                    * ClientConfig4.defaultConfig.id);
                            TriState.pendingCount = 0;
                            return;
                        }
                        if (entity.stepsRemaining * 1950822291 <= 0
                                && -1290259965 * newAnimation.runningAnim == 0) {
                            entity.tickCounter += 1594601305;
                            SoundEmitter.sharedCounter
                                    = (-447023023
                                    * ClientConfig4.defaultConfig.id);
                            TriState.pendingCount = 0;
                            return;
                        }
                    }
                }
            }
            // All movement is done on this Vector3 and written back through teleportTo or
            // setPosition. release is called on both branches below.
            Vector3 entityPos = (Vector3.copyOf((entity.getTransform().position)));
            int xPos = (int) entityPos.x;
            int zPos = (int) entityPos.z;
            // The destination is the centre of the last queued tile: a tile coordinate of 10 with
            // size 1 gives 10*512+256 = 5376.
            int dstX = (512 * entity.walkingQueueX[(-679258231 * entity.walkQueueSize - 1)]
                    + entity.getSize((byte) 60) * 256);
            int dstZ = (512 * entity.walkingQueueY[(-679258231 * entity.walkQueueSize - 1)]
                    + entity.getSize((byte) 69) * 256);
            // Chooses one of eight facings from the signs of the x and z offsets. When the entity
            // already stands on the destination, no facing call is made.
            if (xPos < dstX) {
                if (zPos < dstZ) {
                    entity.faceDirection(10240, (short) 10833);
                } else if (zPos > dstZ) {
                    entity.faceDirection(14336, (short) 11274);
                } else {
                    entity.faceDirection(12288, (short) 20040);
                }
            } else if (xPos > dstX) {
                if (zPos < dstZ) {
                    entity.faceDirection(6144, (short) 2375);
                } else if (zPos > dstZ) {
                    entity.faceDirection(2048, (short) 17237);
                } else {
                    entity.faceDirection(4096, (short) 20807);
                }
            } else if (zPos < dstZ) {
                entity.faceDirection(8192, (short) 3876);
            } else if (zPos > dstZ) {
                entity.faceDirection(0, (short) 21052);
            }
            // The per-entry option id picks double or half speed further down and feeds the output
            // counter.
            int moveSpeedOverrideOptionId
                    = entity.walkDirections[(-679258231 * entity.walkQueueSize - 1)];
            // More than two tiles away: jump straight to the destination
            if (!instant && (dstX - xPos > 1024 || dstX - xPos < -1024 || dstZ - zPos > 1024
                    || dstZ - zPos < -1024)) {
                entity.teleportTo(dstX, entityPos.y, dstZ);
                entity.setFacing(-1245796833 * entity.targetDirection, false, (byte) 126);
                // The queue entry is used up at once, and the stall counter is not touched on this
                // path.
                entity.walkQueueSize -= -1382396231;
                if (1950822291 * entity.stepsRemaining > 0) {
                    entity.stepsRemaining -= -586398053;
                }
                SoundEmitter.sharedCounter = (ClientConfig4.defaultConfig.id
                        * -447023023);
                TriState.pendingCount = 0;
                entityPos.release();
            } else {
                // The base step is 16 units of the 512 per tile. The later checks overwrite it in
                // order, so the last one that matches wins.
                int stepSize = 16;
                boolean allowsMovement = true;
                if (entity instanceof NPC)
                    allowsMovement = ((NPC) entity).definition.pathable;
                if (allowsMovement) {
                    // The step drops to 8 while the target direction differs from the move timer's
                    // current value. This applies only with no faced entity and a non-zero move
                    // speed.
                    int rr = (entity.targetDirection * -1245796833
                            - entity.moveTimer.current * 921502307);
                    if (rr != 0 && entity.faceEntity * -1301423873 == -1
                            && entity.moveSpeed * 45808641 != 0)
                        stepSize = 8;
                    // Longer queues move faster: more than 3 entries gives 32, exactly 3 gives 24.
                    // For non-pathable NPCs the thresholds are one lower.
                    if (!instant && entity.walkQueueSize * -679258231 > 2)
                        stepSize = 24;
                    if (!instant && -679258231 * entity.walkQueueSize > 3)
                        stepSize = 32;
                } else {
                    if (!instant && -679258231 * entity.walkQueueSize > 1)
                        stepSize = 24;
                    if (!instant && -679258231 * entity.walkQueueSize > 2)
                        stepSize = 32;
                }
                // Ticks lost to a stall are made up here, one per tick at step 32, while more than
                // one entry remains.
                if (-2025608983 * entity.tickCounter > 0
                        && -679258231 * entity.walkQueueSize > 1) {
                    stepSize = 32;
                    entity.tickCounter -= 1594601305;
                }
                // Applied after the queue-based choice, so 32 becomes 64 and 16 becomes 8.
                if (moveSpeedOverrideOptionId == ClientConfig4.doubleSpeedConfig.id)
                    stepSize <<= 1;
                else if (ClientConfig4.halfSpeedConfig.id
                        == moveSpeedOverrideOptionId)
                    stepSize >>= 1;
                if (moveSpeed.acceleration * -1145461377 != -1) {
                    // With acceleration, step and speed use a fixed-point scale of 512: a step of
                    // 16 becomes 8192. The result is shifted back further down.
                    stepSize <<= 9;
                    if (1 == -679258231 * entity.walkQueueSize) {
                        // On the last entry, `in` is the current speed squared, and sra is the
                        // larger of the x and z distances in the same scale. The code halves the
                        // speed, slows it by one acceleration (never below zero), or speeds it up
                        // (capped at the step), depending on how these compare.
                        int in = (-621144149 * entity.lastSpecialIndex
                                * (-621144149 * entity.lastSpecialIndex));
                        int sra;
                        int r = (int) entityPos.x > dstX ? ((int) entityPos.x - dstX
                                << 9) : (dstX - (int) entityPos.x << 9);
                        int s = (int) entityPos.z > dstZ ? ((int) entityPos.z - dstZ
                                << 9) : (dstZ - (int) entityPos.z << 9);
                        if (r > s)
                            sra = r;
                        else
                            sra = s;
                        if (in > 2004044542 * moveSpeed.acceleration * sra) {
                            PathingEntity that = entity;
                            entity.lastSpecialIndex = (-621144149 * that.lastSpecialIndex / 2
                                    * 1330129667);
                        } else if (in / 2 > sra) {
                            entity.lastSpecialIndex -= 514934141 * moveSpeed.acceleration;
                            if (-621144149 * entity.lastSpecialIndex < 0)
                                entity.lastSpecialIndex = 0;
                        } else if (-621144149 * entity.lastSpecialIndex < stepSize) {
                            entity.lastSpecialIndex += 514934141 * moveSpeed.acceleration;
                            if (-621144149 * entity.lastSpecialIndex > stepSize)
                                entity.lastSpecialIndex = stepSize * 1330129667;
                        }
                    } else if (-621144149 * entity.lastSpecialIndex < stepSize) {
                        entity.lastSpecialIndex += 514934141 * moveSpeed.acceleration;
                        if (-621144149 * entity.lastSpecialIndex > stepSize)
                            entity.lastSpecialIndex = stepSize * 1330129667;
                    } else if (-621144149 * entity.lastSpecialIndex > 0) {
                        entity.lastSpecialIndex -= 514934141 * moveSpeed.acceleration;
                        if (-621144149 * entity.lastSpecialIndex < 0)
                            entity.lastSpecialIndex = 0;
                    }
                    stepSize = -621144149 * entity.lastSpecialIndex >> 9;
                    // The minimum of 1 keeps an accelerating entity moving at least one unit per
                    // tick.
                    if (stepSize < 1)
                        stepSize = 1;
                }
                // Direction bits are set in scaled form: 4 for +x, 8 for -x, 1 for +z, 2 for -z. A
                // diagonal toward +x and -z sets 4 and 2.
                TriState.pendingCount = 0;
                if (dstX == xPos && zPos == dstZ)
                    SoundEmitter.sharedCounter = (ClientConfig4.defaultConfig.id
                            * -447023023);
                else {
                    if (xPos < dstX) {
                        entityPos.x += (float) stepSize;
                        TriState.pendingCount = (1163851963 * TriState.pendingCount | 4) * 904957043;
                        // Clamping keeps a large step from overshooting the destination, which
                        // makes the arrival test below exact.
                        if (entityPos.x > (float) dstX)
                            entityPos.x = (float) dstX;
                    } else if (xPos > dstX) {
                        entityPos.x -= (float) stepSize;
                        TriState.pendingCount = (1163851963 * TriState.pendingCount | 8) * 904957043;
                        if (entityPos.x < (float) dstX)
                            entityPos.x = (float) dstX;
                    }
                    if (zPos < dstZ) {
                        entityPos.z += (float) stepSize;
                        TriState.pendingCount = (1163851963 * TriState.pendingCount | 0x1) * 904957043;
                        if (entityPos.z > (float) dstZ)
                            entityPos.z = (float) dstZ;
                    } else if (zPos > dstZ) {
                        entityPos.z -= (float) stepSize;
                        TriState.pendingCount = (1163851963 * TriState.pendingCount | 0x2) * 904957043;
                        if (entityPos.z < (float) dstZ)
                            entityPos.z = (float) dstZ;
                    }
                    entity.setPosition(entityPos);
                    // Any step of 32 or more reports the double-speed id. Smaller steps report the
                    // entry's own option id.
                    if (stepSize >= 32)
                        SoundEmitter.sharedCounter
                                = -447023023 * ClientConfig4.doubleSpeedConfig.id;
                    else
                        SoundEmitter.sharedCounter = moveSpeedOverrideOptionId * -447023023;
                }
                // Arrival uses up the queue entry and, if positive, counts down stepsRemaining.
                // The next call then heads for the previous entry.
                if ((int) entityPos.x == dstX && dstZ == (int) entityPos.z) {
                    entity.walkQueueSize -= -1382396231;
                    if (1950822291 * entity.stepsRemaining > 0)
                        entity.stepsRemaining -= -586398053;
                }
                entityPos.release();
            }
        } else {
            entity.tickCounter = 0;
            SoundEmitter.sharedCounter = ClientConfig4.defaultConfig.id
                    * -447023023;
            TriState.pendingCount = 0;
        }
    }

    public static FlaggedNode getActiveInterface(int unused) {
        return ConfigNodeCache.getNodeFromRange(623455701 * ChatFrame.currentFrame.counter,
                (byte) -14);
    }

    public static ObjectDefinitions getCachedDefinition(int id, int unused) {
        // The top 16 bits of the id pick the group: id 0x50003 gives group 5. A negative id gives
        // a negative index, and the array access throws.
        int group = id >> 16;
        if (ObjectDefinitions.scriptContexts[group] == null
                || (ObjectDefinitions.scriptContexts[group].findEntry(id, -634177043) == null)) {
            // A load is attempted when the group is absent or lacks the entry. null is returned
            // only when the load reports failure; otherwise the lookup is repeated.
            boolean loaded = ClientScriptUtil.loadGroup(group, null, -895773199);
            if (!loaded) {
                return null;
            }
        }
        return ObjectDefinitions.scriptContexts[group].findEntry(id, -61052583);
    }
}
