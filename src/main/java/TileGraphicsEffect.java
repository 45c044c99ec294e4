/**
 * Graphics effect placed on a map tile. The constructor unpacks one int into tile X from the high
 * 16 bits and tile Y from the low 16 bits, then reads a level byte. Reset, play and stop each
 * build an AnimatedEntity at that tile and store it in client.spotAnims under the packed tile key.
 * Static helpers set a cached pending state for an interface and write a script-supplied value
 * into an object definition's texture override table.
 */
public class TileGraphicsEffect extends GraphicsEffect {
    int tileX;
    int tileY;
    int level;
    static int pendingCount;

    TileGraphicsEffect(RSByteBuffer stream) {
        super(stream);
        // For example, position 0x0C800C80 gives tileX 3200 and tileY 3200.
        int position = stream.readInt(1481148829);
        tileX = 1878084587 * (position >>> 16);
        tileY = 1301896377 * (position & 0xffff);
        level = stream.readUnsignedByte((short) -24329) * -163700939;
    }

    @Override
    public void play() {
        int worldX = 256 + 1426687488 * tileX;
        int worldY = 256 + -1546448384 * tileY;
        int plane = -1592231139 * level;
        // A bridge tile below plane 3 moves the entity one plane up, as in
        // SlotResetEffect.updateCamera; level itself is still passed unchanged.
        if (plane < 3 && client.region.getCollisionMap(1249827015).isBridge
                (tileX * 850035907, 1968302473 * tileY, (short) -25298))
            plane++;
        // The vertical position is the ground height at the world point on the stored level minus
        // height, so larger heights give smaller values.
        AnimatedEntity entity =
                new AnimatedEntity
                        (client.region.getCollisionMap2((byte) 19),
                                534715339 * defIndex, 0, level * -1592231139, plane, worldX,
                                (KeyHelper.getTileHeight(worldX, worldY, -1592231139 * level, 370816141)
                                        - -1767455153 * height),
                                worldY, tileX * 850035907, tileX * 850035907,
                                tileY * 1968302473, 1968302473 * tileY, -1033105923 * offsetX,
                                false, 0);
        // The key packs x << 16 | y, the same layout as the stream position. The play, reset and
        // stop methods are identical.
        client.spotAnims.put
                (new SceneObjectNode(entity),
                        ((tileX * 850035907) << 16 | 1968302473 * tileY));
    }

    @Override
    public void reset(byte b) {
        int worldX = 256 + 1426687488 * tileX;
        int worldY = 256 + -1546448384 * tileY;
        int plane = -1592231139 * level;
        if (plane < 3 && client.region.getCollisionMap(2046324583).isBridge
                (tileX * 850035907, 1968302473 * tileY, (short) -25543))
            plane++;
        AnimatedEntity entity =
                new AnimatedEntity
                        (client.region.getCollisionMap2((byte) -40),
                                534715339 * defIndex, 0, level * -1592231139, plane, worldX,
                                (KeyHelper.getTileHeight(worldX, worldY, -1592231139 * level, 641109940)
                                        - -1767455153 * height),
                                worldY, tileX * 850035907, tileX * 850035907,
                                tileY * 1968302473, 1968302473 * tileY, -1033105923 * offsetX,
                                false, 0);
        // For example, tile (3200, 3200) gives the key 3200 << 16 | 3200 = 209718400.
        client.spotAnims.put
                (new SceneObjectNode(entity),
                        ((tileX * 850035907) << 16 | 1968302473 * tileY));
    }

    @Override
    public void stop() {
        int worldX = 256 + 1426687488 * tileX;
        int worldY = 256 + -1546448384 * tileY;
        int plane = -1592231139 * level;
        if (plane < 3 && client.region.getCollisionMap(1310340400).isBridge
                (tileX * 850035907, 1968302473 * tileY, (short) -9174))
            plane++;
        AnimatedEntity entity =
                new AnimatedEntity
                        (client.region.getCollisionMap2((byte) 84),
                                534715339 * defIndex, 0, level * -1592231139, plane, worldX,
                                (KeyHelper.getTileHeight(worldX, worldY, -1592231139 * level, -1740251069)
                                        - -1767455153 * height),
                                worldY, tileX * 850035907, tileX * 850035907,
                                tileY * 1968302473, 1968302473 * tileY, -1033105923 * offsetX,
                                false, 0);
        client.spotAnims.put
                (new SceneObjectNode(entity),
                        ((tileX * 850035907) << 16 | 1968302473 * tileY));
    }

    static void setPendingState(int interfaceID, int state, int dummy) {
        // Fetches or creates the cache entry keyed by 1 and the interface id, then stores state in
        // its value1.
        CachedEntry node =
                SpriteProgressBar.getOrCreateCached(1, interfaceID);
        node.touch(1783383700);
        node.value1 = -1160527675 * state;
    }

    static final void applyStackValues(ObjectDefinitions defs, ScriptState scriptState,
                                       int dummy) {
        // The value is on top of the stack and the 1-based index sits below it; both are popped,
        // and the index becomes 0-based.
        int value = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
                * -524809437];
        int index = (scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
                * -524809437]) - 1;
        int slot = index;
        // Only object types 6 and 2 are accepted; any other type throws after the two pops.
        if (6 != 748170195 * defs.objectType && 748170195 * defs.objectType != 2)
            throw new RuntimeException("");
        NPCDefinitions npcdefinition = (NPCDefinitions) FontMetrics.npcLoader
                .get(-1330175209 * defs.modelId, 281323443);
        // animationFrames is created once, flagged by whether the type is 6. The cache key is
        // replaced on every call before the index checks, so a call that throws still leaves the
        // new key.
        if (null == defs.animationFrames)
            defs.animationFrames = new AnimationFrames
                    (npcdefinition, 6 == 748170195 * defs.objectType);
        defs.animationFrames.cacheKey = (BufferedOutputWriter.nextLongId((short) 12968)
                * -1611676259501992517L);
        // Map the script index through the definition's slot table when it has one
        if (npcdefinition.bitIndexMapA != null) {
            // With map {7, 9, 4} and index 2, slot becomes 4; an index outside the map throws.
            if (index < 0 || index >= npcdefinition.bitIndexMapA.length)
                throw new RuntimeException("");
            slot = npcdefinition.bitIndexMapA[index];
        }
        // Without a slot table the index is used directly; it must fall inside textureSrc, or the
        // call throws.
        if (npcdefinition.textureSrc == null || slot < 0
                || slot >= npcdefinition.textureSrc.length)
            throw new RuntimeException("");
        // The cast keeps the low 16 bits, so 70000 is stored as 4464.
        defs.animationFrames.textureSrcOverride[slot] = (short) value;
        // The definition is passed to markWidgetVisible only after the override is written.
        WidgetActionSender.markWidgetVisible(defs, (byte) 21);
    }
}
