/**
 * Keeps ambient sound emitters in three static lists: one for placed locs, one for NPCs and one
 * for players. Each emitter's bounding box and sound fields are fed to
 * SoundMixer.updateSoundEmitter. handleMovement creates an emitter, runs refreshState once to fill
 * its sound fields from the loc definition, the NPC's stand animation and definition, or the
 * player, then files it by whichever source is non-null. processPositions is the per-call path:
 * loc emitters go straight to the mixer, while actor emitters first classify the actor's turn
 * sequence, swap their sound id after a countdown, and copy the actor's position and plane. The
 * release methods fade out each emitter's ActionController, remove it from EffectManager.effects
 * and unlink the emitter; executeScriptCommand is a separate script operation that adds a widget
 * child.
 */
public class SoundEmitter extends Node {
    NPC npc;
    static final int unusedFlag = 0;
    /**
     * Emitters created with a non-null npc and a null loc; processPositions moves them with the
     * NPC.
     */
    static NodeList npcEntries = new NodeList();
    int animationSpeed;
    int plane;
    /**
     * Low x edge of the emitter's box: the tile x shifted left by 9 for locs, or the actor's raw
     * position x for NPCs and players.
     */
    int localX;
    int fixedRotation;
    /**
     * High x edge of the box: (tile x + footprint width) << 9 for locs, or position x + (size <<
     * 8) for actors.
     */
    int worldX;
    int worldY;
    Vector3 primaryPosition;
    Vector3 secondaryPosition;
    /**
     * Set from the NPC definition's shadowAlpha << 9; it is zero for players and in every fallback
     * branch.
     */
    int pendingSize;
    /**
     * Controller registered in EffectManager.effects; whenever it is dropped, it is faded out,
     * removed from that set and set to null together.
     */
    ActionController actionController;
    /**
     * Countdown that processPositions runs down before it swaps an actor's sound id while a
     * controller is still playing.
     */
    int animDelay;
    /**
     * Emitters that belong to placed locs; only these have their secondaryActionController
     * released.
     */
    static NodeList entries = new NodeList();
    Player player;
    static final int maxCapacity = 512;
    int idleAnimation;
    /**
     * Player emitters, keyed by the player's targetIndex as read through its multiplier.
     */
    static IntNodeList playerEntries = new IntNodeList(16);
    /** The movement speed option id of the last step the local movement code took, times -447023023. */
    static int sharedCounter;
    static final int unusedTypeTwo = 2;
    static final int unusedTypeThree = 3;
    /**
     * Last movement state (0 to 3) that processPositions committed; it is written and read through
     * fixed, paired multipliers.
     */
    int animState;
    static final int unusedTypeOne = 1;
    /**
     * Taken from the loc definition's emitterAnimations; it is null when the definition does not
     * resolve.
     */
    int[] soundIds;
    int localY;
    int modelId;
    /**
     * The updateActiveEntries passes re-read only emitters that have this set.
     */
    boolean active;
    /**
     * Second controller; in this class it is only faded and released for loc emitters.
     */
    ActionController secondaryActionController;
    int groupId;
    /**
     * Base loc definition; when it is non-null, the loc branch is chosen over npc and player in
     * every refresh.
     */
    LocDefinition objectDefinitions;
    /**
     * Audible range in fine units: a source value shifted left by 9, so a value of 3 gives 1536.
     */
    int radius;
    int secondaryTimer;
    static int nextId;
    public static int loadedCount;

    /**
     * A new emitter starts at the origin with animState 0, which reads back as state 0 through any
     * multiplier, so the first running sequence counts as a state change.
     */
    SoundEmitter() {
        this.primaryPosition = new Vector3(0.0F, 0.0F, 0.0F);
        this.secondaryPosition = new Vector3(0.0F, 0.0F, 0.0F);
        this.animState = 0;
    }

    /**
     * Adds the ambient sound emitter of a loc placed at tile (x, y) with its rotation, or of the
     * NPC or player it follows; the followed ones take their position from the actor each frame.
     */
    static void handleMovement(int plane, int x, int y, int rotation, LocDefinition loc, NPC npc, Player player, int dummy) {
        SoundEmitter emitter = new SoundEmitter();
        // Plane and coordinates are written through the same multipliers that processPositions
        // uses, so either path can update the same emitter.
        emitter.plane = plane * 1294118971;
        // The tile x is shifted left by 9 into fine units, so tile 10 becomes 5120; the same is
        // done for y on the next line.
        emitter.localX = (x << 9) * -593224259;
        emitter.localY = (y << 9) * 1850984389;
        int sizeX = 1;
        int sizeY = 1;
        if (loc != null) {
            // Odd rotations (1 and 3) swap the loc's width and depth, so a 2-wide, 3-deep loc
            // facing rotation 1 covers 3 tiles in x and 2 in y.
            sizeX = (rotation & 1) == 0 ? loc.sizeX * -682397399 : loc.sizeY * -1613778849;
            sizeY = (rotation & 1) == 0 ? loc.sizeY * -1613778849 : loc.sizeX * -682397399;
        }
        // The + binds tighter than <<, so this is (x + sizeX) << 9. For the rotated 2x3 loc on
        // tile 10, this gives 13 << 9 = 6656, and the box spans 5120 to 6656. With no loc, both
        // sizes stay 1 and the box is one tile.
        emitter.worldX = (x + sizeX << 9) * 1336067779;
        emitter.worldY = (y + sizeY << 9) * 1580791661;
        emitter.objectDefinitions = loc;
        emitter.npc = npc;
        emitter.player = player;
        // The sound fields are filled before the emitter joins a list, so no list pass sees it
        // with empty values.
        emitter.refreshState(dummy);
        // The emitter is filed in exactly one list, with loc first, then npc, then player; if all
        // three are null, it is stored nowhere.
        if (loc != null)
            entries.addLast(emitter, dummy);
        else if (npc != null)
            npcEntries.addLast(emitter, dummy);
        else if (player != null)
            playerEntries.put(emitter, player.targetIndex * -482583675);
    }

    /**
     * This only unlinks the emitter; controllers are not touched, which is why the release loops
     * clear them before calling it.
     */
    void release(byte dummy) {
        this.unlink(dummy);
    }

    /**
     * Re-reads the sound fields from the emitter's source, trying loc, then NPC, then player. The
     * loc and player branches overwrite their fields on every call. The NPC branch only writes
     * when the stand animation differs from the current modelId, so an NPC whose animation has not
     * changed keeps its values.
     */
    void refreshState(int flags) {
        int previousModelId = this.modelId * 1696772307;
        if (this.objectDefinitions != null) {
            // The second variable source is ViewportState.altVarSource only when -491296363 *
            // client.loadingState equals 3; otherwise both arguments are
            // NodeList.defaultVarSource.
            LocDefinition definition = this.objectDefinitions.getDefinition(NodeList.defaultVarSource, -491296363 * client.loadingState == 3 ? ViewportState.altVarSource : NodeList.defaultVarSource, (byte) 1);
            if (definition != null) {
                this.modelId = 314856827 * definition.emitterModelId;
                this.radius = 756403267 * (1743243079 * definition.emitterRadius << 9);
                this.animDelay = -905216377 * definition.emitterDelay;
                this.groupId = 567582683 * definition.emitterGroupId;
                this.fixedRotation = 1702176901 * definition.emitterRotation;
                this.soundIds = definition.emitterAnimations;
                this.idleAnimation = -1920417725 * definition.emitterIdleAnimation;
                this.animationSpeed = 1991388899 * definition.emitterAnimationSpeed;
            } else {
                this.modelId = -276375387;
                this.radius = 0;
                this.animDelay = 0;
                this.groupId = 0;
                this.fixedRotation = 0;
                this.soundIds = null;
                this.idleAnimation = 362438912;
                this.animationSpeed = 705073920;
                this.pendingSize = 0;
            }
        } else if (this.npc != null) {
            // The NPC's stand animation id serves as the emitter's modelId and is compared with
            // the previous id to skip unchanged NPCs.
            int newModelId = ItemDefinitionCopy.getNpcStandAnim(this.npc, 1048069175);
            if (newModelId != previousModelId) {
                this.modelId = 276375387 * newModelId;
                NPCDefinitions definitions = this.npc.definition;
                // An NPC with childIds has a variant definition; getChildDefinition resolves it
                // and can return null, which the else below handles.
                if (definitions.childIds != null) {
                    definitions = definitions.getChildDefinition(NodeList.defaultVarSource, NodeList.defaultVarSource, -1501185940);
                }
                if (definitions != null) {
                    // Both radius and pendingSize are the definition value shifted left by 9, so a
                    // value of 2 gives 1024.
                    this.radius = (-1915634397 * definitions.readyAnim << 9) * 756403267;
                    this.pendingSize = (-1827067293 * definitions.shadowAlpha << 9) * 518841609;
                    this.animDelay = 649665349 * definitions.renderPriority;
                    this.idleAnimation = -1743125181 * definitions.minimapY;
                    this.animationSpeed = 606190783 * definitions.minimapX;
                } else {
                    this.pendingSize = 0;
                    this.radius = 0;
                    this.animDelay = 0;
                    this.idleAnimation = 362438912;
                    this.animationSpeed = 705073920;
                }
            }
        } else if (this.player != null) {
            // Player emitters take their id from the player's stand animation and their radius
            // from hitSplatCount << 9, and are refreshed on every call.
            this.modelId = 276375387 * PlayerAnimations.getPlayerStandAnim(this.player, 1353948296);
            this.radius = (163147629 * this.player.hitSplatCount << 9) * 756403267;
            this.pendingSize = 0;
            this.animDelay = -1980258237 * this.player.hitSplatType;
            this.idleAnimation = 362438912;
            this.animationSpeed = 705073920;
        }
        // modelId is read through the same 1696772307 factor as previousModelId. On a change, the
        // old controller is faded out over 100, removed from EffectManager.effects and nulled, so
        // its sound does not outlive the id it was made for.
        if (1696772307 * this.modelId != previousModelId && this.actionController != null && this.actionController != null) {
            this.actionController.fadeOut(100, 2089355650);
            EffectManager.effects.remove(this.actionController, (byte) -23);
            this.actionController = null;
        }
    }

    /**
     * Performs the same steps as refreshState; only the constants passed to getChildDefinition and
     * remove differ. A change to the field mapping must be made here, in refreshState and in
     * reloadState to keep them matching.
     */
    void updateState() {
        int previousId = this.modelId * 1696772307;
        if (this.objectDefinitions != null) {
            LocDefinition definition = this.objectDefinitions.getDefinition(NodeList.defaultVarSource, -491296363 * client.loadingState == 3 ? ViewportState.altVarSource : NodeList.defaultVarSource, (byte) 1);
            if (definition != null) {
                this.modelId = 314856827 * definition.emitterModelId;
                this.radius = 756403267 * (1743243079 * definition.emitterRadius << 9);
                this.animDelay = -905216377 * definition.emitterDelay;
                this.groupId = 567582683 * definition.emitterGroupId;
                this.fixedRotation = 1702176901 * definition.emitterRotation;
                this.soundIds = definition.emitterAnimations;
                this.idleAnimation = -1920417725 * definition.emitterIdleAnimation;
                this.animationSpeed = 1991388899 * definition.emitterAnimationSpeed;
            } else {
                this.modelId = -276375387;
                this.radius = 0;
                this.animDelay = 0;
                this.groupId = 0;
                this.fixedRotation = 0;
                this.soundIds = null;
                this.idleAnimation = 362438912;
                this.animationSpeed = 705073920;
                this.pendingSize = 0;
            }
        } else if (this.npc != null) {
            int newModelId = ItemDefinitionCopy.getNpcStandAnim(this.npc, 1048069175);
            if (newModelId != previousId) {
                this.modelId = 276375387 * newModelId;
                NPCDefinitions definitions = this.npc.definition;
                if (definitions.childIds != null) {
                    definitions = definitions.getChildDefinition(NodeList.defaultVarSource, NodeList.defaultVarSource, -1069848742);
                }
                if (definitions != null) {
                    this.radius = (-1915634397 * definitions.readyAnim << 9) * 756403267;
                    this.pendingSize = (-1827067293 * definitions.shadowAlpha << 9) * 518841609;
                    this.animDelay = 649665349 * definitions.renderPriority;
                    this.idleAnimation = -1743125181 * definitions.minimapY;
                    this.animationSpeed = 606190783 * definitions.minimapX;
                } else {
                    this.pendingSize = 0;
                    this.radius = 0;
                    this.animDelay = 0;
                    this.idleAnimation = 362438912;
                    this.animationSpeed = 705073920;
                }
            }
        } else if (this.player != null) {
            this.modelId = 276375387 * PlayerAnimations.getPlayerStandAnim(this.player, 1178455866);
            this.radius = (163147629 * this.player.hitSplatCount << 9) * 756403267;
            this.pendingSize = 0;
            this.animDelay = -1980258237 * this.player.hitSplatType;
            this.idleAnimation = 362438912;
            this.animationSpeed = 705073920;
        }
        // Same change check as in refreshState: the controller is dropped only when the id read
        // back differs from previousId.
        if (1696772307 * this.modelId != previousId && this.actionController != null && this.actionController != null) {
            this.actionController.fadeOut(100, 2089355650);
            EffectManager.effects.remove(this.actionController, (byte) -72);
            this.actionController = null;
        }
    }

    /**
     * Fades each controller out over 150, longer than the 100 used on a model change, removes it
     * from EffectManager.effects and unlinks the emitter. Loc emitters are cleared on every call;
     * NPC and player emitters only when includeAlt is true.
     */
    public static void releaseAllHandles(boolean includeAlt) {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1016183144); emitter != null; emitter = (SoundEmitter) entries.next((byte) 67)) {
            if (emitter.actionController != null) {
                emitter.actionController.fadeOut(150, 2089355650);
                EffectManager.effects.remove(emitter.actionController, (byte) -55);
                emitter.actionController = null;
            }
            // Only the loc loop releases the secondary controller; NPC and player emitters clear
            // just actionController.
            if (emitter.secondaryActionController != null) {
                emitter.secondaryActionController.fadeOut(150, 2089355650);
                EffectManager.effects.remove(emitter.secondaryActionController, (byte) 13);
                emitter.secondaryActionController = null;
            }
            // Controllers are cleared before the unlink, so none stays registered after its
            // emitter leaves the list.
            emitter.release((byte) 8);
        }
        if (includeAlt) {
            for (SoundEmitter entry = (SoundEmitter) npcEntries.first(-1206276506); entry != null; entry = (SoundEmitter) npcEntries.next((byte) 71)) {
                if (entry.actionController != null) {
                    entry.actionController.fadeOut(150, 2089355650);
                    EffectManager.effects.remove(entry.actionController, (byte) 47);
                    entry.actionController = null;
                }
                entry.release((byte) 8);
            }
            for (SoundEmitter entry = (SoundEmitter) playerEntries.first(-1654048130); entry != null; entry = (SoundEmitter) playerEntries.next(849825104)) {
                if (entry.actionController != null) {
                    entry.actionController.fadeOut(150, 2089355650);
                    EffectManager.effects.remove(entry.actionController, (byte) -68);
                    entry.actionController = null;
                }
                entry.release((byte) 8);
            }
        }
    }

    /**
     * Re-reads sound fields for active loc and NPC emitters through refreshState; player emitters
     * are not visited.
     */
    public static void updateActiveEntries() {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1860115636); emitter != null; emitter = (SoundEmitter) entries.next((byte) 99)) {
            if (emitter.active) {
                emitter.refreshState(-408941261);
            }
        }
        for (SoundEmitter emitter = (SoundEmitter) npcEntries.first(-2045681037); emitter != null; emitter = (SoundEmitter) npcEntries.next((byte) 58)) {
            if (emitter.active) {
                emitter.refreshState(-963861560);
            }
        }
    }

    /**
     * Same passes as updateActiveEntries; only the constants handed to the list iterators and to
     * refreshState differ.
     */
    public static void updateActiveEntriesAlt() {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1360448964); emitter != null; emitter = (SoundEmitter) entries.next((byte) 80)) {
            if (emitter.active) {
                emitter.refreshState(-1691424635);
            }
        }
        for (SoundEmitter emitter = (SoundEmitter) npcEntries.first(-2109425333); emitter != null; emitter = (SoundEmitter) npcEntries.next((byte) 77)) {
            if (emitter.active) {
                emitter.refreshState(-435717173);
            }
        }
    }

    /**
     * Same steps as releaseAllHandles, including the 150 fade and the includeAlt gate for actor
     * emitters.
     */
    public static void releaseAllHandlesAlt(boolean includeAlt) {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1366743890); emitter != null; emitter = (SoundEmitter) entries.next((byte) 60)) {
            if (emitter.actionController != null) {
                emitter.actionController.fadeOut(150, 2089355650);
                EffectManager.effects.remove(emitter.actionController, (byte) -116);
                emitter.actionController = null;
            }
            if (emitter.secondaryActionController != null) {
                emitter.secondaryActionController.fadeOut(150, 2089355650);
                EffectManager.effects.remove(emitter.secondaryActionController, (byte) 31);
                emitter.secondaryActionController = null;
            }
            emitter.release((byte) 8);
        }
        if (includeAlt) {
            for (SoundEmitter entry = (SoundEmitter) npcEntries.first(-1172330696); entry != null; entry = (SoundEmitter) npcEntries.next((byte) 107)) {
                if (entry.actionController != null) {
                    entry.actionController.fadeOut(150, 2089355650);
                    EffectManager.effects.remove(entry.actionController, (byte) -112);
                    entry.actionController = null;
                }
                entry.release((byte) 8);
            }
            for (SoundEmitter entry = (SoundEmitter) playerEntries.first(891566059); entry != null; entry = (SoundEmitter) playerEntries.next(849825104)) {
                if (entry.actionController != null) {
                    entry.actionController.fadeOut(150, 2089355650);
                    EffectManager.effects.remove(entry.actionController, (byte) 20);
                    entry.actionController = null;
                }
                entry.release((byte) 8);
            }
        }
    }

    /**
     * A third copy of the refreshState steps, with its own constants for getChildDefinition,
     * getPlayerStandAnim and remove.
     */
    void reloadState() {
        int previousId = this.modelId * 1696772307;
        if (this.objectDefinitions != null) {
            LocDefinition definition = this.objectDefinitions.getDefinition(NodeList.defaultVarSource, -491296363 * client.loadingState == 3 ? ViewportState.altVarSource : NodeList.defaultVarSource, (byte) 1);
            if (definition != null) {
                this.modelId = 314856827 * definition.emitterModelId;
                this.radius = 756403267 * (1743243079 * definition.emitterRadius << 9);
                this.animDelay = -905216377 * definition.emitterDelay;
                this.groupId = 567582683 * definition.emitterGroupId;
                this.fixedRotation = 1702176901 * definition.emitterRotation;
                this.soundIds = definition.emitterAnimations;
                this.idleAnimation = -1920417725 * definition.emitterIdleAnimation;
                this.animationSpeed = 1991388899 * definition.emitterAnimationSpeed;
            } else {
                this.modelId = -276375387;
                this.radius = 0;
                this.animDelay = 0;
                this.groupId = 0;
                this.fixedRotation = 0;
                this.soundIds = null;
                this.idleAnimation = 362438912;
                this.animationSpeed = 705073920;
                this.pendingSize = 0;
            }
        } else if (this.npc != null) {
            int newModelId = ItemDefinitionCopy.getNpcStandAnim(this.npc, 1048069175);
            if (newModelId != previousId) {
                this.modelId = 276375387 * newModelId;
                NPCDefinitions definitions = this.npc.definition;
                if (definitions.childIds != null) {
                    definitions = definitions.getChildDefinition(NodeList.defaultVarSource, NodeList.defaultVarSource, -888698759);
                }
                if (definitions != null) {
                    this.radius = (-1915634397 * definitions.readyAnim << 9) * 756403267;
                    this.pendingSize = (-1827067293 * definitions.shadowAlpha << 9) * 518841609;
                    this.animDelay = 649665349 * definitions.renderPriority;
                    this.idleAnimation = -1743125181 * definitions.minimapY;
                    this.animationSpeed = 606190783 * definitions.minimapX;
                } else {
                    this.pendingSize = 0;
                    this.radius = 0;
                    this.animDelay = 0;
                    this.idleAnimation = 362438912;
                    this.animationSpeed = 705073920;
                }
            }
        } else if (this.player != null) {
            this.modelId = 276375387 * PlayerAnimations.getPlayerStandAnim(this.player, 101166113);
            this.radius = (163147629 * this.player.hitSplatCount << 9) * 756403267;
            this.pendingSize = 0;
            this.animDelay = -1980258237 * this.player.hitSplatType;
            this.idleAnimation = 362438912;
            this.animationSpeed = 705073920;
        }
        if (1696772307 * this.modelId != previousId && this.actionController != null && this.actionController != null) {
            this.actionController.fadeOut(100, 2089355650);
            EffectManager.effects.remove(this.actionController, (byte) 19);
            this.actionController = null;
        }
    }

    /**
     * Another copy of the active-entry refresh over the loc and NPC lists.
     */
    public static void updateActiveEntriesB() {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1025030625); emitter != null; emitter = (SoundEmitter) entries.next((byte) 66)) {
            if (emitter.active) {
                emitter.refreshState(665297154);
            }
        }
        for (SoundEmitter emitter = (SoundEmitter) npcEntries.first(-1847050939); emitter != null; emitter = (SoundEmitter) npcEntries.next((byte) 54)) {
            if (emitter.active) {
                emitter.refreshState(1796539380);
            }
        }
    }

    /**
     * Passes the same minX, minY, maxX and maxY bounds to SoundMixer.updateSoundEmitter for every
     * emitter, in the order locs, NPCs, players. Loc emitters are forwarded unchanged, while actor
     * emitters are first updated from their actor.
     */
    public static void processPositions(int minX, int minY, int maxX, int maxY) {
        for (SoundEmitter emitter = (SoundEmitter) entries.first(-1598269683); emitter != null; emitter = (SoundEmitter) entries.next((byte) 66)) {
            SoundMixer.updateSoundEmitter(emitter, minX, minY, maxX, maxY, 352647824);
        }
        for (SoundEmitter emitter = (SoundEmitter) npcEntries.first(-1182200309); emitter != null; emitter = (SoundEmitter) npcEntries.next((byte) 123)) {
            // 0 = no sequence, 1 = other sequence, 2 = forward movement, 3 = other movement directions
            int state = 1;
            // The MovementSpeed returned here supplies the eight turn sequence ids that the
            // running secondary sequence is matched against.
            MovementSpeed movementSpeed = emitter.npc.getNpcDefinition((short) 615);
            int sequenceId = emitter.npc.secondaryAnimator.getDefinitionIdOf(1406165104);
            // If there is no secondary sequence (-1), or it has finished, the state is 0
            // regardless of the sequence ids.
            if (-1 != sequenceId && !emitter.npc.secondaryAnimator.finished) {
                // A running sequence equal to any of the four turnLeft ids gives 2, any of the
                // four turnRight ids gives 3, and any other running sequence keeps 1.
                if (sequenceId == -1840692379 * movementSpeed.turnLeft || 1366807521 * movementSpeed.turnLeftSide == sequenceId || 1595082315 * movementSpeed.turnLeftFront == sequenceId || 1555485827 * movementSpeed.turnLeftBack == sequenceId) {
                    state = 2;
                } else if (sequenceId == 704320299 * movementSpeed.turnRight || -1013046909 * movementSpeed.turnRightSide == sequenceId || 1646803841 * movementSpeed.turnRightFront == sequenceId || sequenceId == 327222069 * movementSpeed.turnRightBack) {
                    state = 3;
                }
            } else {
                state = 0;
            }
            // Work is only done when the new state differs from the committed animState, so steady
            // states cost one comparison.
            if (-398096477 * emitter.animState != state) {
                int newModelId = ItemDefinitionCopy.getNpcStandAnim(emitter.npc, 1048069175);
                NPCDefinitions npcDefinition = emitter.npc.definition;
                if (npcDefinition.childIds != null) {
                    npcDefinition = npcDefinition.getChildDefinition(NodeList.defaultVarSource, NodeList.defaultVarSource, -1658266827);
                }
                // If the NPC definition is missing or the stand animation is -1, the next step
                // falls through to the fallback branch, which sets the fixed modelId and commits
                // the state.
                if (npcDefinition != null && newModelId != -1) {
                    if (newModelId != 1696772307 * emitter.modelId) {
                        boolean reset = false;
                        // While a controller is playing, each call whose state still differs takes
                        // one step off animDelay. Because animState is not committed until a
                        // reset, the state keeps differing on later calls and the countdown
                        // continues until animDelay reaches zero or below.
                        if (emitter.actionController != null) {
                            emitter.animDelay -= 1320622592;
                            if (1842831173 * emitter.animDelay <= 0) {
                                emitter.actionController.fadeOut(100, 2089355650);
                                EffectManager.effects.remove(emitter.actionController, (byte) 32);
                                emitter.actionController = null;
                                reset = true;
                            }
                        } else {
                            // With no controller playing there is nothing to fade, so the swap
                            // happens at once.
                            reset = true;
                        }
                        if (reset) {
                            // A reset restarts the countdown from the definition's renderPriority
                            // and commits both the new id and the state.
                            emitter.animDelay = 649665349 * npcDefinition.renderPriority;
                            emitter.modelId = 276375387 * newModelId;
                            emitter.animState = 575857675 * state;
                        }
                    } else {
                        // If the stand animation has not changed, only the state is committed and
                        // the delay reloaded; the controller keeps playing.
                        emitter.animState = 575857675 * state;
                        emitter.animDelay = npcDefinition.renderPriority * 649665349;
                    }
                } else {
                    emitter.modelId = -276375387;
                    emitter.animState = 575857675 * state;
                }
            }
            // Only x and z of the transform are used: z feeds the y fields, and the actor's own
            // height is ignored.
            Vector3 position = emitter.npc.getTransform().position;
            emitter.localX = -593224259 * (int) position.x;
            // The box grows by size << 8 from the actor's position, so position x 1000 with size 2
            // gives a high edge of 1512.
            emitter.worldX = 1336067779 * ((int) position.x + (emitter.npc.getSize((byte) 26) << 8));
            emitter.localY = 1850984389 * (int) position.z;
            emitter.worldY = 1580791661 * ((int) position.z + (emitter.npc.getSize((byte) 43) << 8));
            // The plane is re-copied every call, so an actor that changes plane moves its emitter
            // with it.
            emitter.plane = 1294118971 * emitter.npc.plane;
            SoundMixer.updateSoundEmitter(emitter, minX, minY, maxX, maxY, 292604999);
        }
        // Player emitters run the same state machine as NPCs, but with no definition check or -1
        // fallback, and with the delay taken from hitSplatType.
        for (SoundEmitter emitter = (SoundEmitter) playerEntries.first(456223461); emitter != null; emitter = (SoundEmitter) playerEntries.next(849825104)) {
            int state = 1;
            MovementSpeed movementSpeed = emitter.player.getNpcDefinition((short) 615);
            int sequenceId = emitter.player.secondaryAnimator.getDefinitionIdOf(47599312);
            if (sequenceId != -1 && !emitter.player.secondaryAnimator.finished) {
                if (sequenceId == -1840692379 * movementSpeed.turnLeft || 1366807521 * movementSpeed.turnLeftSide == sequenceId || sequenceId == 1595082315 * movementSpeed.turnLeftFront || 1555485827 * movementSpeed.turnLeftBack == sequenceId) {
                    state = 2;
                } else if (704320299 * movementSpeed.turnRight == sequenceId || sequenceId == -1013046909 * movementSpeed.turnRightSide || sequenceId == 1646803841 * movementSpeed.turnRightFront || sequenceId == 327222069 * movementSpeed.turnRightBack) {
                    state = 3;
                }
            } else {
                state = 0;
            }
            if (state != -398096477 * emitter.animState) {
                // Uses the player's stand animation as the new id; a value of -1 is stored like
                // any other id.
                int newModelId = PlayerAnimations.getPlayerStandAnim(emitter.player, 1725917683);
                if (newModelId != emitter.modelId * 1696772307) {
                    boolean reset = false;
                    if (emitter.actionController != null) {
                        emitter.animDelay -= 1320622592;
                        if (1842831173 * emitter.animDelay <= 0) {
                            emitter.actionController.fadeOut(100, 2089355650);
                            EffectManager.effects.remove(emitter.actionController, (byte) -73);
                            emitter.actionController = null;
                            reset = true;
                        }
                    } else {
                        reset = true;
                    }
                    if (reset) {
                        emitter.animDelay = -1980258237 * emitter.player.hitSplatType;
                        emitter.modelId = 276375387 * newModelId;
                        emitter.animState = 575857675 * state;
                    }
                } else {
                    emitter.animDelay = emitter.player.hitSplatType * -1980258237;
                    emitter.animState = 575857675 * state;
                }
            }
            Vector3 position = emitter.player.getTransform().position;
            emitter.localX = -593224259 * (int) position.x;
            emitter.worldX = 1336067779 * ((int) position.x + (emitter.player.getSize((byte) 46) << 8));
            emitter.localY = 1850984389 * (int) position.z;
            emitter.worldY = 1580791661 * ((int) position.z + (emitter.player.getSize((byte) 62) << 8));
            emitter.plane = emitter.player.plane * 1294118971;
            SoundMixer.updateSoundEmitter(emitter, minX, minY, maxX, maxY, 1995887463);
        }
    }

    /**
     * Reads three int arguments from the script's int stack and adds a widget child to the script
     * context chosen by the packed id.
     */
    static final void executeScriptCommand(ScriptState state, int flags) {
        // The pointer is moved down first, and the arguments are then read from the new pointer
        // upward in slot order.
        state.intStackPointer -= 332297633;
        int packedId = state.intStack[state.intStackPointer * -524809437];
        int childId = state.intStack[1 + -524809437 * state.intStackPointer];
        int childIndex = state.intStack[-524809437 * state.intStackPointer + 2];
        ScriptOps3.getCachedDefinition(packedId, 1941353699);
        // The packed id holds two parts: the top 16 bits (>>> 16) pick the scriptContexts entry,
        // and the low 16 bits are passed on, so 327683 gives entry 5 and 3. state.useAltFrame is
        // forwarded unchanged.
        PathData.addWidgetChildNode(ObjectDefinitions.scriptContexts[packedId >>> 16], 65535 & packedId, childId, childIndex, state.useAltFrame, state, 1079487056);
    }
}
