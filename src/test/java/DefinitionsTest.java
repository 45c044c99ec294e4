/*
 * Checks that definition decoders for items, NPCs, locs, map elements, enums, interface components
 * and loading-screen entries read what the helpers here write. It also checks that the caches,
 * icon renderers and loading-screen runner built on them behave. put, op, end and bytes compose
 * opcode streams byte by byte, and params appends a param block. archive and fileArchive build an
 * ArchiveCache over an in-memory store, so the loaders run with no files. Several tests swap
 * static fields that client code reads and put the old values back in a finally block.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DefinitionsTest {
    /**
     * Writes each value as 1, 2 or 4 bytes (any other width means 4) and returns the buffer, so
     * calls nest, the innermost writing first.
     */
    static RSByteBuffer put(RSByteBuffer b, int width, int... values) {
        for (int v : values) {
            if (width == 1)
                b.writeByte(v, 0);
            else if (width == 2)
                b.writeShort(v, (short) 0);
            else
                b.writeInt(v, (byte) 0);
        }
        return b;
    }

    /**
     * An opcode byte followed by a string.
     */
    static void op(RSByteBuffer b, int opcode, String s) {
        put(b, 1, opcode).writeString(s, 0);
    }

    /**
     * Writes the 0 opcode that ends a definition, then rewinds the index so the decoder starts at
     * the first byte.
     */
    static RSByteBuffer end(RSByteBuffer b) {
        put(b, 1, 0).index = 0;
        return b;
    }

    /**
     * Copies only the written prefix, so decoders see no trailing zero padding.
     */
    static byte[] bytes(RSByteBuffer b) {
        return Arrays.copyOf(b.buffer, b.index * 1035703165);
    }

    /**
     * Appends an opcode-249 block with a count of 1 or 2. Each entry has a type byte (0 for an
     * int, 1 for a string), a key written as a zero byte then a short, and a four-byte int or a
     * string. The text goes under key + 1.
     */
    static void params(RSByteBuffer b, int key, int value, String text) {
        put(put(put(b, 1, 249, text == null ? 1 : 2, 0, 0), 2, key), 4, value);
        if (text != null)
            put(put(b, 1, 1, 0), 2, key + 1).writeString(text, 0);
    }

    @Test
    void itemDecodesSignedOffsetValueAndParamBlocks() {
        RSByteBuffer b = new RSByteBuffer(100);
        // Opcode 7 with the short 65535, which xOffset2d reads signed, as -1.
        put(put(b, 1, 7), 2, 65535);
        put(put(b, 1, 12), 4, 5000);
        params(b, 40, 99, "pie");
        params(b, 50, -3, null);
        ItemDefinitions item = new ItemDefinitions(7, null, new ItemDefinitionContext(null, null, true, null, null));
        item.decodeAll(end(b), (byte) 0);
        assertEquals(-1, item.xOffset2d * 561668583);
        assertEquals(5000, item.value * -1937631845);
        // zoom2d was never written, so it keeps its default of 2000.
        assertEquals(2000, item.zoom2d * 515684437);
        assertEquals(99, item.getIntParam(40, -1, 0));
        // The string param sits at key 41, one past its int's key.
        assertEquals("pie", item.getStringParam(41, "", (short) 0));
        assertEquals(-3, item.getIntParam(50, -1, 0));
        // A key with no entry returns the supplied default.
        assertEquals(-1, item.getIntParam(60, -1, 0));
    }

    @Test
    void aDefinitionCacheKeepsTheRecentlyUsedAndReplacesAKeyInPlace() {
        LruCache cache = new LruCache(2);
        cache.put("a", 1L);
        cache.put("b", 2L);
        // Reading key 1 makes "a" the most recent, leaving "b" the eldest.
        cache.get(1L);
        // A third entry in a cache of two evicts "b", the least recently used.
        cache.put("c", 3L);
        // Putting key 3 again replaces its value in place, without evicting "a".
        cache.put("c2", 3L);
        assertEquals("a", cache.get(1L));
        assertNull(cache.get(2L));
        assertEquals("c2", cache.get(3L));
    }

    @Test
    void npcDecodesModelsBitMapsAndParams() {
        RSByteBuffer b = new RSByteBuffer(100);
        // Opcode 1 holds two model ids as big smarts: 100 as a short, and 40000 as an int with the
        // top bit set.
        put(put(put(b, 1, 1, 2), 2, 100), 4, 0x80000000 | 40000);
        put(b, 1, 12, 3);
        // Opcode 44 carries the mask 11, binary 1011.
        put(put(b, 1, 44), 2, 11);
        params(b, 5, 42, "guard");
        NPCDefinitions npc = new NPCDefinitions(3, new OptionControl_Sub1(false, null, null, null), null);
        npc.readDefinition(end(b), (byte) 0);
        assertArrayEquals(new int[] { 100, 40000 }, npc.modelIds);
        assertEquals(3, npc.size * 993199317);
        // Set bits take indexes in turn (bit 0 → 0, bit 1 → 1, bit 3 → 2), the clear bit 2 maps to
        // -1, and the array ends at the highest set bit.
        assertArrayEquals(new byte[] { 0, 1, -1, 2 }, npc.bitIndexMapA);
        // scaleX was not written and keeps 128.
        assertEquals(128, npc.scaleX * -922026259);
        assertEquals(42, npc.getParamInt(5, -1, 0));
        assertEquals("guard", npc.getParamString(6, "", 0));
    }

    @Test
    void locDecodesOptionsVariantsAndParamsAndFinishesInteractivity() {
        RSByteBuffer b = new RSByteBuffer(100);
        put(b, 1, 14, 2);
        op(b, 30, "Open");
        // An empty option string is stored as null.
        op(b, 31, "");
        put(b, 1, 62, 64);
        // Opcode 77: the shorts 65535 and 9, then the count byte 1, which is followed by two
        // transform ids.
        put(put(put(b, 1, 77), 2, 65535, 9), 1, 1);
        // The transform 65535 reads back as -1.
        put(b, 2, 20, 65535);
        params(b, 8, 1000, null);
        LocDefinition loc = new LocDefinition(4, new ObjectDataStore(false, null, null, null), null);
        loc.decodeLoop(end(b), (byte) 0);
        // onFrame fills in what the opcodes leave open; with an option present, interactive
        // becomes 1.
        loc.onFrame(0);
        assertEquals(2, loc.sizeX * -682397399);
        // sizeY was not written and stays 1.
        assertEquals(1, loc.sizeY * -1613778849);
        assertNull(loc.stringArray[1]);
        assertEquals(1, loc.interactive * 1288735311);
        assertTrue(loc.flipMapSprite);
        assertArrayEquals(new int[] { 20, -1 }, loc.transforms);
        assertEquals(1000, loc.getParamInt(8, -1, 0));
        LocDefinition plain = new LocDefinition(5, new ObjectDataStore(false, null, null, null), null);
        // A definition that is only the terminator ends with interactive 0.
        plain.decodeLoop(end(new RSByteBuffer(1)), (byte) 0);
        plain.onFrame(0);
        assertEquals(0, plain.interactive * 1288735311);
    }

    /** A loc change is placed once the first commit's check (ScreenFadeEffect.matchesObjectType) finds its shape's models loaded; a loc with none waits for nothing. */
    @Test
    void aLocChangeToALocWithNoModelsIsNotHeldBack() {
        DataStoreCache locs = new DataStoreCache(null, null, false, null, null);
        // Decoded from only the terminator, so loc 6 has no models.
        LocDefinition none = new LocDefinition(6, new ObjectDataStore(false, null, null, null), null);
        none.decodeLoop(end(new RSByteBuffer(1)), (byte) 0);
        locs.lruCache.put(none, 6);
        assertTrue(ScreenFadeEffect.matchesObjectType(locs, 6, 10, (byte) 0));
    }

    @Test
    void mapElementColoursAreBigEndianInts() {
        RSByteBuffer b = new RSByteBuffer(20);
        // Opcode 2 with the four-byte fill colour 0x123456, then opcode 3 with one edge colour,
        // 0xabcdef.
        put(put(put(put(b, 1, 2), 4, 0x123456), 1, 3, 1), 4, 0xabcdef);
        MapElementDefinition element = new MapElementDefinition();
        element.decodeLoop(end(b), (byte) 0);
        assertEquals(0x123456, element.fillColor * 686797405);
        assertEquals(0xabcdef, element.edgeColors[0]);
    }

    @Test
    void aQuickChatLineNamesItsItemValueAndKeepsTheNumberOfAKindWithNoName() {
        // items holds item 1, named below; the static item cache is saved for restoring.
        SpriteCache items = new SpriteCache(null, null, true, null, null, null), itemsBefore = BoundedValueTracker.itemDefinitions;
        ItemDefinitions sword = new ItemDefinitions(1, items, (ItemDefinitionContext) items.backend);
        sword.name = "Bronze sword";
        items.lruCache.put(sword, 1);
        SharedHelper namesBefore = SceneObject.dataCache;
        BoundedValueTracker.itemDefinitions = items;
        // Both swapped statics are restored in the finally block.
        SceneObject.dataCache = new SharedHelper(null, null, null, new ClientNameLookup());
        try {
            RSByteBuffer phrase = new RSByteBuffer(40);
            phrase.writeString("I have a % and % coins.", 0);
            // The phrase file: the text with two % slots, then the bytes 2, 10 and 2 describing
            // its arguments.
            ArgumentHandler handler = new ArgumentHandler(bytes(put(phrase, 1, 2, 10, 2)));
            // The short 1 fills the first slot with item 1's name. The int 0x000001F4, which is 1
            // × 256 + 244 = 500, fills the second as a plain number.
            RSByteBuffer line = new RSByteBuffer(new byte[] {0, 1, 0, 0, 1, (byte) 244});
            assertEquals("I have a Bronze sword and 500 coins.", handler.readChatText(line, (byte) 0));
        } finally {
            BoundedValueTracker.itemDefinitions = itemsBefore;
            SceneObject.dataCache = namesBefore;
        }
    }

    @Test
    void varbitOverTheWholeVarTakesAnyValueAndNarrowOnesRejectWideValues() throws Exception {
        VarpBitDefinitions varbit = new VarpBitDefinitions(0, null);
        // lowBit stays 0, so the field spans all 32 bits.
        varbit.highBit = 31;
        // -5 fits a 32-bit field, so setBits keeps it and getBits returns it.
        assertEquals(-5, varbit.getBits(varbit.setBits(7, -5, (short) 0), 0));
        varbit.lowBit = 4;
        // Now bits 4 to 11, eight bits wide.
        varbit.highBit = 11;
        // 0xff shifted up 4 is 0xff0; with the old 7 kept in the low bits, the result is 0xff7.
        assertEquals(0xff7, varbit.setBits(7, 0xff, (short) 0));
        // 256 needs nine bits and -1 has every bit set, so neither fits eight bits and setBits
        // throws.
        assertThrows(InvalidValueException.class, () -> varbit.setBits(0, 256, (short) 0));
        assertThrows(InvalidValueException.class, () -> varbit.setBits(0, -1, (short) 0));
    }

    @Test
    void enumLoaderDecodesMapsCachesGivesDefaultsForMissingFilesAndReloadsAfterClear() {
        // Reference table: format 5, flags 0, one group at id 17, CRC and version 0, then two
        // files with deltas 0 and 2, giving files 0 and 2.
        byte[] table = bytes(put(put(put(put(new RSByteBuffer(30), 1, 5, 0), 2, 1, 17), 4, 0, 0), 2, 2, 0, 2));
        // Container type 0, then a length int filled in below.
        RSByteBuffer g = put(put(new RSByteBuffer(100), 1, 0), 4, 0);
        // Opcode 1 with 's' gives a string key type.
        put(g, 1, 1, 's');
        op(g, 3, "none");
        // Opcode 4 sets the default int 7.
        put(put(g, 1, 4), 4, 7);
        // Opcode 5: one entry, key 10 to the string "ten".
        put(put(put(g, 1, 5), 2, 1), 4, 10).writeString("ten", 0);
        // Opcode 8: three entries, each a string key and an int; "a" appears twice, with 1 and 3.
        put(put(g, 1, 8), 2, 3);
        for (int i = 0; i < 3; i++)
            put(put(g, 1, i == 1 ? 'b' : 'a', 0), 4, i + 1);
        // Length of file 0, terminator included, counted after the 5-byte container header.
        int first = put(g, 1, 0).index * 1035703165 - 5;
        op(g, 3, "two");
        // Ends file 2 and adds the trailer: file 0's size, the change to file 2's 6 bytes (opcode,
        // "two", its null, terminator), then 1 chunk.
        byte[] group = bytes(put(put(put(g, 1, 0), 4, first, 6 - first), 1, 1));
        // Puts the payload length in the lowest byte of the big-endian length int at bytes 1 to 4;
        // the group is under 256 bytes, so the other three bytes stay 0.
        group[4] = (byte) (group.length - 5);
        DefinitionCache2 loader = new DefinitionCache2_Sub15(null, null, archive(table, 17, group));
        // 3 is one past the highest file id, 2.
        assertEquals(3, loader.getSize());
        ClientScriptMap map = (ClientScriptMap) loader.getDefinition(0, 0);
        assertSame(ArgType.STRING, map.keyType);
        assertSame(ArgType.INT, map.valueType);
        assertEquals("ten", map.getStringValue(10, (byte) 0));
        // Key 11 has no entry, so the default "none" comes back.
        assertEquals("none", map.getStringValue(11, (byte) 0));
        // Key 10 maps only to a string, so the int lookup falls back to 7.
        assertEquals(7, map.getIntValue(10, 0));
        assertArrayEquals(new int[] { 1, 3 }, map.getIntValues("a", (byte) 0));
        assertEquals("two", ((ClientScriptMap) loader.getDefinition(2, 0)).defaultString);
        // A second request returns the cached instance.
        assertSame(map, loader.getDefinition(0, 0));
        // File 1 is absent from the group, so the definition keeps its default fields, whose
        // defaultString is "null".
        assertEquals("null", ((ClientScriptMap) loader.getDefinition(1, 0)).defaultString);
        // Clearing drops the cached definitions, so the next request decodes a new one.
        loader.clearCache(0);
        ClientScriptMap again = (ClientScriptMap) loader.getDefinition(0, 0);
        assertNotSame(map, again);
        assertEquals("ten", again.getStringValue(10, (byte) 0));
    }

    /** An archive whose reference table is {@code table} and whose only stored group is {@code group} at {@code id}. */
    static ArchiveCache archive(byte[] table, int id, byte[] group) {
        // Serves only the reference table and the one group; every other operation returns null, 0
        // or nothing.
        AbstractFileStore store = new AbstractFileStore() {
            IndexData getReference(int ref) { return new IndexData(table); }
            // A fresh copy for each read, so no read can change what the next one gets; any other
            // id returns null.
            byte[] readRange(int ref, int d) { return ref == id ? group.clone() : null; }
            IndexData getMeta() { return null; }
            IndexData getHeader() { return null; }
            IndexData getRoot() { return null; }
            byte[] readBytes(int ref) { return null; }
            int getSizeOf(int ref) { return 0; }
            int getOffsetOf(int ref) { return 0; }
            int getCountOf(int ref) { return 0; }
            int patchByte(int ref, byte value) { return 0; }
            void deleteEntry(int ref) { }
            void moveEntry(int from, int to) { }
            void clear(int ref) { }
            void clearSlot(int ref) { }
        };
        return new ArchiveCache(store, false, 0);
    }

    /** An archive holding one group, id, whose only file is file. */
    static ArchiveCache fileArchive(int id, byte[] file) {
        // Table: format 5, no flags, one group with the given id, holding the single file 0.
        byte[] table = bytes(put(put(put(put(new RSByteBuffer(20), 1, 5, 0), 2, 1, id), 4, 0, 0), 2, 1, 0));
        return archive(table, id, Js5FetchTest.container(file));
    }

    /** A group that does not unpack throws the first commit's wrapper (ArchiveCache.decodeGroupFiles), which carries its context and cause to the report. */
    @Test
    void aGroupThatDoesNotUnpackCarriesItsContextAndCause() {
        byte[] table = bytes(put(put(put(put(new RSByteBuffer(20), 1, 5, 0), 2, 1, 4), 4, 0, 0), 2, 1, 0));
        // Type 2 (gzip) with a compressed and an uncompressed length of 1 and the one data byte 0,
        // which is not a gzip stream.
        ArchiveCache archive = archive(table, 4, new byte[] {2, 0, 0, 0, 1, 0, 0, 0, 1, 0});
        RuntimeException e = assertThrows(RuntimeException.class, () -> archive.readFile(4, 0, (byte) 0));
        // The message starts with false, the group id 4 and 10, which equals the group's byte
        // count.
        assertTrue(e.getMessage().startsWith("false 4 10 "), e.getMessage());
        // The cause's top frame lies in GzipDecompressor, so the decompressor's failure is kept as
        // the cause.
        assertEquals("GzipDecompressor", e.getCause().getStackTrace()[0].getClassName());
    }

    @Test
    void anItemIconIsTheSameWhateverTheMatrixHeldAndAStackShowsItsCountVariant() throws Exception {
        SpriteCache items = new SpriteCache(null, null, true, null, null, fileArchive(4, RenderCoreTest.triangleModel()));
        ItemDefinitionContext context = (ItemDefinitionContext) items.backend;
        ItemDefinitions coins = new ItemDefinitions(1, items, context), pile = new ItemDefinitions(2, items, context);
        // Coins shows model 9, absent from the archive, while its first count variant sends a
        // stack of 100 to item 2.
        coins.inventoryModelId = 9 * 802865461;
        coins.countModelIds = new int[] { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        coins.countThresholds = new int[] { 100, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        pile.inventoryModelId = 4 * 802865461;
        items.lruCache.put(coins, 1);
        items.lruCache.put(pile, 2);
        // A 64 by 64 canvas, installed as the global renderer for the test.
        PixelCanvas canvas = new PixelCanvas(null, null, 64, 64);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            int[] icon = pile.renderInventoryIcon(canvas, canvas, 1, 0, 0, false, 0, null, null, null, 0);
            assertTrue(Arrays.stream(icon).anyMatch(p -> p != 0));
            Matrix moved = new Matrix();
            // Moving the canvas transform 300 units along x must leave the icon unchanged.
            moved.setTranslation(300.0F, 0.0F, 0.0F);
            canvas.setTransform(moved);
            assertArrayEquals(icon, pile.renderInventoryIcon(canvas, canvas, 1, 0, 0, false, 0, null, null, null, 0));
            // model 9 is not in the archive: only the stack of 100 has a model to show
            assertNull(context.createSprite(canvas, canvas, 1, 1, 0, 0, false, true, 0, null, null, null, items, (short) 0));
            assertNotNull(context.createSprite(canvas, canvas, 1, 100, 0, 0, false, true, 0, null, null, null, items, (short) 0));
            // the component's call: the icon of a stack of 65537 is not the stack of 1's
            assertNotNull(items.createRenderable(canvas, 1, 65537, 0, 0, 0, null, 0));
            // A stack of 1 uses model 9, which is absent, so it gets no sprite; 65537 does get one
            // even though its low 16 bits are 1.
            assertNull(items.createRenderable(canvas, 1, 1, 0, 0, 0, null, 0));
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    @Test
    void anItemModelTakesThePlayersColoursOnlyWhereAskedWhateverWasBuiltBefore() throws Exception {
        SpriteCache items = new SpriteCache(null, null, true, null, null, fileArchive(4, RenderCoreTest.triangleModel()));
        ItemDefinitions cape = new ItemDefinitions(2, items, (ItemDefinitionContext) items.backend);
        // Model 4 is the archive's triangle model.
        cape.inventoryModelId = 4 * 802865461;
        short[][] from = Cp1252Table.sourceColours;
        short[][][] to = RecolourTables.replacementColours;
        Cp1252Table.sourceColours = new short[][] { { 0x1234 }, {}, {}, {}, {}, {}, {}, {}, {}, {} }; // the model's colour, body part 0
        RecolourTables.replacementColours = new short[10][1][];
        RecolourTables.replacementColours[0][0] = new short[] { 0x4321 };
        // A player whose body colour indexes are all 0, selecting replacementColours[0][0].
        CacheHolder player = new CacheHolder();
        player.bodyColours = new int[10];
        PixelCanvas canvas = new PixelCanvas(null, null, 64, 64);
        try { // as a ground stack (no player) and a component showing it in the player's colours ask
            assertEquals(0x1234, ((PixelModel) cape.buildModel(canvas, 0, 1, null, null, 0, 0, 0, 0, 0)).colours[0]);
            assertEquals(0x4321, ((PixelModel) cape.buildModel(canvas, 0, 1, player, null, 0, 0, 0, 0, 0)).colours[0]);
            // A third build with no player keeps the model's colour, so the earlier recolour did
            // not persist.
            assertEquals(0x1234, ((PixelModel) cape.buildModel(canvas, 0, 1, null, null, 0, 0, 0, 0, 0)).colours[0]);
        } finally {
            Cp1252Table.sourceColours = from;
            RecolourTables.replacementColours = to;
        }
    }

    @Test
    void aNotedIconWithNoShadowKeepsTheSpriteBehindIt() throws Exception {
        SpriteCache items = new SpriteCache(null, null, true, null, null, fileArchive(4, RenderCoreTest.triangleModel()));
        ItemDefinitionContext context = (ItemDefinitionContext) items.backend;
        ItemDefinitions item = new ItemDefinitions(2, items, context), note = new ItemDefinitions(3, items, context);
        item.inventoryModelId = note.inventoryModelId = 4 * 802865461;
        item.zoom2d = 1000 * 1219134717;
        note.zoom2d = 3000 * 1219134717;
        // Item 3 is set up as a note whose unnoted item is 2.
        note.notedId = 9 * 2010978157;
        note.unnotedId = 2 * -1504033715;
        items.lruCache.put(item, 2);
        items.lruCache.put(note, 3);
        PixelCanvas canvas = new PixelCanvas(null, null, 64, 64);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            // the component's colour for no shadow is -16777216 | 0: the note's shadow row cut the item behind it
            Sprite plain = items.createRenderable(canvas, 3, 1, 0, 0, 0, null, 0);
            plain.draw(0, 0);
            // Reference pixels of the note drawn with shadow colour 0.
            int[] expected = canvas.readPixels(0, 0, 36, 32);
            canvas.clearRect(0, 0, 64, 64, 0, 0);
            // The same note with shadow -16777216 (alpha 0xff, colour 0) must match the reference.
            items.createRenderable(canvas, 3, 1, 0, -16777216, 0, null, 0).draw(0, 0);
            assertArrayEquals(expected, canvas.readPixels(0, 0, 36, 32));
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    @Test
    void anItemIconIsDrawnIntoItsOwnSpriteAndLeavesTheCanvasAsItWas() throws Exception {
        SpriteCache items = new SpriteCache(null, null, true, null, null, fileArchive(4, RenderCoreTest.triangleModel()));
        ItemDefinitions pile = new ItemDefinitions(2, items, (ItemDefinitionContext) items.backend);
        pile.inventoryModelId = 4 * 802865461;
        items.lruCache.put(pile, 2);
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            // Clip, viewport and camera translation are set so the test can see that building an
            // icon leaves them alone.
            canvas.setClip(50, 50, 150, 150);
            canvas.setViewport(5, 6, 100, 90);
            canvas.getCameraTransform().setTranslation(1.0F, 2.0F, 3.0F);
            // the component's call: no item has been made yet
            Sprite icon = items.createRenderable(canvas, 2, 1, 0, 0, 0, null, 0);
            int[] clip = new int[4], viewport = new int[4];
            canvas.getClip(clip);
            canvas.getViewportRect(viewport);
            // Clip, viewport and camera x still hold their earlier values.
            assertArrayEquals(new int[] { 50, 50, 150, 150 }, clip);
            assertArrayEquals(new int[] { 5, 6, 100, 90 }, viewport);
            assertEquals(1.0F, canvas.getCameraTransform().tx);
            // Building the icon drew nothing on the canvas.
            assertTrue(Arrays.stream(canvas.readPixels(0, 0, 200, 200)).allMatch(p -> p == 0));
            icon.draw(60, 60);
            int[] screen = canvas.readPixels(0, 0, 200, 200);
            assertTrue(Arrays.stream(canvas.readPixels(60, 60, 36, 32)).anyMatch(p -> p != 0));
            // Every non-zero pixel on screen lies in the 36 by 32 box at 60,60.
            assertEquals(Arrays.stream(screen).filter(p -> p != 0).count(), Arrays.stream(canvas.readPixels(60, 60, 36, 32)).filter(p -> p != 0).count());
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** A versioned rectangle component with the int param 40 = 99. */
    static byte[] rectangle() {
        RSByteBuffer b = new RSByteBuffer(100);
        put(put(put(put(put(b, 1, 3, 3), 2, 0, 0, 0, 10, 10), 1, 0, 0, 0, 0), 2, 65535), 1, 0);
        put(put(put(b, 4, 0xff0000), 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), 2, 65535);
        // Param block: count 1, type 0, key bytes 0, 0, 40, then the int 99.
        put(put(b, 1, 1, 0, 0, 40), 4, 99);
        // 27 zero bytes for the remaining fields.
        put(b, 1, new int[27]);
        return bytes(b);
    }

    @Test
    void versionedComponentDecodesParamsAndDrawOrderHoldsChildren() {
        ObjectDefinitions root = new ObjectDefinitions();
        root.decodeDefinition(new RSByteBuffer(rectangle()), 0);
        assertEquals(99, root.getParamInt(40, -1, 0));
        ObjectDefinitions child = new ObjectDefinitions();
        // The child names parent 5, which neither component is, yet getRoot returns both, root
        // first.
        child.parentId = 5 * -179135111;
        assertArrayEquals(new ObjectDefinitions[] {root, child}, new ScriptContext(new ObjectDefinitions[] {root, child}, false).getRoot(0));
    }

    /** An old-layout model component's sequence (the big smart after its model) plays from the decode on, as the sequence op's and the server's do. */
    @Test
    void modelComponentPlaysItsDecodedSequence() {
        // A sequence cache holding sequence 30, two frames with a delay of 1 each.
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        AnimationDefinitions sequence = new AnimationDefinitions(30, null);
        sequence.frameIds = new int[2];
        sequence.frameDelays = new int[] {1, 1};
        AnimationPlayer.definitionCache.lruCache.put(sequence, 30);
        RSByteBuffer b = new RSByteBuffer(100);
        put(put(put(put(put(b, 1, 255, 6), 2, 0, 0, 0, 10, 10), 1, 0, 0, 0, 0), 2, 65535), 1, 0);
        // 36 zero bytes for the remaining fields.
        put(put(put(put(b, 2, 6), 1, 0), 2, 30), 1, new int[36]);
        ObjectDefinitions component = new ObjectDefinitions();
        component.decodeDefinition(new RSByteBuffer(bytes(b)), 0);
        assertNotNull(component.animationPlayer);
        // The player is already on sequence 30 straight after decoding.
        assertEquals(30, component.animationPlayer.getCurrentDefinitionId());
    }

    /** An interface whose component ids skip one (files 0 and 2) loads both, the missing one left null. */
    @Test
    void interfaceWithAGapInItsComponentIdsLoads() {
        byte[] c = rectangle();
        RSByteBuffer g = new RSByteBuffer(2 * c.length + 9);
        for (int i = 0; i < 2 * c.length; i++)
            put(g, 1, c[i % c.length]);
        // Trailer: file 0's size, a change of 0 for the second file, then 1 chunk.
        put(put(g, 4, c.length, 0), 1, 1);
        // Table: group 3 holding files 0 and 2.
        byte[] table = bytes(put(put(put(put(new RSByteBuffer(30), 1, 5, 0), 2, 1, 3), 4, 0, 0), 2, 2, 0, 2));
        InterfaceStore.archive = archive(table, 3, Js5FetchTest.container(bytes(g)));
        // New static arrays with room for interface 3.
        ObjectDefinitions.scriptContexts = new ScriptContext[4];
        WidgetBounds.flags = new boolean[4];
        assertTrue(InterfaceLoader.loadInterface(3, null, 0));
        ObjectDefinitions[] got = ObjectDefinitions.scriptContexts[3].components;
        // There is no file 1, so its slot stays null.
        assertNull(got[1]);
        assertEquals(99, got[2].getParamInt(40, -1, 0));
        InterfaceStore.archive = null;
    }

    @Test
    void aParticleTypesForceFieldTakesASlotInTheTableItsParticlesRead() {
        ParticleEmitterProvider saved = Constants.definitionLoader;
        // Group 1 holds the bytes 1, 2 and 0.
        Constants.definitionLoader = new ParticleEmitterLoader(fileArchive(1, new byte[] { 1, 2, 0 }));
        try {
            int slot = AnimLoader.lookup(0, 0);
            // A second lookup of the same id returns the same slot rather than a new one.
            assertEquals(slot, AnimLoader.lookup(0, 0));
            assertEquals(2, EntryCache.entryDefinitions[slot].type * 1137072807);
        } finally {
            Constants.definitionLoader = saved;
        }
    }

    /** The loading bar's count of the model archive's first ten groups takes an id with no group (0 here) as done, as it takes the ids past the last group. */
    @Test
    void theModelCountTakesAnIdWithNoGroupAsLoaded() throws Exception {
        // Only group 1 exists, yet groups 0 and 2 to 9 also count, giving 10.
        assertEquals(10, ModelLoadCounter.countLoaded(fileArchive(1, RenderCoreTest.triangleModel()), 0));
    }

    /** Reloading the interface caches (op 241) empties them, as the full clear their calls' dummy belongs to does. */
    @Test
    void reloadingTheInterfaceCachesEmptiesThem() {
        ObjectDefinitions.spriteCache = new LruCache(10);
        ObjectDefinitions.spriteCache.put("sprite", 1L);
        ObjectDefinitions.clearCaches();
        assertNull(ObjectDefinitions.spriteCache.get(1L));
    }

    /** A font that records its centred strings' x, y, colour and shadow, as many as got holds. */
    static AbstractFontRenderer centredTextRecorder(int[] got) {
        return new AbstractFontRenderer(null, null) {
            // Copies the first got.length of x, y, colour and shadow into got; the glyph methods
            // below draw nothing.
            public void drawCentredString(String t, int x, int y, int col, int shadow, short d) { System.arraycopy(new int[] {x, y, col, shadow}, 0, got, 0, got.length); }
            void drawGlyph(char c, int x, int y, int colour, boolean s) {}
            void drawGlyphLayer(char c, int x, int y, int colour, boolean s) {}
            void drawFilteredGlyphLayer(char c, int x, int y, int colour, boolean a, BorderRenderer r, int bx, int by) {}
            void drawGlyphPlain(char c, int x, int y, int colour, boolean s) {}
            void drawFilteredGlyph(char c, int x, int y, int colour, boolean s, BorderRenderer r, int bx, int by) {}
        };
    }

    /** A loading screen's tinted sprite entry (table type byte 3) reports its own kind, so the factory builds the tinted component. */
    @Test
    void tintedSpriteEntryBuildsTheTintedComponent() {
        EntryTable table = new EntryTable();
        // One entry of type 3, whose last three bytes 0x12, 0x34 and 0x56 come back as extraValue
        // 0x123456.
        table.readEntries(new RSByteBuffer(new byte[] {1, 3, 0, 5, 1, 1, 0, 10, 0, 20, 0x12, 0x34, 0x56}), (byte) 0);
        // The cast below fails unless the factory builds the tinted component.
        ScreenElement element = new ComponentFactory(null, null).createHandler((TypedEffect) table.entries[0], 0);
        assertEquals(0x123456, ((ExtendedSceneEntry) ((ExtendedSceneComponent) element).entry).extraValue * 786768095);
    }

    @Test
    void loadingScreenTextTakesSizesFontAndColoursFromTheirFieldTypes() {
        RSByteBuffer b = new RSByteBuffer(64);
        b.writeString("Hi", 0);
        // After "Hi": two zero bytes, position 10,20, the bytes 1, 2 and 3, size 300 by 40, minZ
        // 7, colour 0xffffff and shadow -1.
        put(put(put(put(put(put(b, 1, 0, 0), 2, 10, 20), 1, 1, 2, 3), 2, 300, 40), 2, 7), 4, 0xffffff, -1);
        CameraZStateComponent label = new CameraZStateComponent(null, null, WidgetDefinition.decodeEntry(new RSByteBuffer(b.buffer), 0));
        int[] got = new int[4];
        label.font = centredTextRecorder(got);
        label.draw(true);
        // 160,40 is the centre of the 300 by 40 box at 10,20; colour and shadow pass through as
        // written.
        assertArrayEquals(new int[] {160, 40, 0xffffff, -1}, got);
        assertEquals(7, label.config.minZ * -758414585);
    }

    /** A loading screen's fading text gauge moves its text down by the spawn info's text offset, as the bar gauge's text does. */
    @Test
    void textGaugeTakesTheTextOffset() {
        RSByteBuffer b = new RSByteBuffer(64);
        // Position 10,20, size 300 by 40, then 7 and 5, then colour 0xffffff.
        put(put(put(b, 1, 0, 0), 2, 10, 20, 300, 40, 7, 5), 4, 0xffffff, 0, 0);
        TextGaugeComponent gauge = new TextGaugeComponent(null, null, (TimedMapEffect) TimedMapEffect.decodeTimed(new RSByteBuffer(b.buffer)));
        // The gauge's text comes from the global load worker's title.
        LoginManager.loadWorker = new SequencedStageRunner();
        LoginManager.loadWorker.title = "Hi";
        int[] got = new int[2];
        gauge.font = centredTextRecorder(got);
        gauge.draw(true);
        LoginManager.loadWorker = null;
        // x 160 is the box's centre; y is the centre 40 moved down by 7.
        assertArrayEquals(new int[] {160, 47}, got);
    }

    /** A stage that throws halts the loading screen's runner as it drops it, so the shutdown's join on its thread (closeCaches) returns. */
    @Test
    void aFailedStageHaltsTheLoadingScreenRunner() {
        SequencedStageRunner runner = new SequencedStageRunner();
        LoginManager.loadWorker = runner;
        // The stage fails, so the current stage becomes Cache.stageFailed and the runner is
        // stopped.
        StartupLoader.advanceLoadState();
        assertSame(Cache.stageFailed, VarpBitAccessor.currentStage);
        assertTrue(runner.stopped);
    }

    /** A stage that throws on every frame still lets the loading screen's runner sleep between frames, so it does not spin. */
    @Test
    void aThrowingStageKeepsTheRunnersFramePace() throws Exception {
        SequencedStageRunner runner = new SequencedStageRunner();
        // A stage whose update always throws.
        runner.currentStage = new Stage() {
            public void updateWithFlag(boolean full, int guard) { throw new IllegalStateException("stage"); }
            public boolean isReady(long startTime) { return false; }
            public int getPriority(byte guard) { return 0; }
            public void onTick(int guard) { }
            public int getWidthForHeight(int height) { return 0; }
        };
        Thread thread = new Thread(runner);
        thread.start();
        // Lets the runner go for about 200 ms before halting it.
        Thread.sleep(200);
        runner.haltWithFlag((byte) 0);
        thread.join(2000);
        int frames = Math.abs(runner.getFrameCounter());
        // Between 1 and 49 frames in 200 ms means the runner paused between frames rather than
        // looping flat out.
        assertTrue(frames > 0 && frames < 50, frames + " frames in 200 ms");
    }

    /** A tinted map sprite (SpriteOverlay, as the world map stamps it) scales each channel by the tint and keeps an opaque pixel opaque. */
    @Test
    void aTintedMapSpriteStaysOpaque() {
        // A sprite file whose pixel is the opaque grey 0xff808080.
        byte[] file = bytes(put(put(new RSByteBuffer(20), 2, 1, 0, 0, 1, 1, 1, 1), 4, 0xff808080));
        SpriteOverlay map = new SpriteOverlay(0, new CacheStores_Sub1(fileArchive(5, file), 16));
        map.fileId = 5 * -1695378291;
        map.tint = 0xff0000 * 288806413;
        // Red 0x80 scaled by the tint's 0xff gives 0x7f, green and blue scaled by 0 give 0, and
        // alpha stays 0xff.
        assertEquals(0xff7f0000, map.getPixels(new PixelCanvas(null, null, 1, 1), 0, false, (byte) 0)[0]);
    }

    /** A translucent pixel of a tinted map sprite keeps its alpha whatever its red. */
    @Test
    void aTintedMapSpriteKeepsTranslucentAlpha() {
        byte[] file = bytes(put(put(new RSByteBuffer(20), 2, 1, 0, 0, 1, 1, 1, 1), 4, 0x80ffffff));
        SpriteOverlay map = new SpriteOverlay(0, new CacheStores_Sub1(fileArchive(5, file), 16));
        map.fileId = 5 * -1695378291;
        map.tint = 0xffffff * 288806413;
        // Under a white tint, alpha 0x80 comes through unchanged.
        assertEquals(0x80, map.getPixels(new PixelCanvas(null, null, 1, 1), 0, false, (byte) 0)[0] >>> 24);
    }

    /** A component sprite's outline of 2 rings its image in opaque near-black, then in white, inside the sprite's margins. */
    @Test
    void aComponentSpriteOutlineIsOpaque() {
        ArchiveCache archive = ObjectDefinitions.archive;
        LruCache cache = ObjectDefinitions.spriteCache;
        // A sprite file holding the opaque red pixel 0xffff0000.
        ObjectDefinitions.archive = fileArchive(3, bytes(put(put(new RSByteBuffer(20), 2, 1, 2, 2, 1, 1, 5, 5), 4, 0xffff0000)));
        ObjectDefinitions.spriteCache = new LruCache(4096);
        try {
            ObjectDefinitions component = new ObjectDefinitions();
            component.mainModelId = 3 * 1130341667;
            // An outline width of 2.
            component.contourOffset = 2 * 1153012995;
            PixelCanvas canvas = new PixelCanvas(null, null, 5, 5);
            component.getCachedModel(canvas, (byte) 0).draw(0, 0);
            // In row 2, column 1 holds the inner ring's near-black 0xff000001 and column 0 the
            // outer ring's white.
            assertEquals(0xff000001, canvas.pixels[2 * 5 + 1]);
            assertEquals(0xffffffff, canvas.pixels[2 * 5]);
        } finally {
            ObjectDefinitions.archive = archive;
            ObjectDefinitions.spriteCache = cache;
        }
    }
}
