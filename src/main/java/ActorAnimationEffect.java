/*
 * Plays an animation on the entity in a viewport slot, using a slot index, animation id and frame
 * delay read from the buffer. reset, play and stop each run the same branch. When the delay is
 * zero, the four-entry id array goes to ActionState.performAnimation. Otherwise the delay is
 * passed to ActorPlacementEffect.applyAnimations as the slot bitmask. isReady, isComplete and
 * canProceed each report only whether the animation definition's frames are loaded.
 */
import java.util.Arrays;

public class ActorAnimationEffect extends ClientEffect {
    int[] animationIds;

    int slotIndex;
    int frameDelay;
    int animationId;

    ActorAnimationEffect(RSByteBuffer buffer) {
        super(buffer);
        // The reads must follow the encoded layout: an unsigned short slot, then a big smart
        // animation id, then a four-byte int delay.
        slotIndex = buffer.readUnsignedShort() * 1874425111;
        animationIds = new int[4];
        animationId = buffer.readBigSmart((byte) 93) * -984052339;
        // All four entries hold the same animation id; performAnimation receives this array only
        // when the delay is zero.
        Arrays.fill(animationIds, 0, animationIds.length, 1326742853 * animationId);
        frameDelay = buffer.readInt(1927689832) * 1589283813;
    }

    @Override
    public void reset(byte i) {
        PathingEntity om = ViewportState.charsets[169808551 * slotIndex].getEntity(-2110733449);
        // A nonzero delay becomes the overlay slot bitmask, with a length of zero taken from new
        // int[1]; for example, a delay of 5 (binary 101) targets overlay slots 0 and 2.
        if (1780791789 * frameDelay == 0)
            ActionState.performAnimation(om, animationIds, 0, false, (byte) 29);
        else
            ActorPlacementEffect.applyAnimations(om, new int[]{1326742853 * animationId}, new int[1], new int[]{frameDelay * 1780791789}, (byte) -127);
    }

    @Override
    public void play() {
        PathingEntity om = ViewportState.charsets[169808551 * slotIndex].getEntity(-2057338921);
        if (1780791789 * frameDelay == 0)
            ActionState.performAnimation(om, animationIds, 0, false, (byte) 61);
        else
            ActorPlacementEffect.applyAnimations(om, new int[]{1326742853 * animationId}, new int[1], new int[]{frameDelay * 1780791789}, (byte) -124);
    }

    @Override
    public void stop() {
        PathingEntity om = ViewportState.charsets[169808551 * slotIndex].getEntity(-2043572988);
        if (1780791789 * frameDelay == 0)
            ActionState.performAnimation(om, animationIds, 0, false, (byte) 97);
        else
            ActorPlacementEffect.applyAnimations(om, new int[]{1326742853 * animationId}, new int[1], new int[]{frameDelay * 1780791789}, (byte) 12);
    }

    @Override
    boolean isReady() {
        // Readiness depends only on the definition's frame data, not on the entity in the slot.
        AnimationDefinitions animDef = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1326742853 * animationId, 431741009);
        return animDef.framesLoadedD(1288473627);
    }

    @Override
    boolean isComplete() {
        AnimationDefinitions animDef = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1326742853 * animationId, -1103456756);
        return animDef.framesLoadedD(185174285);
    }

    @Override
    boolean canProceed(int i) {
        AnimationDefinitions defs = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1326742853 * animationId, -1351093483);
        return defs.framesLoadedD(275120250);
    }

    /**
     * StringCodec.format can yield null, which is replaced by an empty string.
     */
    public static String normalizeText(CharSequence text, int i) {
        String string = StringCodec.format(LoginState.normalize(text, -729169785));
        if (string == null)
            string = "";
        return string;
    }
}
