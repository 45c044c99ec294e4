import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DefinitionsTest {
    static RSByteBuffer end(RSByteBuffer b) {
        b.writeByte(0, 0);
        b.index = 0;
        return b;
    }

    static void op(RSByteBuffer b, int opcode, String s) {
        b.writeByte(opcode, 0);
        b.writeString(s, 0);
    }

    static void params(RSByteBuffer b, int key, int value, String text) {
        b.writeByte(249, 0);
        b.writeByte(text == null ? 1 : 2, 0);
        b.writeByte(0, 0);
        b.writeTriByte(key, (byte) 0);
        b.writeInt(value, (byte) 0);
        if (text != null) {
            b.writeByte(1, 0);
            b.writeTriByte(key + 1, (byte) 0);
            b.writeString(text, 0);
        }
    }

    @Test
    void itemDecodesSignedOffsetsValueOptionsAndParamBlocks() {
        RSByteBuffer b = new RSByteBuffer(200);
        b.writeByte(1, 0);
        b.writeShort(1234, (short) 0);
        op(b, 2, "Cake");
        b.writeByte(7, 0);
        b.writeShort(65535, (short) 0);
        b.writeByte(12, 0);
        b.writeInt(5000, (byte) 0);
        op(b, 30, "Eat");
        params(b, 40, 99, "pie");
        params(b, 50, -3, null);
        ItemDefinitions item = new ItemDefinitions(7, null, new ItemDefinitionContext(null, null, true, null, null));
        item.decodeAll(end(b), (byte) 0);
        assertEquals(1234, item.inventoryModelId * -358594275);
        assertEquals("Cake", item.name);
        assertEquals(-1, item.xOffset2d * 561668583);
        assertEquals(5000, item.value * -1937631845);
        assertEquals("Eat", item.inventoryOptions[0]);
        assertEquals(2000, item.zoom2d * 515684437);
        assertEquals(99, item.getIntParam(40, -1, 0));
        assertEquals("pie", item.getStringParam(41, "", (short) 0));
        assertEquals(-3, item.getIntParam(50, -1, 0));
        assertEquals(-1, item.getIntParam(60, -1, 0));
    }

    @Test
    void npcDecodesModelsBitMapsAndParams() {
        RSByteBuffer b = new RSByteBuffer(200);
        b.writeByte(1, 0);
        b.writeByte(2, 0);
        b.writeShort(100, (short) 0);
        b.writeInt(0x80000000 | 40000, (byte) 0);
        b.writeByte(12, 0);
        b.writeByte(3, 0);
        op(b, 30, "Talk-to");
        b.writeByte(44, 0);
        b.writeShort(11, (short) 0);
        params(b, 5, 42, "guard");
        NPCDefinitions npc = new NPCDefinitions(3, new OptionControl_Sub1(false, null, null, null), null);
        npc.readDefinition(end(b), (byte) 0);
        assertArrayEquals(new int[] { 100, 40000 }, npc.modelIds);
        assertEquals(3, npc.size * 993199317);
        assertEquals("Talk-to", npc.options[0]);
        assertArrayEquals(new byte[] { 0, 1, -1, 2 }, npc.bitIndexMapA);
        assertEquals(128, npc.scaleX * -922026259);
        assertEquals(42, npc.getParamInt(5, -1, 0));
        assertEquals("guard", npc.getParamString(6, "", 0));
    }

    @Test
    void locDecodesOptionsVariantsAndParamsAndFinishesInteractivity() {
        RSByteBuffer b = new RSByteBuffer(200);
        b.writeByte(14, 0);
        b.writeByte(2, 0);
        op(b, 30, "Open");
        op(b, 31, "");
        b.writeByte(62, 0);
        b.writeByte(64, 0);
        b.writeByte(77, 0);
        b.writeShort(65535, (short) 0);
        b.writeShort(9, (short) 0);
        b.writeByte(1, 0);
        b.writeShort(20, (short) 0);
        b.writeShort(65535, (short) 0);
        params(b, 8, 1000, null);
        LocDefinition loc = new LocDefinition(4, new ObjectDataStore(false, null, null, null), null);
        loc.decodeLoop(end(b), (byte) 0);
        loc.onFrame(0);
        assertEquals(2, loc.sizeX * -682397399);
        assertEquals(1, loc.sizeY * -1613778849);
        assertEquals("Open", loc.stringArray[0]);
        assertNull(loc.stringArray[1]);
        assertEquals(1, loc.interactive * 1288735311);
        assertTrue(loc.flipMapSprite);
        assertArrayEquals(new int[] { 20, -1 }, loc.transforms);
        assertEquals(1000, loc.getParamInt(8, -1, 0));
        LocDefinition plain = new LocDefinition(5, new ObjectDataStore(false, null, null, null), null);
        plain.decodeLoop(end(new RSByteBuffer(1)), (byte) 0);
        plain.onFrame(0);
        assertEquals(0, plain.interactive * 1288735311);
        assertFalse(plain.flipMapSprite);
    }

    @Test
    void enumMapsKeysToValuesWithDefaults() {
        RSByteBuffer b = new RSByteBuffer(200);
        b.writeByte(1, 0);
        b.writeByte('s', 0);
        op(b, 3, "none");
        b.writeByte(4, 0);
        b.writeInt(7, (byte) 0);
        b.writeByte(5, 0);
        b.writeShort(1, (short) 0);
        b.writeInt(10, (byte) 0);
        b.writeString("ten", 0);
        b.writeByte(8, 0);
        b.writeShort(3, (short) 0);
        for (int i = 0; i < 3; i++) {
            b.writeString(i == 1 ? "b" : "a", 0);
            b.writeInt(i + 1, (byte) 0);
        }
        ClientScriptMap map = new ClientScriptMap();
        map.decodeLoop(end(b), (byte) 0);
        assertSame(ArgType.STRING, map.keyType);
        assertSame(ArgType.INT, map.valueType);
        assertEquals("ten", map.getStringValue(10, (byte) 0));
        assertEquals("none", map.getStringValue(11, (byte) 0));
        assertEquals(7, map.getIntValue(10, 0));
        assertArrayEquals(new int[] { 1, 3 }, map.getIntValues("a", (byte) 0));
        assertNull(map.getIntValues("c", (byte) 0));
    }

    static byte[] bytes(RSByteBuffer b) {
        return Arrays.copyOf(b.buffer, b.index * 1035703165);
    }

    @Test
    void loaderDecodesOnceCachesGivesDefaultsForMissingFilesAndReloadsAfterClear() {
        RSByteBuffer t = new RSByteBuffer(40);
        t.writeByte(5, 0);
        t.writeByte(0, 0);
        for (int v : new int[] { 1, 17 })
            t.writeShort(v, (short) 0);
        t.writeInt(0, (byte) 0);
        t.writeInt(0, (byte) 0);
        for (int v : new int[] { 2, 0, 2 })
            t.writeShort(v, (short) 0);
        byte[] table = bytes(t);
        RSByteBuffer g = new RSByteBuffer(60);
        g.writeByte(0, 0);
        g.writeInt(0, (byte) 0);
        g.writeByte(4, 0);
        g.writeInt(77, (byte) 0);
        g.writeByte(0, 0);
        op(g, 3, "two");
        g.writeByte(0, 0);
        g.writeInt(6, (byte) 0);
        g.writeInt(0, (byte) 0);
        g.writeByte(1, 0);
        byte[] group = bytes(g);
        group[4] = (byte) (group.length - 5);
        AbstractFileStore store = new AbstractFileStore() {
            IndexData getReference(int id) { return new IndexData(table); }
            byte[] readRange(int id, int d) { return id == 17 ? group.clone() : null; }
            IndexData getMeta() { return null; }
            IndexData getHeader() { return null; }
            IndexData getRoot() { return null; }
            byte[] readBytes(int id) { return null; }
            int getSizeOf(int id) { return 0; }
            int getOffsetOf(int id) { return 0; }
            int getCountOf(int id) { return 0; }
            int patchByte(int id, byte value) { return 0; }
            void deleteEntry(int id) { }
            void moveEntry(int from, int to) { }
            void clear(int id) { }
            void clearSlot(int id) { }
        };
        DefinitionCache2 loader = new DefinitionCache2_Sub15(null, null, new ArchiveCache(store, false, 0));
        assertEquals(3, loader.getSize());
        ClientScriptMap first = (ClientScriptMap) loader.getDefinition(0, 0);
        assertEquals(77, first.defaultInt);
        assertEquals("two", ((ClientScriptMap) loader.getDefinition(2, 0)).defaultString);
        assertSame(first, loader.getDefinition(0, 0));
        ClientScriptMap missing = (ClientScriptMap) loader.getDefinition(1, 0);
        assertEquals(0, missing.defaultInt);
        assertEquals("null", missing.defaultString);
        loader.clearCache(0);
        ClientScriptMap again = (ClientScriptMap) loader.getDefinition(0, 0);
        assertNotSame(first, again);
        assertEquals(77, again.defaultInt);
    }
}
