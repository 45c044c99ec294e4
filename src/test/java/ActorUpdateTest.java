import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Player and NPC update packets, laid out as the decoders' javadocs give them, run through the client's decoders. */
class ActorUpdateTest {
    static int bit;

    /** Writes each (bit count, value) pair, most significant bit first. */
    static void bits(RSByteBuffer b, int... pairs) {
        for (int p = 0; p < pairs.length; p += 2)
            for (int i = pairs[p] - 1; i >= 0; i--, bit++)
                if ((pairs[p + 1] >> i & 1) != 0)
                    b.buffer[bit >> 3] |= 0x80 >> (bit & 7);
    }

    static void put(RSByteBuffer b, int... bytes) {
        for (int v : bytes)
            b.writeByte(v, 0);
    }

    static void endBits(RSByteBuffer b) {
        b.index = (bit + 7) / 8 * -1691894315;
    }

    static RSBitBuffer packet() {
        RSBitBuffer b = new RSBitBuffer(5000);
        bit = 0;
        return b;
    }

    /** Runs the NPC update held in the connection's stream, its length as the packet size. */
    static void npcUpdate(RSBitBuffer b) {
        client.connection.stream = b;
        client.connection.bytesLeft = b.index * 1035703165 * 1202698115;
        b.index = 0;
        ClientState2.processNPCUpdate(false, (byte) 0);
    }

    /** Loads the graphics defaults (hitmark and bar slots, bar spacing, chat duration) from a defaults file. */
    static void loadDefaults(byte[] file) {
        byte[] table = DefinitionsTest.bytes(DefinitionsTest.put(DefinitionsTest.put(DefinitionsTest.put(
                DefinitionsTest.put(new RSByteBuffer(20), 1, 5, 0), 2, 1, 0), 4, 0, 0), 2, 1, 5));
        RSByteBuffer container = DefinitionsTest.put(DefinitionsTest.put(new RSByteBuffer(5 + file.length), 1, 0), 4, file.length);
        container.writeBytes(file, 0, file.length, (byte) 0);
        byte[] group = DefinitionsTest.bytes(container);
        StartupState.defaults = new ObjectDefinition3(DefinitionsTest.archive(table, 0, group));
    }

    /** Graphics defaults, a connection and a region for an NPC update, and NPC type 7 in the NPC loader. */
    static NPCDefinitions npcType7() {
        loadDefaults(new byte[] { 0 });
        client.connection = new SocketWriter();
        client.region = new Region(false);
        FontMetrics.npcLoader = new DefinitionCache2_Sub11(null, null, false, null, null);
        NPCDefinitions type = new NPCDefinitions(7, new OptionControl_Sub1(false, null, null, null), null);
        FontMetrics.npcLoader.lruCache.put(type, 7);
        return type;
    }

    /** npcType7 whose models come from an archive holding RenderCoreTest's triangle as model 4. */
    static NPCDefinitions npcType7WithModel4() throws Exception {
        NPCDefinitions type = npcType7();
        type.optionControl = new OptionControl_Sub1(false, DefinitionsTest.fileArchive(4, RenderCoreTest.triangleModel()), null, null);
        return type;
    }

    /** An NPC standing still at scene tile 50,50 of a 104-tile region. */
    static NPC npcStandingAt50() {
        loadDefaults(new byte[] { 0 });
        Region region = client.region = new Region(false);
        region.sizeX = 104 * -977214377;
        region.sizeY = 104 * 1518082529;
        NPC npc = new NPC(null);
        npc.moveEndCycle = -1 * -1620721375;
        npc.setPosition(50 * 512, 0, 50 * 512);
        return npc;
    }

    /** An NPC placed by the region's own NPC files starts facing the direction its definition decodes (opcode 125). */
    @Test
    void npcsPlacedByTheRegionFaceTheDirectionTheirDefinitionGives() {
        npcType7().readOpcode(new RSByteBuffer(new byte[] { 2 }), 125, 0);
        Region region = client.region;
        region.sizeX = 104 * -977214377;
        region.sizeY = 104 * 1518082529;
        region.regionIds = new int[] { 0 };
        region.npcFiles = new byte[][] { { 1300 >> 8, (byte) 1300, 0, 7 } };
        region.spawnNpcs(0);
        assertEquals(2 * 2048, npc(-1804006041 * client.npcRegionCount - 1).targetDirection * -1245796833);
    }

    static NPC npc(int index) {
        ObjectNode node = (ObjectNode) client.npcTable.get(index);
        return node == null ? null : (NPC) node.value;
    }

    @Test
    void npcsAreAddedNextToThePlayerWalkTakeMasksAndAreRemovedClosingAMenuThatListsThem() {
        NPCDefinitions guard = npcType7();
        guard.name = "Guard";
        Player local = ScriptTable.localPlayer = new Player(null);
        local.walkingQueueX[0] = 50;
        local.walkingQueueY[0] = 40;

        RSBitBuffer b = packet();
        bits(b, 8, 0);
        for (int[] add : new int[][] { { 3, 2, -1 }, { 9, -3, 1 } })
            bits(b, 15, add[0], 5, add[1] & 31, 5, add[2] & 31, 2, 1, 3, 2, 15, 7);
        bits(b, 15, 32767);
        endBits(b);
        put(b, 0, 0, 64);
        b.writeString("Halt", 0);
        put(b, 0, 0, 0);
        npcUpdate(b);
        assertEquals(2, client.npcCount * -835969143);
        NPC first = npc(3), second = npc(9);
        assertSame(guard, first.definition);
        assertEquals("Guard", first.name);
        assertEquals(52, first.walkingQueueX[0]);
        assertEquals(39, first.walkingQueueY[0]);
        assertEquals(47, second.walkingQueueX[0]);
        assertEquals(41, second.walkingQueueY[0]);
        assertEquals(1, first.plane);
        // facing 2 of the 3 bits turns it to 2 * 2048; it stands at its tile's centre in world units
        assertEquals(2 * 2048, first.targetDirection * -1245796833);
        assertEquals(52 * 512 + 256, (int) first.getTransform().translation.x);
        assertEquals(39 * 512 + 256, (int) first.getTransform().translation.z);
        assertEquals("Halt", first.speech.name);
        assertNull(second.speech);

        b = packet();
        bits(b, 8, 2, 1, 0, 1, 1, 2, 1, 3, 4, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
        assertEquals(52, first.walkingQueueX[0]);
        assertEquals(48, second.walkingQueueX[0]);
        assertEquals(41, second.walkingQueueY[0]);
        assertEquals(47, second.walkingQueueX[1]);

        // An open menu that lists a leaving NPC closes.
        MenuInputHandler.queueRequest(new MenuEntry("Talk-to", "Guard", -1, 9, 0, 3L, 0, 0, true, false, 3L, false), 0);
        MenuInputHandler.menuOpen = true;
        b = packet();
        bits(b, 8, 1, 1, 1, 2, 3, 15, 32767);
        endBits(b);
        npcUpdate(b);
        assertEquals(0, client.npcCount * -835969143);
        assertNull(npc(3));
        assertNull(npc(9));
        assertNull(first.definition);
        assertFalse(MenuInputHandler.menuOpen);

        RSBitBuffer trailing = packet();
        bits(trailing, 8, 0, 15, 32767);
        endBits(trailing);
        put(trailing, 0);
        assertThrows(RuntimeException.class, () -> npcUpdate(trailing));
    }

    /** An update keeping the two listed NPCs, the first of them walking east. */
    static void firstListedNpcWalksEast() {
        RSBitBuffer b = packet();
        bits(b, 8, 2, 1, 1, 2, 1, 3, 4, 1, 0, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
    }

    @Test
    void keptNpcsAreReadInTheOrderTheLastUpdateListedThemAfterARemovalOrAReusedIndex() {
        npcType7();
        client.npcTable.clear((byte) 0);
        client.npcCount = client.npcUpdateCount = 0;
        Player local = ScriptTable.localPlayer = new Player(null);
        local.walkingQueueX[0] = local.walkingQueueY[0] = 50;
        // 70 and 5 enter in that order, then 9; 9 leaves: the list is 70, 5 (the table's order is 5, 70).
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 70, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 5, 5, 2, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
        b = packet();
        bits(b, 8, 2, 1, 0, 1, 0, 15, 9, 5, 1, 5, 1, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
        b = packet();
        bits(b, 8, 2, 1, 0, 1, 0, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
        // The first listed (70) walks east.
        firstListedNpcWalksEast();
        assertEquals(51, npc(70).walkingQueueX[0]);
        assertEquals(52, npc(5).walkingQueueX[0]);
        // 70 leaves and the same update brings index 70 in again: the list is 5, 70, and the first (5) walks east.
        b = packet();
        bits(b, 8, 2, 1, 1, 2, 3, 1, 0, 15, 70, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0, 0, 0, 0);
        npcUpdate(b);
        firstListedNpcWalksEast();
        assertEquals(53, npc(5).walkingQueueX[0]);
        assertEquals(50, npc(70).walkingQueueX[0]);
        client.npcTable.clear((byte) 0);
        client.npcCount = client.npcUpdateCount = 0;
    }

    /** An index that leaves and comes back in one update is a new NPC: the hidden options the leaving one took (mask 0x8000000) go with it. */
    @Test
    void anIndexThatLeavesAndComesBackInOneUpdateIsANewNpc() {
        npcType7();
        client.npcTable.clear((byte) 0);
        client.npcCount = client.npcUpdateCount = 0;
        ScriptTable.localPlayer = new Player(null);
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 32, 2, 4, 8, 1 + 128);
        npcUpdate(b);
        NPC first = npc(3);
        assertEquals(1, first.hiddenOptionMask * -1673771761);
        b = packet();
        bits(b, 8, 1, 1, 1, 2, 3, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0);
        npcUpdate(b);
        assertNotSame(first, npc(3));
        assertEquals(0, npc(3).hiddenOptionMask * -1673771761);
        client.npcTable.clear((byte) 0);
        client.npcCount = client.npcUpdateCount = 0;
    }

    @Test
    void anNpcsHeadModelMaskReadsOneRecolourPerTextureSourceAndOneRetexturePerTexelSource() {
        NPCDefinitions guard = npcType7();
        guard.modelIds = new int[0];
        guard.textureSrc = new short[1];
        guard.texelSrc = new short[2];
        ScriptTable.localPlayer = new Player(null);
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        // Masks 64 | 0x200000 (flag bytes 32 and 512 carry on): recolour and retexture shorts, then the overhead text.
        put(b, 0, 0, 0x60, 0x02, 0x20, 12 + 128, 0, 0, 0, 128 + 1, 0, 128 + 2, 0, 128 + 3);
        b.writeString("Halt", 0);
        npcUpdate(b);
        assertEquals("Halt", npc(3).speech.name);
    }

    /** The model override masks (0x200000, and 8192 with its per-model transforms) give the NPC its body model ids (flag 2); flag 1 takes the override off again. */
    @Test
    void anNpcsModelOverrideMaskSetsAndClearsItsOverride() {
        npcType7().modelIds = new int[1];
        ScriptTable.localPlayer = new Player(null);
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0x20, 0x02, 0x20, 2 + 128, 0, 0, 0, 5);
        npcUpdate(b);
        assertArrayEquals(new int[] { 5 }, npc(3).animationFrames.modelIds);
        b = packet();
        bits(b, 8, 1, 1, 0, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0x20, 0x02, 0x20, 1 + 128);
        npcUpdate(b);
        assertNull(npc(3).animationFrames);
        // Mask 8192's frames are the same body override: one model id per body model, with no head models.
        b = packet();
        bits(b, 8, 1, 1, 0, 15, 32767);
        endBits(b);
        put(b, 0, 0, 0x20, 0x20, 256 - 2, 0, 0, 0, 6);
        npcUpdate(b);
        assertArrayEquals(new int[] { 6 }, npc(3).animationFrames.modelIds);
    }

    /** The face target mask (16384) gives the slots of its mask a target, here the player at index 5 (bit 15) two tiles west: slot 0 turns to face it. */
    @Test
    void anNpcsFaceTargetMaskTurnsTheSlotsOfItsMaskTowardTheTarget() {
        npcType7();
        Player local = ScriptTable.localPlayer = client.playerList[5] = new Player(null);
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        // Flag byte 32 carries on to 0x40: one target, id 0x8005 (low byte +128), slot mask 1 (little-endian, low byte +128).
        put(b, 0, 0, 32, 0x40, 1, 0x80, 5 + 128, 1 + 128, 0);
        npcUpdate(b);
        NPC npc = npc(3);
        local.setPosition((int) npc.getTransform().position.x - 1024, 0, (int) npc.getTransform().position.z);
        for (int i = 0; i < 64; i++)
            TargetFilter.updateFaceTargets(npc, 0);
        assertArrayEquals(new int[] { 4096, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, npc.partRotationsAlt);
        client.playerList[5] = null;
    }

    /** A new definition (mask 2) drops the face targets and the part angles together: the next turn pass has nothing to turn. */
    @Test
    void anNpcsNewDefinitionDropsItsFaceTargetsAndPartAngles() {
        anNpcsFaceTargetMaskTurnsTheSlotsOfItsMaskTowardTheTarget();
        RSBitBuffer b = packet();
        bits(b, 8, 1, 1, 0, 15, 32767);
        endBits(b);
        put(b, 0, 0, 2, 0, 7);
        npcUpdate(b);
        TargetFilter.updateFaceTargets(npc(3), 0);
        assertNull(npc(3).partRotationsAlt);
    }

    @Test
    void aPlayersLookIsKeyedOnAllTenBodyColoursAndAPlayerShownAsAnNpcTakesTheNpcsModel() throws Exception {
        int[] colours = new int[10];
        EquipmentLook look = new EquipmentLook();
        long key = look.computeCrc64(new int[] { -1 }, -1, colours, false, 0);
        colours[7] = 2;
        assertNotEquals(key, look.computeCrc64(new int[] { -1 }, -1, colours, false, 0));
        NPCDefinitions imp = npcType7WithModel4();
        imp.modelIds = new int[] { 4 };
        CacheHolder holder = new CacheHolder();
        holder.setAppearance(-1, new int[12], null, colours, false, 7, 0);
        PixelModel model = (PixelModel) holder.createModel(new PixelCanvas(null, null, 8, 8), 0, null, null, FontMetrics.npcLoader, null, null, null,
                null, null, null, null, 0, true, AnimationKey.equipmentLayout, (short) 0);
        assertEquals(400, model.getDepth());
        // The player model component (the nine-argument build) takes the NPC's lite model.
        imp.altModelIds = new int[] { 4 };
        assertEquals(400, ((PixelModel) holder.createModel(new PixelCanvas(null, null, 8, 8), 0, null, FontMetrics.npcLoader, null, null, null, null, 0)).getDepth());
    }

    @Test
    void aComponentsNpcPartOverrideReachesItsModelAndANewNpcDropsIt() throws Exception {
        NPCDefinitions imp = npcType7WithModel4();
        imp.altModelIds = new int[] { 4 };
        ObjectDefinitions component = new ObjectDefinitions();
        ScriptContext context = new ScriptContext(new ObjectDefinitions[] { component }, true);
        ActionType2.applyScriptState(component, context, ScriptInterpreterTest.stateWithInt(7), 0);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        // The head's parts overridden with a model not in the archive: nothing to build yet.
        component.animationFrames = new AnimationFrames(0L, new int[] { 5 }, null, null, null, null, null);
        assertNull(component.getModel(canvas, 0, null, null, FontMetrics.npcLoader, null, null, null, null, null, null, (byte) 0));
        ActionType2.applyScriptState(component, context, ScriptInterpreterTest.stateWithInt(7), 0);
        assertEquals(400, ((PixelModel) component.getModel(canvas, 0, null, null, FontMetrics.npcLoader, null, null, null, null, null, null, (byte) 0)).getDepth());
    }

    @Test
    void aRecolourOfAComponentsNpcHeadKeepsTheHeadsParts() throws Exception {
        NPCDefinitions imp = npcType7WithModel4();
        imp.modelIds = new int[] { 9 };
        imp.altModelIds = new int[] { 4 };
        imp.textureSrc = new short[] { 0x1234 };
        imp.textureDst = new short[] { 0x1234 };
        ObjectDefinitions component = new ObjectDefinitions();
        component.objectType = 2 * 734946395;
        component.modelId = 7 * -533052249;
        ScriptState state = new ScriptState();
        state.intStack[0] = 1;
        state.intStack[1] = 0x2222;
        state.intStackPointer = 2 * 1542421643;
        TileGraphicsEffect.applyStackValues(component, state, 0);
        PixelModel head = (PixelModel) component.getModel(new PixelCanvas(null, null, 8, 8), 0, null, null, FontMetrics.npcLoader, null, null, null, null, null, null, (byte) 0);
        assertEquals(0x2222, head.colours[0]);
    }

    @Test
    void anNpcAddedWithSoundsGetsOneEmitterWhichItsRemovalTakesAway() {
        npcType7().standAnim = 5 * -1579801113;
        ScriptTable.localPlayer = new Player(null);
        SoundEmitter.npcEntries = new NodeList();
        // Added, then removed and added again in one update, then removed.
        for (int[] update : new int[][] { { 8, 0, 15, 3 }, { 8, 1, 1, 1, 2, 3, 15, 3 }, { 8, 0 } }) {
            RSBitBuffer b = packet();
            bits(b, update);
            if (update.length > 2)
                bits(b, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7);
            bits(b, 15, 32767);
            endBits(b);
            if (update.length > 2)
                put(b, 0, 0, 0);
            npcUpdate(b);
            SoundEmitter emitter = (SoundEmitter) SoundEmitter.npcEntries.first(0);
            assertSame(npc(3), emitter == null ? null : emitter.npc);
            assertNull(SoundEmitter.npcEntries.next((byte) 0));
        }
    }

    @Test
    void aPlayerLeavingViewLosesItsSoundEmitterAndComingBackGetsOneThatFollowsIt() {
        loadDefaults(new byte[] { 0 });
        RecolourTables.replacementColours = new short[0][][];
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(new MovementSpeed(9), 9);
        client.region = new Region(false);
        client.region.sceneBase = new Tile2(0, 3200, 3200);
        ScriptTable.localPlayer = new Player(null);
        SoundEmitter.playerEntries.clear((byte) 0);
        // No items, no overrides, ten colours, render id 9, name, level and two bytes, then a sound block.
        RSByteBuffer look = new RSByteBuffer(60);
        put(look, new int[16]);
        put(look, new int[10]);
        put(look, 0, 9, 'A', 0, 3, 0, 9, 4, 0, 10, 0, 11, 0, 12, 0, 13, 6);
        Player first = client.playerList[3] = new Player(null);
        first.targetIndex = 3 * 668558669;
        first.decodePlayerAppearance(PlayerStateCache.cachedAppearances[3] = look, (byte) 0);
        // the level the menu shows beside the name
        assertEquals(3, first.skillLevel * -295142389);
        RSBitBuffer b = packet();
        bits(b, 1, 0, 2, 0);
        bits(b, 2, 0, 30, 3210 << 14 | 3215, 1, 0);
        endBits(b);
        b.index = 0;
        b.initBitAccess(0);
        PlayerInfoDecoder.readInView(b, 3);
        assertNull(SoundEmitter.playerEntries.get(3));
        PlayerInfoDecoder.readOutOfView(b, 3);
        assertSame(client.playerList[3], ((SoundEmitter) SoundEmitter.playerEntries.get(3)).player);
        // placed at the centre of tile 10,15 of the scene
        assertEquals(10 * 512 + 256, (int) client.playerList[3].getTransform().translation.x);
        assertEquals(15 * 512 + 256, (int) client.playerList[3].getTransform().translation.z);
        client.playerList[3] = null;
        SoundEmitter.playerEntries.clear((byte) 0);
    }

    @Test
    void aCutsceneNpcTurnsAtItsDefinitionsSpeedAsAnNpcOfTheUpdateDoes() {
        npcType7().rotationSpeed = 10 * 1918898625;
        SceneActor actor = new SceneActor(new RSByteBuffer(new byte[] { 0, 7 }), 0);
        assertEquals(80, actor.getEntity(0).moveSpeed * 45808641);
        NPCDefinitions other = new NPCDefinitions(8, new OptionControl_Sub1(false, null, null, null), null);
        other.rotationSpeed = 4 * 1918898625;
        FontMetrics.npcLoader.lruCache.put(other, 8);
        actor.place(50, 50, 0, 8, 0);
        assertEquals(32, actor.getEntity(0).moveSpeed * 45808641);
    }

    @Test
    void anNpcsColourOverrideMaskTintsItsModelFromTheStartCycleUntilTheEndCycle() throws Exception {
        npcType7WithModel4().modelIds = new int[] { 4 };
        ScriptTable.localPlayer = new Player(null);
        client.cycle = 1000;
        RSBitBuffer b = packet();
        bits(b, 8, 0, 15, 3, 5, 0, 5, 0, 2, 0, 3, 0, 15, 7, 15, 32767);
        endBits(b);
        // Mask 0x1000000 (flag bytes 32, 512 and 262144 carry on): hue 20, saturation 6, lightness 100, amount 128, from +5 until +10.
        put(b, 0, 0, 0x20, 0x02, 0x04, 0x01, 108, 134, 28, 128, 0, 133, 10, 0);
        npcUpdate(b);
        NPC npc = npc(3);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        // 0x1234 (hue 4, saturation 4, lightness 52) moves halfway: hue 12, saturation 5, lightness 76.
        for (int[] expect : new int[][] { { 1004, 0x1234 }, { 1005, 12 << 10 | 5 << 7 | 76 }, { 1010, 0x1234 } }) {
            client.cycle = expect[0];
            assertTrue(npc.prepareModel(canvas, 0));
            assertEquals(expect[1], ((PixelModel) npc.modelParts[0]).colours[0]);
        }
    }

    @Test
    void aSizedNpcsModelFollowsTheGroundUnderItAsAPlayersDoes() throws Exception {
        NPCDefinitions type = npcType7WithModel4();
        type.modelIds = new int[] { 4 };
        NPC npc = npcStandingAt50();
        npc.definition = type;
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        int sizeX = MovementCache.defaultSpeed.sizeX;
        MovementCache.defaultSpeed.sizeX = 512 * 1662549383;
        try {
            // Flat ground at height 0 under an NPC standing at y -200 raises its model by 200.
            npc.setPosition(50 * 512, -200f, 50 * 512);
            assertTrue(npc.prepareModel(canvas, 0));
            assertArrayEquals(new int[] { 200, 200, 0 }, ((PixelModel) npc.modelParts[0]).y);
        } finally {
            MovementCache.defaultSpeed.sizeX = sizeX;
        }
    }

    @Test
    void anNpcsOverlaysSitAtTheTopOfItsBuiltModelAsAPlayersDo() throws Exception {
        NPCDefinitions type = npcType7WithModel4();
        type.modelIds = new int[] { 4 };
        NPC npc = npcStandingAt50();
        npc.definition = type;
        // The triangle reaches 200 up; drawn at twice its size it reaches 400.
        npc.animationFrames = new AnimationFrames(99L, new int[] { 4 }, new float[] { 2f }, null, null, null, null);
        assertTrue(npc.prepareModel(new PixelCanvas(null, null, 8, 8), 0));
        assertEquals(400, npc.getHeightOffset(0));
    }

    @Test
    void aLooksSlotTransformMovesInEighthsThenTurnsAsAnNpcsPartOffsetDoes() throws Exception {
        ModelBuilder part = ModelBuilder.load(DefinitionsTest.fileArchive(4, RenderCoreTest.triangleModel()), 4, 0);
        // EquipmentLook passes row[3..5] to applyRotation, then row[0..2] to applyMirror.
        part.applyRotation(10, 0, 0);
        part.applyMirror(0, 4096, 0);
        assertArrayEquals(new int[] { -80, -180, -80 }, part.vertexZ);
    }

    /** An NPC part's turn is wrapped in its slot transform (moved 10 eighths along z, then a quarter turn about z and about x, as the build turns): it turns where the build put it. */
    @Test
    void anNpcsTurnedPartStaysWhereItsSlotTransformPutsIt() throws Exception {
        NPCDefinitions type = npcType7WithModel4();
        type.modelIds = new int[] { 4 };
        type.animationId = 9 * 77023813;
        MovementSpeed speed = new MovementSpeed(9);
        speed.decode(new RSByteBuffer(new byte[] { 39, 1, 0, 16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 10, 0 }));
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(speed, 9);
        NPC npc = npcStandingAt50();
        npc.definition = type;
        npc.partRotationsAlt = new int[] { 8192, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
        assertTrue(npc.prepareModel(new PixelCanvas(null, null, 8, 8), 0));
        assertEquals(-80, ((PixelModel) npc.modelParts[0]).y[1], 2);
    }

    /** An item cache whose item 1 is a hat worn as the triangle model. */
    static SpriteCache hatItems() throws Exception {
        SpriteCache items = new SpriteCache(null, null, true, null, null, DefinitionsTest.fileArchive(4, RenderCoreTest.triangleModel()));
        ItemDefinitions hat = new ItemDefinitions(1, items, (ItemDefinitionContext) items.backend);
        hat.maleModel1Id = 4 * -368171069;
        items.lruCache.put(hat, 1);
        return items;
    }

    @Test
    void anInventoryComponentWearsEveryItemHeld() throws Exception {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = hatItems();
        ItemContainer inventory = new ItemContainer(3);
        inventory.itemIds[0] = inventory.itemIds[2] = 1;
        try {
            assertEquals(2, ((PixelModel) inventory.buildModel(new PixelCanvas(null, null, 8, 8), 0, null, -1, false, null, (byte) 0)).faceCount);
        } finally {
            BoundedValueTracker.definitionCache = old;
        }
    }

    /** A standing player's colour override (mask 0x200000) tints its own model until the end cycle, not the look's cached one another player of the same look draws. */
    @Test
    void aStandingPlayersColourOverrideLeavesAnotherPlayerOfTheSameLookUntinted() throws Exception {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = hatItems();
        loadDefaults(new byte[] { 0 });
        client.region = new Region(false);
        Player tinted = new Player(null), other = new Player(null);
        for (Player player : new Player[] {tinted, other}) {
            player.cacheHolder = new CacheHolder();
            player.cacheHolder.setAppearance(-1, new int[] {1 | 0x40000000}, null, new int[10], false, -1, 0);
            player.emoteId = -1 * 1056800715;
        }
        client.cycle = 1000;
        // Hue 20, saturation 6, lightness 100, amount 128, from +0 until +10.
        RSBitBuffer b = packet();
        put(b, -20, 6, -100, 0, 128, 0, 0, 138);
        b.index = 0;
        BufferReader.decodePlayerMasks(b, 3, tinted, 0x200000, 0);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        try {
            assertTrue(tinted.prepareModel(canvas, 0, 0));
            assertEquals(12 << 10 | 5 << 7 | 76, ((PixelModel) tinted.modelParts[0]).colours[0]);
            assertTrue(other.prepareModel(canvas, 0, 0));
            assertEquals(0x1234, ((PixelModel) other.modelParts[0]).colours[0]);
            // Past the end cycle the tinted player draws untinted again.
            client.cycle = 1010;
            assertTrue(tinted.prepareModel(canvas, 0, 0));
            assertEquals(0x1234, ((PixelModel) tinted.modelParts[0]).colours[0]);
        } finally {
            BoundedValueTracker.definitionCache = old;
        }
    }

    /** A player posed by one frame on base that moves label 0 along x by dx. */
    static AnimationPlayer posedAlongX(FrameBase base, int dx) {
        Skeleton frames = new Skeleton(0);
        frames.entries = new GlyphTable[] {new GlyphTable(new byte[] {1, 0, 0, 0, 1, 1, 0, (byte) dx}, base)};
        AnimationPlayer player = new AnimationPlayer(false);
        player.definition = new AnimationDefinitions(1, null);
        player.definition.frameIds = new int[1];
        player.definition.frameDelays = new int[] {5};
        player.primaryTrack.frame = frames;
        player.primaryTrack.frameOffset = 0;
        player.primaryTrack.nextFrameOffset = -327465391;
        player.primaryTrack.resolved = true;
        return player;
    }

    /** A player's sequence over its walk is queued with the walk, as an NPC's is: the bones its mask gives the walk take the walk's frame. */
    @Test
    void aPlayersSequenceOverItsWalkLeavesTheBonesItsMaskGivesToTheWalk() throws Exception {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = hatItems();
        FrameBase base = new FrameBase(0, new byte[] {0, 1, 1, 0, (byte) 255, (byte) 255, 1, 0, 0});
        AnimationPlayer sequence = posedAlongX(base, 30);
        sequence.definition.displayMode = new DisplayModeType();
        sequence.definition.displayMode.boneMask = new boolean[] {true};
        CacheHolder holder = new CacheHolder();
        holder.setAppearance(-1, new int[] {1 | 0x40000000}, null, new int[10], false, -1, 0);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        try {
            PixelModel still = (PixelModel) holder.createModel(canvas, 0, null, null, null, null, null, null, null, null, null, null, 0, true, AnimationKey.equipmentLayout, (short) 0);
            PixelModel walking = (PixelModel) holder.createModel(canvas, 0, null, null, null, null, null, null, sequence, posedAlongX(base, 50), null, null, 0, true, AnimationKey.equipmentLayout, (short) 0);
            assertEquals(still.x[0] + 50, walking.x[0]);
        } finally {
            BoundedValueTracker.definitionCache = old;
        }
    }

    /** A player's slot sequences (mask 0x1000) pose its look over the main sequence, as an NPC's slot players pose its model. */
    @Test
    void aPlayersSlotSequencePosesItsLook() throws Exception {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = hatItems();
        FrameBase base = new FrameBase(0, new byte[] {0, 1, 1, 0, (byte) 255, (byte) 255, 1, 0, 0});
        CacheHolder holder = new CacheHolder();
        holder.setAppearance(-1, new int[] {1 | 0x40000000}, null, new int[10], false, -1, 0);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        try {
            PixelModel still = (PixelModel) holder.createModel(canvas, 0, null, null, null, null, null, null, null, null, null, null, 0, true, AnimationKey.equipmentLayout, (short) 0);
            PixelModel posed = (PixelModel) holder.createModel(canvas, 0, null, null, null, null, null, null, posedAlongX(base, 30), null,
                    new AnimationPlayer[] {posedAlongX(base, 40)}, null, 0, true, AnimationKey.equipmentLayout, (short) 0);
            assertEquals(still.x[0] + 70, posed.x[0]);
        } finally {
            BoundedValueTracker.definitionCache = old;
        }
    }

    /** A player's part angle (the face target mask 0x800000) turns its slot within the slot transform of its look, as anNpcsTurnedPartStaysWhereItsSlotTransformPutsIt turns an NPC's. */
    @Test
    void aPlayersTurnedPartStaysWhereItsSlotTransformPutsIt() throws Exception {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = hatItems();
        MovementSpeed speed = new MovementSpeed(9);
        speed.decode(new RSByteBuffer(new byte[] { 39, 1, 0, 16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 10, 0 }));
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(speed, 9);
        CacheHolder holder = new CacheHolder();
        holder.setAppearance(9, new int[] {1 | 0x40000000}, null, new int[10], false, -1, 0);
        try {
            PixelModel turned = (PixelModel) holder.createModel(new PixelCanvas(null, null, 8, 8), 0, SizeInfo.animationLoader, null, null, null, null, null, null, null, null,
                    new int[] { 8192, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, 0, true, AnimationKey.equipmentLayout, (short) 0);
            // The half turn takes the corner the slot transform put at z -400 to 400, as the NPC build gives.
            assertEquals(400, turned.z[1], 2);
        } finally {
            BoundedValueTracker.definitionCache = old;
        }
    }

    @Test
    void actorsTakeTheirHitmarkSlotsAndChatDurationFromTheGraphicsDefaults() {
        // Opcode 3: two hitmark slots; 11: chat text stays five seconds.
        loadDefaults(new byte[] { 3, 2, 11, 5, 0 });
        assertEquals(2, new NPC(null).hitTypes.length);
        GameState.cycleNanos = 20000000L * -1654886271235154735L;
        Player player = new Player(null);
        player.showOverheadText("Hi", 0, 0, 0);
        assertEquals(5 * 50, player.speech.width * 1349792221);
    }

    @Test
    void anActorsOverheadTextCountsDownOneCycleEachMovementStepAndThenGoes() {
        NPC npc = npcStandingAt50();
        npc.setSpeech("Hi", 0, 0, 50, 0);
        for (int i = 0; i < 49; i++)
            EventQueueUtil.processPlayerMovement(npc, false, (byte) 0);
        assertEquals("Hi", npc.speech.name);
        EventQueueUtil.processPlayerMovement(npc, false, (byte) 0);
        assertNull(npc.speech.name);
    }

    @Test
    void anActorIsDrawnTurnedAboutTheUprightAxisByItsHeading() {
        NPC npc = npcStandingAt50();
        // Heading 12288, a step's along +x: the model's front (-z) turns to +x, its top (-y) stays up.
        npc.setFacing(12288, true, (byte) 0);
        EventQueueUtil.processPlayerMovement(npc, false, (byte) 0);
        float[] top = new float[3], front = new float[3];
        npc.getTransformMatrix().transformPoint(0, -100, 0, top);
        npc.getTransformMatrix().transformPoint(0, 0, -100, front);
        assertArrayEquals(new float[] { 50 * 512, -100, 50 * 512 }, top, 0.01F);
        assertArrayEquals(new float[] { 50 * 512 + 100, 0, 50 * 512 }, front, 0.01F);
    }


    @Test
    void aTypedHitTakesItsReplaceModeAndDurationFromTheHitTypeLoader() {
        loadDefaults(new byte[] { 3, 2, 0 });
        // Config group 3, file 0: opcode 12 replace mode 1 (least damage), 9 duration 50.
        byte[] table = DefinitionsTest.bytes(DefinitionsTest.put(DefinitionsTest.put(DefinitionsTest.put(
                DefinitionsTest.put(new RSByteBuffer(20), 1, 5, 0), 2, 1, 3), 4, 0, 0), 2, 1, 0));
        byte[] group = { 0, 0, 0, 0, 6, 12, 1, 9, 0, 50, 0 };
        client.itemTypeLoader = new DefinitionCache2_Sub1(null, null, DefinitionsTest.archive(table, 3, group), null);
        NPC npc = new NPC(null);
        for (int damage : new int[] { 5, 9, 7, 2 })
            npc.applyHits(0, damage, -1, 0, 100, 3, 0);
        assertArrayEquals(new int[] { 7, 9 }, npc.hitDamage);
        assertArrayEquals(new int[] { 153, 153 }, npc.hitTimes);
    }
    @Test
    void localPlayerIsPlacedFromTheLoginBitsRaisedOnABridgeThenWalksAndTakesMasksAfterTheStep() {
        loadDefaults(new byte[] { 0 });
        java.util.Arrays.fill(client.playerList, null);
        Region region = client.region = new Region(false);
        region.sizeX = 104 * -977214377;
        region.sizeY = 104 * 1518082529;
        region.sceneBase = new Tile2(0, 3200, 3200);
        region.collisionMap = new CollisionMap(4, 104, 104);
        region.collisionMap.tileSettings[1][32][40] = CollisionMap.BRIDGE;
        client.localPlayerIndex = 5 * -713380763;
        RSBitBuffer b = packet();
        bits(b, 30, 3232 << 14 | 3240);
        for (int i = 2; i < 2048; i++)
            bits(b, 18, 1 << 16 | 50 << 8 | 50);
        endBits(b);
        b.index = 0;
        GzipDecompressor.addLocalPlayer(b, 0);
        Player local = ScriptTable.localPlayer;
        assertSame(local, client.playerList[5]);
        assertEquals(32, local.walkingQueueX[0]);
        assertEquals(40, local.walkingQueueY[0]);
        assertEquals(0, local.plane);
        assertEquals(1, local.renderPlane);
        assertEquals(2046, PlayerStateCache.pendingPlayerCount * -2091997229);

        b = packet();
        bits(b, 1, 1, 1, 1, 2, 1, 3, 7);
        endBits(b);
        bit = b.index * 1035703165 * 8;
        bits(b, 1, 0, 2, 3, 11, 2045);
        endBits(b);
        put(b, 0, 0, 0x84, -1 + 128, 2 + 128, 3, 128 + 2, 0, 128 + 10, 0, 20, 0x01, 0x00, 0xff, 0x7f);
        int length = b.index * 1035703165;
        b.index = 0;
        BufferCodec.decodeLocalPlayersAndMasks(b, length, 0);
        assertEquals(33, local.walkingQueueX[0]);
        assertEquals(41, local.walkingQueueY[0]);
        assertEquals(32, local.walkingQueueX[1]);
        assertEquals(40, local.walkingQueueY[1]);
        assertEquals(32, local.moveStartX * 1559652397);
        assertEquals(43, local.moveStartY * 1644026347);
        assertEquals(36, local.moveEndX * 1326491281);
        assertEquals(39, local.moveEndY * -331490359);
        assertEquals(-1, local.faceEntity * -1301423873);
        assertEquals(1, PlayerStateCache.playerCount * -2014028745);
    }

    @Test
    void theLocalPlayerPlacedAnewOnAnotherLevelTakesTheSceneToThatLevelAsItsLoginPlacementDoes() {
        loadDefaults(new byte[] { 0 });
        client.region = new Region(false);
        client.region.sceneBase = new Tile2(0, 3200, 3200);
        client.localPlayerIndex = 5 * -713380763;
        Player local = client.playerList[5] = new Player(null);
        RSBitBuffer b = packet();
        bits(b, 1, 0, 2, 3, 30, 1 << 28 | 3234 << 14 | 3232);
        endBits(b);
        b.index = 0;
        b.initBitAccess(0);
        PlayerInfoDecoder.readInView(b, 5);
        assertEquals(1, local.plane);
        assertEquals(1, LoadingScreen.counter * 436150667);
        LoadingScreen.counter = 0;
        client.playerList[5] = null;
    }

    @Test
    void aNewLoginOnAnotherLevelWaitsForItsSceneBeforeTheMinimapMarkersOfThatLevel() {
        loadDefaults(new byte[] { 0 });
        client.region = new Region(false);
        client.region.mapLocation = new HitZone(0, "", "", 0, 0, false, 0, 0);
        ScriptTable.localPlayer = new Player(null);
        ClientUtils.cachedPlane = 3 * 392198203;
        StatRequirement.updateSelectedTarget(null, 0);
        assertEquals(3, ClientUtils.cachedPlane * 827039987);
        ClientUtils.cachedPlane = -392198203;
        ScriptTable.localPlayer = null;
    }

    @Test
    void anActorWalkingWhileItFacesAnotherTakesTheSequenceOfItsStepAgainstItsFacing() {
        loadDefaults(new byte[] { 0 });
        new ColorLevelOwner();
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        for (int id = 11; id <= 12; id++) {
            AnimationDefinitions sequence = new AnimationDefinitions(id, null);
            sequence.frameIds = new int[1];
            sequence.frameDelays = new int[] { 1 };
            AnimationPlayer.definitionCache.lruCache.put(sequence, id);
        }
        MovementSpeed speed = MovementCache.defaultSpeed;
        speed.walkFront = 11 * 1314621187;
        speed.walkBack = 12 * -31024843;
        NPC npc = new NPC(null);
        npc.faceEntity = 2 * -2103367937;
        // A step along +x (direction bit 4) heads 12288: facing 8192 it walks forwards, facing 0 backwards.
        for (int[] facing : new int[][] { { 8192, 11 }, { 0, 12 } }) {
            npc.moveTimer.current = facing[0] * -1303802037;
            npc.targetDirection = facing[0] * -1818536481;
            EntryStep.applyMovementAnimation(npc, 0, 4, 1, 0);
            assertEquals(facing[1], npc.secondaryAnimator.getCurrentDefinitionId());
        }
        speed.walkFront = -1314621187;
        speed.walkBack = 31024843;
    }

    /** A sequence whose opcode 10 value is 1 stops when the NPC takes a step, as a player's does. */
    @Test
    void anNpcStepStopsASequenceThatStopsOnMove() {
        loadDefaults(new byte[] { 0 });
        new ColorLevelOwner();
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        AnimationDefinitions sequence = new AnimationDefinitions(13, null);
        sequence.frameIds = new int[1];
        sequence.frameDelays = new int[] { 100 };
        sequence.runningAnim = 35096747;
        AnimationPlayer.definitionCache.lruCache.put(sequence, 13);
        NPC npc = new NPC(null);
        npc.animationPlayer.playOnceAt(13, 0);
        assertTrue(npc.animationPlayer.isActive((byte) 12));
        npc.addStep(4, 1, 0);
        assertFalse(npc.animationPlayer.isActive((byte) 12));
    }

    /** A graphic (opcode 10) whose sequence stops on movement is cleared when the NPC takes a step, as a player's is. */
    @Test
    void anNpcStepClearsAGraphicThatStopsOnMove() {
        loadDefaults(new byte[] { 0 });
        new ColorLevelOwner();
        ResourceCache sequences = new ResourceCache(null, null, null, null, null, null);
        DefinitionCacheBase.setCurrentScene(sequences, (byte) 0);
        AnimationDefinitions sequence = new AnimationDefinitions(13, null);
        sequence.frameIds = new int[1];
        sequence.frameDelays = new int[] { 100 };
        sequence.runningAnim = 35096747;
        sequences.lruCache.put(sequence, 13);
        SceneObjectDefs.sceneObjects = new DefinitionCache2_Sub18(null, null, null, null);
        SceneObjectDef graphic = new SceneObjectDef(9, null);
        graphic.flagged = true;
        graphic.alternateModelId = 13 * -901006799;
        SceneObjectDefs.sceneObjects.lruCache.put(graphic, 9);
        NPC npc = new NPC(null);
        npc.renderSlots[0].graphicId = 9 * 1057470893;
        npc.addStep(4, 1, 0);
        assertEquals(-1, npc.renderSlots[0].graphicId * -1096543707);
    }

    /** A sequence whose opcode 9 value is 3, started while the NPC has a step queued, stops as the NPC walks that step. */
    @Test
    void aSequenceThatStopsOnTheStepsQueuedBeforeItStopsAsTheNpcWalksOne() {
        NPCDefinitions type = npcType7();
        NPC npc = npcStandingAt50();
        npc.definition = type;
        new ColorLevelOwner();
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        AnimationDefinitions sequence = new AnimationDefinitions(13, null);
        sequence.frameIds = new int[1];
        sequence.frameDelays = new int[] { 100 };
        sequence.walkingAnim = 3 * -1723634881;
        AnimationPlayer.definitionCache.lruCache.put(sequence, 13);
        npc.walkingQueueX[0] = npc.walkingQueueY[0] = 50;
        npc.addStep(4, 1, 0);
        ActionState.performAnimation(npc, new int[] { 13, 13, 13, 13 }, 0, true, (byte) 0);
        EventQueueUtil.processPlayerMovement(npc, false, (byte) 0);
        assertFalse(npc.animationPlayer.isActive((byte) 12));
    }

    /** A face direction mask that comes while the player has a step queued is taken once the step is walked. */
    @Test
    void aFaceDirectionThatComesDuringAStepIsTakenOnceTheStepIsWalked() {
        npcStandingAt50();
        new ColorLevelOwner();
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(new MovementSpeed(0), 0);
        client.cycle = 100;
        Player player = client.playerList[3] = new Player(null);
        PlayerStateCache.playerIndexes[0] = 3;
        PlayerStateCache.playerCount = -85059193;
        player.setPosition(50, 50, (byte) 0);
        player.updatePosition(51, 50, ClientConfig4.WALK.id, 0);
        RSBitBuffer b = new RSBitBuffer(2);
        b.buffer[1] = 4096 >> 8;
        BufferReader.decodePlayerMasks(b, 3, player, 0x20, 0);
        try {
            for (int i = 0; i < 60; i++, client.cycle++)
                ModeType3.updatePlayers(0);
        } finally {
            PlayerStateCache.playerCount = 0;
            client.playerList[3] = null;
        }
        assertEquals(4096, player.targetDirection * -1245796833 & 0x3fff);
    }

    @Test
    void aPlayerLeavingTheViewKeepsItsRegionInTheLayoutOfTheLoginBits() {
        loadDefaults(new byte[] { 0 });
        java.util.Arrays.fill(client.playerList, null);
        Region region = client.region = new Region(false);
        region.sizeX = 104 * -977214377;
        region.sizeY = 104 * 1518082529;
        region.sceneBase = new Tile2(0, 3200, 3200);
        region.collisionMap = new CollisionMap(4, 104, 104);
        client.localPlayerIndex = 1 * -713380763;
        RSBitBuffer b = packet();
        bits(b, 30, 3232 << 14 | 3240);
        for (int i = 2; i < 2048; i++)
            bits(b, 18, 50 << 8 | 50);
        endBits(b);
        b.index = 0;
        GzipDecompressor.addLocalPlayer(b, 0);
        // Player 2 comes into view at 3300,3240 (region 51,50), then leaves it.
        for (int leave = 0; leave < 2; leave++) {
            b = packet();
            bits(b, 1, 0, 2, 0);
            if (leave == 1)
                bits(b, 1, 1, 1, 0, 2, 0);
            endBits(b);
            bit = b.index * 1035703165 * 8;
            if (leave == 0)
                bits(b, 1, 1, 2, 0, 30, 3300 << 14 | 3240, 1, 0);
            bits(b, 1, 0, 2, 3, 11, 2044);
            endBits(b);
            int length = b.index * 1035703165;
            b.index = 0;
            BufferCodec.decodeLocalPlayersAndMasks(b, length, 0);
        }
        assertNull(client.playerList[2]);
        assertEquals(50 << 14 | 51, PlayerStateCache.nonLocalPlayers[2].packedPosition * -208592487);
    }

    /** The type mask (0x400) names a player type by the value its accessors give, 0 being the default type. */
    @Test
    void aPlayersTypeMaskPicksTheTypeWhoseValueItSends() {
        loadDefaults(new byte[] { 0 });
        Player player = new Player(null);
        RSBitBuffer b = packet();
        put(b, 0, -2);
        b.index = 0;
        BufferReader.decodePlayerMasks(b, 5, player, 0x400, 0);
        assertSame(PlayerMasks.defaultMasks, player.masks);
        BufferReader.decodePlayerMasks(b, 5, player, 0x400, 0);
        assertSame(PlayerMasks.variantZero, player.masks);
    }

    @Test
    void theSubjectOpPushesTheActorsHeightOffset() {
        NPC npc = npcStandingAt50();
        npc.definition = npcType7();
        npc.barHeight = 150 * 822773185;
        ScriptState state = new ScriptState();
        state.sceneEntity = npc;
        NewsFeed.pushIntResult(state, 0);
        assertEquals(-150, state.intStack[0]);
    }

    /** An actor's bars and hitmarks stand over its position as it walks off the middle of its tile, not over the middle of the tiles it spans. */
    @Test
    void anActorsOverlayPointFollowsItsPositionBetweenTiles() {
        NPC npc = npcStandingAt50();
        npc.setPosition(50 * 512 + 356, 0, 50 * 512 + 256);
        npc.onUpdate(0);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = RenderCoreTest.viewFrom(16384.0F, -25956.0F, 0.0F, -24000.0F);
        try {
            VarpBitAccessor.showOverlay(npc, 0, false, 0);
            assertEquals(100.0F, client.screenCoords[0], 0.01F);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** A head icon is drawn from the world's sprite archive; the loader's own is released once loading ends, and an icon not loaded yet is skipped. */
    @Test
    void aPlayersHeadIconIsLoadedFromTheWorldsSpriteArchive() {
        NPC npc = npcStandingAt50();
        Player player = ScriptTable.localPlayer = client.playerList[5] = new Player(null);
        player.setPosition(50 * 512 + 356, 0, 50 * 512 + 256);
        player.onUpdate(0);
        player.headiconIds[0] = 0;
        player.headiconValues[0] = 3;
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(new MovementSpeed(0), 0);
        PlayerStateCache.playerCount = -85059193;
        PlayerStateCache.playerIndexes[0] = 5;
        client.npcUpdateCount = 0;
        OverheadFonts.overheadMetrics = new FontMetrics(new byte[261]);
        ScriptOps.spriteArchive = null;
        ProgressSetter.modelArchive = DefinitionsTest.fileArchive(4, new byte[1]);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = RenderCoreTest.viewFrom(16384.0F, -25956.0F, 0.0F, -24000.0F);
        try {
            NodeIterator.drawEntityOverlays(0, 0, 200, 200, 0, 0, 0);
        } finally {
            RenderHolder.renderer = toolkit;
            PlayerStateCache.playerCount = 0;
        }
        assertNull(client.spriteCache.get(3L << 8));
    }

    /** Outside the standard mode a player's model build keeps a 100 KB reserve buffer for each MB of free heap short of 50; a 40 MB heap is always short. */
    @Test
    void aPlayerModelBuiltShortOfMemoryOutsideTheStandardModeKeepsReserveBuffers() throws Exception {
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx40m", "-cp",
                System.getProperty("java.class.path"), "ActorUpdateTest").redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes());
        assertEquals(0, child.waitFor(), output);
    }

    public static void main(String[] args) {
        client.gameInfo = ClientMode.RESTRICTED;
        loadDefaults(new byte[] { 0 });
        RecolourTables.replacementColours = new short[0][][];
        SizeInfo.animationLoader = new MovementCache(null, null, null);
        SizeInfo.animationLoader.lruCache.put(new MovementSpeed(9), 9);
        client.region = new Region(false);
        RSByteBuffer look = new RSByteBuffer(60);
        put(look, new int[26]);
        put(look, 0, 9, 'A', 0, 3, 0, 9, 4, 0, 10, 0, 11, 0, 12, 0, 13, 6);
        Player player = new Player(null);
        player.decodePlayerAppearance(look, (byte) 0);
        player.prepareModel(new PixelCanvas(null, null, 8, 8), 0, 0);
        System.exit(client.reservedBufferCount * -1792355941 > 0 ? 0 : 1);
    }
}
