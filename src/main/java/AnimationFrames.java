/**
 * A per-entity override of an NPC's model: model ids, part scales, offsets and rotations, and the
 * recolour and retexture targets. cacheKey is stamped anew on every change, so models built from
 * older values drop out of the model cache.
 */
public class AnimationFrames {

    public static ArchiveCache archive;
    public long cacheKey;
    public int[] modelIds;
    public float[] scales;
    public int[][] offsets;
    public int[][] rotations;
    public short[] textureSrcOverride;
    public short[] texelSrcOverride;

    public AnimationFrames(long key, int[] modelIds, float[] scales, int[][] offsets, int[][] rotations, short[] textureTargets, short[] texelTargets) {
        this.cacheKey = key * -1611676259501992517L;
        this.modelIds = modelIds;
        this.scales = scales;
        this.offsets = offsets;
        this.rotations = rotations;
        this.textureSrcOverride = textureTargets;
        this.texelSrcOverride = texelTargets;
    }

    public AnimationFrames(NPCDefinitions definition, boolean copyTargets) {
        this(BufferedOutputWriter.nextLongId((short) 0), definition.modelIds == null ? new int[0] : definition.modelIds.clone(), null, null, null,
                copyTargets && definition.textureDst != null ? definition.textureDst.clone() : null,
                copyTargets && definition.texelDst != null ? definition.texelDst.clone() : null);
    }
}
