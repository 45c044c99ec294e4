/**
 * Places the entity in a viewport slot at a position, level and variant read from the buffer;
 * reset, play and stop make the same place call, so repeating them puts it on the same spot. The
 * static applyAnimations handles one overlay request per array index, and each request's bitmask
 * picks the overlay slots it starts, restarts or clears.
 */
public class ActorPlacementEffect extends ClientEffect {
    int level;

    int x;

    int y;
    int slotIndex;
    int variant;

    ActorPlacementEffect(RSByteBuffer buffer) {
        super(buffer);
        slotIndex = buffer.readUnsignedShort() * 1701056995;
        int packedCoordinates = buffer.readInt(1666151390);
        // The packed int carries x in its upper 16 bits and y in its lower 16; for example,
        // 0x00120034 gives x = 18 and y = 52.
        x = (packedCoordinates >>> 16) * -147565429;
        y = (packedCoordinates & 0xffff) * 712997663;
        level = buffer.readUnsignedByte((short) -6462) * 1854874073;
        variant = buffer.readEncodedInt(1000806218) * -1841103885;
    }

    @Override
    public void reset(byte i) {
        ViewportState.charsets[-853034037 * slotIndex].place(190477091 * x, -1974189857 * y, level * -84717975, -960031429 * variant, 1925513644);
    }

    @Override
    public void play() {
        ViewportState.charsets[-853034037 * slotIndex].place(190477091 * x, -1974189857 * y, level * -84717975, -960031429 * variant, 1484254179);
    }

    @Override
    public void stop() {
        ViewportState.charsets[-853034037 * slotIndex].place(190477091 * x, -1974189857 * y, level * -84717975, -960031429 * variant, -178593188);
    }

    /**
     * The three arrays are read at the same index, so lengths and rendererSlots must be at least
     * as long as newAnimations or the loop throws.
     */
    public static void applyAnimations(PathingEntity om, int[] newAnimations, int[] lengths, int[] rendererSlots, byte i) {
        for (int index = 0; index < newAnimations.length; index++) {
            int newAnimation = newAnimations[index];
            int renderer = rendererSlots[index];
            int length = lengths[index];
            // each set bit of the mask selects one animator slot
            for (int slot = 0; renderer != 0 && slot < om.overlayAnims.length; renderer >>>= 1, slot++) {
                if ((renderer & 0x1) != 0) {
                    // An id of -1 clears every selected slot without loading a definition.
                    if (-1 == newAnimation)
                        om.overlayAnims[slot] = null;
                    else {
                        AnimationDefinitions defs = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(newAnimation, -110159498);
                        int priority = -1230851005 * defs.turnAnim;
                        EntityAnimator animator = om.overlayAnims[slot];
                        if (animator != null && animator.isActive((byte) 12)) {
                            // When the same animation is already active, turnAnim decides: 0
                            // clears it so it starts fresh below, 1 restarts it from the first
                            // frame with the new length, and 2 only resets its loop counter.
                            if (newAnimation == animator.getDefinitionIdOf(123466325)) {
                                if (priority == 0) {
                                    om.overlayAnims[slot] = null;
                                    animator = null;
                                } else if (priority == 1) {
                                    animator.restartFromFirst(-1453224237);
                                    animator.extraCounter = -2012442093 * length;
                                } else if (priority == 2)
                                    animator.resetLoopCounter((byte) 74);
                            } else if (369911867 * defs.mode >= 369911867 * animator.getDefinition((byte) -1).mode) {
                                // A different animation displaces the active one only when its
                                // mode is at least as high; a lower mode leaves the running
                                // animator in place and nothing new starts.
                                om.overlayAnims[slot] = null;
                                animator = null;
                            }
                        }
                        // A new animator starts here for an empty slot, a cleared slot or one
                        // whose animator had finished; turnAnim values 1 and 2 keep an active
                        // animator, so this block is skipped for them.
                        if (animator == null || !animator.isActive((byte) 12)) {
                            animator = om.overlayAnims[slot] = new EntityAnimator(om);
                            animator.playOnceAt(newAnimation, -205085274);
                            animator.extraCounter = -2012442093 * length;
                        }
                    }
                }
            }
        }
    }
}
