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

    /**
     * A component's override of the NPC's body (getModel reads its modelIds in place of the NPC's
     * modelIds) or head (getModelLite reads them in place of altModelIds); both take the recolour
     * and retexture targets.
     */
    public AnimationFrames(NPCDefinitions definition, boolean body) {
        this(BufferedOutputWriter.nextLongId((short) 0), body ? definition.modelIds == null ? new int[0] : definition.modelIds.clone()
                : definition.altModelIds == null ? null : definition.altModelIds.clone(), null, null, null,
                definition.textureDst != null ? definition.textureDst.clone() : null,
                definition.texelDst != null ? definition.texelDst.clone() : null);
    }

    /** Puts an item in a slot, creating or growing the container as needed. */
    static void setItem(int key, int slot, int itemId, int amount, boolean other, int dummy) {
        ItemContainer container = ItemContainers.getContainer(key, other, dummy);
        if (container == null || slot >= container.itemIds.length) {
            ItemContainer grown = new ItemContainer(Math.max(slot + 1, container == null ? 0 : container.itemIds.length));
            if (container != null) {
                System.arraycopy(container.itemIds, 0, grown.itemIds, 0, container.itemIds.length);
                System.arraycopy(container.counts, 0, grown.counts, 0, container.counts.length);
                container.unlink((byte) 0);
            }
            (other ? ObjectDefinitions2.otherContainers : ObjectDefinitions2.containers).put(grown, (long) key);
            container = grown;
        }
        container.itemIds[slot] = itemId;
        container.counts[slot] = amount;
    }
}
