/**
 * Serves texture images and readiness checks from two ArchiveCache instances, a primary and a
 * secondary, both fixed at construction. Each data getter checks that an id is valid in one
 * archive and reads the file from it, returning null otherwise; ImageLoader then turns those bytes
 * into pixels. Each readiness check asks whether the needed files are loaded across both archives.
 * Two static helpers share the class but use neither archive: one orders items in a ground pile,
 * and one runs a script operation.
 */
public class ArchiveImageLoader extends ImageLoader {
    ArchiveCache secondaryArchive;
    ArchiveCache primaryArchive;

    @Override
    public boolean isLoaded(int id, CameraMode2 cameraMode, float f, int unused1, int unused2, boolean bool) {
        boolean loaded = true;
        if (secondaryArchive.isFileValidById(id, (byte) 114)) {
            loaded = secondaryArchive.isFileLoadedById(id, (byte) -11);
        }
        loaded &= primaryArchive.isFileLoadedById(id, (byte) 2);
        return loaded;
    }

    @Override
    public boolean isPrepared(int id, CameraMode2 cameraMode, float f, int unused1, int unused2, boolean bool, byte unused3) {
        boolean loaded = true;
        if (secondaryArchive.isFileValidById(id, (byte) 2)) {
            loaded = secondaryArchive.isFileLoadedById(id, (byte) 18);
        }
        loaded &= primaryArchive.isFileLoadedById(id, (byte) 31);
        return loaded;
    }

    @Override
    byte[] getFileData(int id, int unused) {
        // Bytes for the main image, which loadImagePixels decodes. Null when the primary archive
        // holds no valid file for the id, and loadImagePixels then also yields null.
        if (primaryArchive.isFileValidById(id, (byte) 93)) {
            return primaryArchive.readFileById(id, (byte) 3);
        }
        return null;
    }

    @Override
    public boolean isAvailable(int id, CameraMode2 cameraMode, float f, int unused1, int unused2, boolean bool) {
        boolean loaded = true;
        if (secondaryArchive.isFileValidById(id, (byte) 25)) {
            loaded = secondaryArchive.isFileLoadedById(id, (byte) -60);
        }
        loaded &= primaryArchive.isFileLoadedById(id, (byte) -45);
        return loaded;
    }

    @Override
    public boolean isReady(int id, CameraMode2 cameraMode, float f, int unused1, int unused2, boolean bool) {
        boolean loaded = true;
        if (secondaryArchive.isFileValidById(id, (byte) 15)) {
            loaded = secondaryArchive.isFileLoadedById(id, (byte) -6);
        }
        loaded &= primaryArchive.isFileLoadedById(id, (byte) 65);
        return loaded;
    }

    /** The image pixels with their own alpha kept. */
    @Override
    public int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
        // Delegates to getPixels, so the result is the same decoded pixel array, and every
        // argument except id is ignored.
        return getPixels(id, brightness, width, height, flip, dummy);
    }

    /**
     * The first argument becomes the primary archive; swapping the two would change which archive
     * supplies the main image.
     */
    public ArchiveImageLoader(ArchiveCache primaryArchive, ArchiveCache secondaryArchive) {
        this.primaryArchive = primaryArchive;
        this.secondaryArchive = secondaryArchive;
    }

    @Override
    byte[] getTertiaryData(int id) {
        if (primaryArchive.isFileValidById(id, (byte) 101)) {
            return primaryArchive.readFileById(id, (byte) -23);
        }
        return null;
    }

    @Override
    public boolean isCached(int id, CameraMode2 cameraMode, float f, int unused1, int unused2, boolean bool) {
        boolean loaded = true;
        if (secondaryArchive.isFileValidById(id, (byte) 120)) {
            loaded = secondaryArchive.isFileLoadedById(id, (byte) 9);
        }
        loaded &= primaryArchive.isFileLoadedById(id, (byte) -77);
        return loaded;
    }

    @Override
    byte[] getSecondaryData(int id) {
        if (secondaryArchive.isFileValidById(id, (byte) 81)) {
            return secondaryArchive.readFileById(id, (byte) -62);
        }
        return null;
    }

    @Override
    byte[] getAlternateData(int id, byte unused) {
        // These bytes become the shade image in loadImageFloats; returning null there leaves every
        // shade factor at 1.
        if (secondaryArchive.isFileValidById(id, (byte) 30)) {
            return secondaryArchive.readFileById(id, (byte) -9);
        }
        return null;
    }

    @Override
    byte[] getPrimaryData(int id) {
        if (secondaryArchive.isFileValidById(id, (byte) 93)) {
            return secondaryArchive.readFileById(id, (byte) -61);
        }
        return null;
    }

    static void insertStackItem(int plane, int x, int y, ItemNode node, int unused) {
        // Tile key: plane, y and x packed into one value
        long key = plane << 28 | y << 14 | x;
        // If the tile already has a pile, the item is inserted by value. Otherwise a new ItemStack
        // is created and stored under the key.
        ItemStack entry = (ItemStack) client.groundItems.get(key);
        if (entry != null) {
            ItemDefinitions itemDef = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(node.width
                    * -2110143683, -1830032302);
            // A rank is the definition's value, multiplied by one plus the scaled height whenever
            // the definition's scaled noteLinkId equals 1. The new node and every pile member are
            // ranked the same way.
            int bestValue = itemDef.value * -1937631845;
            if (287656071 * itemDef.noteLinkId == 1) {
                bestValue *= 1344221383 * node.height + 1;
            }
            // Keep the pile ordered by descending total value
            for (ItemNode other = (ItemNode) entry.items.getFirst(-1536653389); other
                    != null; other = (ItemNode) entry.items.getNext((byte) 120)) {
                itemDef = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(-2110143683
                        * other.width, -457961925);
                int value = -1937631845 * itemDef.value;
                if (1 == 287656071 * itemDef.noteLinkId) {
                    value *= 1 + other.height * 1344221383;
                }
                // The new item is placed just before the first item worth strictly less. If no item
                // is worth less, the loop finishes and the item is appended at the end.
                if (bestValue > value) {
                    ModelDecoder.insertAfter(node, other.next, 1829683391);
                    return;
                }
            }
            entry.items.addLast(node, 1770911598);
            return;
        }
        // No pile yet: the new stack is registered in client.groundItems, and the node becomes its
        // only item.
        entry = new ItemStack();
        client.groundItems.put(entry, key);
        entry.items.addLast(node, 1540333702);
    }

    static final void opLinkAreas(ScriptState scriptState, int unused) {
        // Uses the alternate frame when useAltFrame is set, then hands that frame's definitions
        // and context to DisplayModeSorter.process along with the state.
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        ObjectDefinitions objectDefinitions = frame.definitions;
        ScriptContext scriptContext = frame.context;
        DisplayModeSorter.process(objectDefinitions, scriptContext, scriptState, 1895389494);
    }
}
