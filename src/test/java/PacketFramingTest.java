import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.Socket;
import org.junit.jupiter.api.Test;

/** Game packet framing both ways: keystream opcodes, fixed, byte- and short-sized packets, unknown opcodes. */
class PacketFramingTest {
    static final int[] SEED = { 1, 2, 3, 4 };
    PipedOutputStream server = new PipedOutputStream();
    ClientHolder holder;

    static int pos(RSByteBuffer b) {
        return b.index * 1035703165;
    }

    static void body(RSByteBuffer b, int n) {
        for (int i = 0; i < Math.abs(n); i++)
            if (n > 0)
                b.writeByte(i, 0);
            else
                assertEquals(i & 0xff, b.readUnsignedByte((short) 0));
    }

    /** The server's framing: opcode, a size byte / short where the table says -1 / -2, the body; returns the end. */
    static int frame(RSBitBuffer s, IncomingPacket p, int... body) {
        int size = p.getSize();
        s.writeOpcode(p.getPacketId(), 0);
        if (size < 0)
            s.writeBytes(new byte[] { 0, (byte) body.length }, size + 2, -size, (byte) 0);
        for (int b : body)
            s.writeByte(b, 0);
        return pos(s);
    }

    SocketWriter connect() throws Exception {
        InputStream in = new PipedInputStream(server);
        holder = new ClientHolder(new Socket() {
            public InputStream getInputStream() { return in; }
            public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
            public void setTcpNoDelay(boolean on) {}
        });
        SocketWriter w = new SocketWriter();
        w.socket = holder;
        w.stream.setQueue(new PacketQueue(SEED), 0);
        return w;
    }

    /** A connection the ping pass flagged when a ping failed (the lobby's, after breakcon) is pinged again once the next login hands it a socket. */
    @Test
    void aConnectionFlaggedByAFailedPingIsClearedByItsNextSocket() throws Exception {
        SocketWriter w = connect();
        w.errored = true;
        w.setSocket(holder, "localhost", 0);
        assertFalse(w.errored);
    }

    /** Frames one packet, hands it to a fresh connection byte by byte and reads it. */
    boolean deliver(IncomingPacket p, int... body) throws Exception {
        RSBitBuffer s = new RSBitBuffer(20);
        s.setQueue(new PacketQueue(SEED), 0);
        int end = frame(s, p, body);
        SocketWriter w = connect();
        for (int i = 0; i < end; i++)
            send(s.buffer[i]);
        return BufferSource.readPacket(w, 0);
    }

    void send(byte b) throws Exception {
        int before = holder.available((byte) 0);
        server.write(b);
        server.flush();
        for (int t = 0; holder.available((byte) 0) == before; t++) {
            assertTrue(t < 5000);
            Thread.sleep(1);
        }
    }

    /** While a map region is built in the background the game tick reads no later packet, as the first commit's foreground load sets the new scene base before it reads one: they are for the scene being built. */
    @Test
    void theGameTickLeavesThePacketsAfterAMapRegionUntilItsSceneIsSwappedIn() throws Exception {
        RSBitBuffer s = new RSBitBuffer(20);
        s.setQueue(new PacketQueue(SEED), 0);
        int end = frame(s, IncomingPacket.SET_TICK, 0, 0, 0, 0);
        SocketWriter connection = client.connection;
        int state = client.gameState;
        client.connection = connect();
        client.gameState = 5 * -1650449577;
        MenuInputHandler.menuOpen = true;
        CacheManager.loader.requests.add(new PacketRequest(ObjectKind.staticRegion, null));
        try {
            for (int i = 0; i < end; i++)
                send(s.buffer[i]);
            PlayerMasks.processGameTick((byte) 0);
            assertEquals(end, holder.available((byte) 0));
            CacheManager.loader.requests.clear();
            PlayerMasks.processGameTick((byte) 0);
            assertEquals(0, holder.available((byte) 0));
        } finally {
            CacheManager.loader.requests.clear();
            MenuInputHandler.menuOpen = false;
            client.connection = connection;
            client.gameState = state;
        }
    }

    @Test
    void outgoingFixedByteAndShortSizedPackets() {
        PacketQueue cipher = new PacketQueue(SEED);
        RSBitBuffer fixed = PacketBuilder.createPacket(OutgoingPacket.CAMERA_UPDATE, cipher, 0).stream;
        fixed.writeInt(0x01020304, (byte) 0);
        // as ErrorReport.reportError: size byte skipped, filled last
        RSBitBuffer bytes = PacketBuilder.createPacket(OutgoingPacket.ERROR_PACKET, cipher, 0).stream;
        int start = (bytes.index -= 1691894315) * 1035703165;
        body(bytes, 255);
        bytes.setPacketSize(pos(bytes) - start, 0);
        // as ReflectionCache.sendReflectionResponse: a zero short, filled last
        RSBitBuffer shorts = PacketBuilder.createPacket(OutgoingPacket.REFLECTION_RESPONSE, cipher, 0).stream;
        shorts.writeShort(0, (short) 0);
        start = pos(shorts);
        body(shorts, 300);
        shorts.writeSizeShort(pos(shorts) - start, (byte) 0);

        RSBitBuffer in = new RSBitBuffer(1000);
        for (RSBitBuffer frame : new RSBitBuffer[] { fixed, bytes, shorts })
            in.writeBytes(frame.buffer, 0, pos(frame), (byte) 0);
        int end = pos(in);
        in.index = 0;
        in.setQueue(new PacketQueue(SEED), 0);
        assertEquals(OutgoingPacket.CAMERA_UPDATE.id, in.readPacketOpcode(0));
        assertEquals(0x01020304, in.readInt(0));
        assertEquals(OutgoingPacket.ERROR_PACKET.id, in.readPacketOpcode(0));
        assertEquals(255, in.readUnsignedByte((short) 0));
        body(in, -255);
        assertEquals(OutgoingPacket.REFLECTION_RESPONSE.id, in.readPacketOpcode(0));
        assertEquals(300, in.readUnsignedShort());
        body(in, -300);
        assertEquals(end, pos(in));
    }

    @Test
    void incomingPacketsFramedByTheTableAsBytesTrickleIn() throws Exception {
        IncomingPacket[] table = SlotOverlays.getIncomingPackets((byte) 0);
        for (int i = 0; i < table.length; i++)
            assertEquals(i, table[i].getPacketId());
        RSBitBuffer s = new RSBitBuffer(100);
        s.setQueue(new PacketQueue(SEED), 0);
        // fixed and byte-sized with two-byte opcodes, short-sized with one
        // the world list in two chunks (a last-chunk flag first): one location, world 7, its player count
        int[] ends = { frame(s, IncomingPacket.SET_UTILS_MODE, 5), frame(s, IncomingPacket.SET_FILTER, 'l', 'a', 'b', 'e', 'l', 0),
                frame(s, IncomingPacket.SEND_WORLD_LIST, 0, 1, 0, 0, 'l', 0, 7, 7, 1),
                frame(s, IncomingPacket.SEND_WORLD_LIST, 1, 0, 0, 0, 0, 0, 2, 0, 0, 'h', 0, 0, 'a', 'c', 't', 0, 0, 0, 0, 0, 0, 0, 5) };
        SocketWriter w = connect();
        for (int i = 0, handled = 0; i < ends[3]; i++) {
            send(s.buffer[i]);
            boolean done = BufferSource.readPacket(w, 0);
            assertEquals(i + 1 == ends[handled], done, "after byte " + i);
            if (done)
                handled++;
        }
        assertEquals(5, ClientUtils.pendingActionCount * -1065734645);
        assertEquals("label", LoginManager2.loginMessage);
        FlaggedNodeValue world = ConfigNodeCache.getNodeFromRange(7, (byte) 0);
        assertSame(world, ChatFrame.rangeNodes[0]);
        assertEquals("h", world.title);
        assertEquals("act", world.description);
        assertEquals(5, world.extraData * 630496733);
    }

    /** The component settings packet's range -1 (65535) sets a static component's settings, which its options and target mode then read. */
    @Test
    void settingsPacketForSlotMinusOneReachesTheStaticComponent() throws Exception {
        ObjectDefinitions widget = MenuInputTest.component(0, -1, 0, 0, 0, 10, 10);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {widget}, false);
        assertTrue(deliver(IncomingPacket.ICOMPONENTSETTINGS, 0xff, 0x7f, 0x7f, 0xff, 5, 0, 0, 0, 6, 0, 0, 0));
        assertEquals(6, client.getWidgetSettings(widget).getSettingsHash(0));
    }

    /** The move packet onto a component holding the moved sub-interface's own interface closes that node but keeps the interface it still shows. */
    @Test
    void aSubInterfaceMovedOntoItsOwnInterfaceKeepsItLoaded() throws Exception {
        ObjectDefinitions.scriptContexts = new ScriptContext[7];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {MenuInputTest.component(0, -1, 0, 0, 0, 10, 10), MenuInputTest.component(1, -1, 0, 0, 20, 10, 10)}, false);
        ScriptContext sub = ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {MenuInputTest.component(0, -1, 3, 0, 0, 10, 10)}, false);
        WidgetBounds.flags = new boolean[7];
        WidgetBounds.flags[6] = true;
        client.openInterfaces = new IntNodeList(8);
        InterfaceNode moved = new InterfaceNode(6, 1);
        client.openInterfaces.put(moved, 5 << 16);
        client.openInterfaces.put(new InterfaceNode(6, 1), 5 << 16 | 1);
        // to 5:1 (int V2), from 5:0 (int V1)
        assertTrue(deliver(IncomingPacket.SET_WINDOW_COMPONENT, 5, 0, 1, 0, 0, 0, 0, 5));
        assertSame(moved, client.openInterfaces.get(5 << 16 | 1));
        assertSame(sub, ObjectDefinitions.scriptContexts[6]);
    }

    /** The component script op 41 selects (only while none is) is the one the close packet redraws and drops, so the op selects again after a close. */
    @Test
    void theClosePacketDropsTheComponentOp41SelectedSoTheOpSelectsAgain() throws Exception {
        ObjectDefinitions first = MenuInputTest.component(0, -1, 0, 0, 0, 10, 10), second = MenuInputTest.component(1, -1, 0, 0, 0, 10, 10);
        first.objectKey = second.objectKey = new ObjectKey(2 << 11, -1);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {first, second}, false);
        AnimationResourceLoader.pushAnimationDefinition(ScriptInterpreterTest.stateWithInt(5 << 16), (byte) 0);
        assertTrue(deliver(IncomingPacket.CLOSE_INTERFACE, 0, 0, 9, 0));
        AnimationResourceLoader.pushAnimationDefinition(ScriptInterpreterTest.stateWithInt(5 << 16 | 1), (byte) 0);
        assertEquals(5 << 16 | 1, MenuInputHandler.frameCounter * 854296403);
    }

    @Test
    void opcodeOutsideTheTableFailsTheConnection() throws Exception {
        SocketWriter w = connect();
        RSBitBuffer s = new RSBitBuffer(4);
        s.setQueue(new PacketQueue(SEED), 0);
        int unknown = SlotOverlays.getIncomingPackets((byte) 0).length;
        for (int i = 0, end = frame(s, new IncomingPacket(unknown, 0)); i < end; i++)
            send(s.buffer[i]);
        assertEquals(unknown + " 2", assertThrows(IOException.class, () -> BufferSource.readPacket(w, 0)).getMessage());
    }

    /** The overlay's ping is the connection's own pinger (the Layout thread): a figure once its host answers, none after a close. */
    @Test
    void aConnectionsPingerTimesItsHostAndDropsTheFigureOnClose() throws Exception {
        SocketWriter w = new SocketWriter();
        w.setSocket(null, "127.0.0.1", 0);
        for (int i = 0; i < 250 && w.layout.getPing(0) == -1L; i++)
            Thread.sleep(20);
        assertTrue(w.layout.getPing(0) >= 0);
        w.disconnect(0);
        assertEquals(-1L, w.layout.getPing(0));
    }

    @Test
    void aPingWriteThatFailsFlagsTheConnectionForTheGameTicksReconnect() throws Exception {
        SocketWriter w = new SocketWriter();
        w.socket = new ClientHolder(new Socket() {
            public InputStream getInputStream() { return InputStream.nullInputStream(); }
            public OutputStream getOutputStream() { return new OutputStream() { public void write(int b) throws IOException { throw new IOException(); } }; }
            public void setTcpNoDelay(boolean on) {}
        });
        w.cipher = new PacketQueue(SEED);
        SocketWriter[] writers = client.connections;
        int state = client.gameState;
        client.connections = new SocketWriter[] { w };
        client.gameState = 3 * -1650449577;
        try {
            PacketUtil.flushOutgoingPackets(true);
        } finally {
            client.connections = writers;
            client.gameState = state;
        }
        assertTrue(w.errored);
    }

    /** The ping pass counts one call a tick: in the world the game tick runs it, so the logins' step leaves it; in the lobby that step runs it. */
    @Test
    void theLoginsStepLeavesThePingPassToTheGameTickInTheWorld() {
        SocketWriter w = new SocketWriter(), lobby = client.loginWriter;
        SocketWriter[] writers = client.connections;
        int state = client.gameState;
        client.connections = new SocketWriter[] { w };
        client.loginWriter = new SocketWriter();
        try {
            for (int s : new int[] { 3, 14 }) {
                client.gameState = s * -1650449577;
                LoginHandler.process(0);
            }
        } finally {
            client.connections = writers;
            client.loginWriter = lobby;
            client.gameState = state;
        }
        assertEquals(1, w.flushCounter * 30021937);
    }

    /** A lobby login starts with the first commit's reset, which clears the last session's label and tier (SET_FILTER, SET_CONTEXT_TYPE) that script op 196 reads. */
    @Test
    void aLobbyLoginClearsTheLastSessionsLabelAndTier() throws Exception {
        ObjectArrayIterator.setCurrentLabel("old", 0); // as SET_FILTER and SET_CONTEXT_TYPE set them
        PacketRequest.setLayout(TierType.TIER_3, 0);
        int state = client.gameState;
        client.gameState = 16 * -1650449577;
        LoginState.loginCode = LoginHandler.STATUS_STARTED;
        try {
            LoginHandler.process(0);
        } finally {
            client.gameState = state;
            LoginHandler.lobbyPending = false;
            LoginState.loginCode = 0;
        }
        assertSame(TierType.DEFAULT, WidgetSequenceStep.getCurrentLoginState(0));
        assertNull(TerrainMeshData.getCachedString((byte) 0));
    }

    /** A lobby connection lost between an extended opcode's two bytes leaves no half opcode to the next lobby session, whose first packet reads whole. */
    @Test
    void aLobbyLoginDropsTheLastSessionsHalfReadOpcode() throws Exception {
        RSBitBuffer s = new RSBitBuffer(8);
        s.writeByte(2, 0); // the handshake's reply: logged in
        s.setQueue(new PacketQueue(new int[] { 51, 52, 53, 54 }), 0);
        int end = frame(s, IncomingPacket.SET_UTILS_MODE, 9);
        SocketWriter lobby = client.loginWriter, w = connect();
        w.pendingFlag = false; // the last session's first opcode byte read, not its second
        int state = client.gameState;
        VarDomain vars = DefaultVarProviders.playerVars;
        client.loginWriter = w;
        Codec.varpBitStore = new TrackedVarpBitAccessor(new AbstractNodeCache(null, null, null, 0) {
            public ComponentNode getNode(int index, int unused) { return null; }
            public ComponentNode getNodeByIndex(int index) { return null; }
            public ComponentNode getNodeByKey(int key) { return null; }
        });
        LoginManager2.seedValues = SEED;
        ReflectionCache.loginState = ClientState2.AWAITING;
        try {
            for (int i = 0; i < end; i++)
                send(s.buffer[i]);
            LoginManager2.handleLoginHandshake();
            assertTrue(BufferSource.readPacket(w, 0));
        } finally {
            client.loginWriter = lobby;
            client.gameState = state;
            Codec.varpBitStore = null;
            DefaultVarProviders.playerVars = vars;
            ReflectionCache.loginState = null;
        }
        assertEquals(9, ClientUtils.pendingActionCount * -1065734645);
    }

    @Test
    void friendsOnlyPublicChatLooksUpTheFriendsListAndARankIconTagsTheModesIconIndex() {
        client.friends[0] = new ChatEntry();
        client.friends[0].name = "Bob";
        client.friendCount = -739226417;
        int ignored = client.ignoreCount;
        client.ignoreCount = 0;
        assertTrue(PathData.isPlayerNameListed("bob", 0));
        client.friendCount = 0;
        client.ignoreCount = ignored;
        // mode 1's icon index is 0; -1 (mode 0) is none and takes no prefix
        assertEquals("<img=0>", IntArrayLoader.getRankPrefix(LayoutMode.mode1.sortKey * -1805301041, 0));
    }

    /** An ignored sender's private message is dropped, unless its mode is the one the ignore list cannot hide (mode 2, whose stored flag is clear). */
    @Test
    void anIgnoredSendersPrivateMessageIsDroppedUnlessItsModeCannotBeIgnored() throws Exception {
        int ignored = client.ignoreCount;
        client.ignoreEntries[0] = new FriendEntry();
        client.ignoreEntries[0].name = "ig0";
        client.ignoreCount = 636978113;
        HuffmanCodec codec = ScriptHelper3.windowMode;
        byte[] lengths = new byte[256];
        java.util.Arrays.fill(lengths, (byte) 8);
        ScriptHelper3.windowMode = new HuffmanCodec(lengths);
        RSBitBuffer s = new RSBitBuffer(40);
        s.setQueue(new PacketQueue(SEED), 0);
        for (int mode : new int[] {2, 4})
            frame(s, IncomingPacket.RECIEVE_PM, 0, 'i', 'g', '0', 0, 0, 0, 0, 0, mode, mode, 0);
        SocketWriter w = connect();
        for (int i = 0, end = pos(s); i < end; i++)
            send(s.buffer[i]);
        for (int mode : new int[] {2, 4}) {
            assertTrue(BufferSource.readPacket(w, 0));
            assertEquals(mode == 2, java.util.Arrays.stream(client.recentKeys).anyMatch(k -> k == mode));
        }
        client.ignoreCount = ignored;
        ScriptHelper3.windowMode = codec;
    }

    @Test
    void removingAnIgnoredNameShiftsTheIgnoreListAndSendsTheName() {
        client.connection = new SocketWriter();
        client.connection.cipher = new PacketQueue(SEED);
        ChatEntry friend = new ChatEntry();
        client.friends[0] = friend;
        for (int i = 0; i < 2; i++) {
            client.ignoreEntries[i] = new FriendEntry();
            client.ignoreEntries[i].name = "ig" + i;
        }
        client.ignoreCount = 2 * 636978113;
        ResourceRequesterSub1.removeFriendByName("ig0", 0);
        assertEquals(1, client.ignoreCount * 1050315841);
        assertEquals("ig1", client.ignoreEntries[0].name);
        assertSame(friend, client.friends[0]);
        OutgoingPacketContext sent = (OutgoingPacketContext) OverlayMapStore.pickActiveSlot(0).packetList.takeFirst((byte) 0);
        RSBitBuffer in = sent.stream;
        in.setQueue(new PacketQueue(SEED), 0);
        assertEquals(OutgoingPacket.REMOVE_FRIEND.id, in.readPacketOpcode(0));
        assertEquals(4, in.readUnsignedByte((short) 0));
        assertEquals("ig0", in.readString((byte) 0));
    }

    /** The lobby's command (script op 514, sent only in the lobby, sealed with the lobby login's seeds) goes out on the lobby connection. */
    @Test
    void theLobbyCommandGoesOutOnTheLobbyConnection() {
        SocketWriter lobby = client.loginWriter;
        int state = client.gameState;
        client.connection = new SocketWriter();
        client.loginWriter = new SocketWriter();
        client.loginWriter.cipher = new PacketQueue(SEED);
        LoginManager2.seedValues = SEED;
        client.gameState = 14 * -1650449577;
        try {
            GraphicsEffect.sendChatCommand("a", "b", 13, true, "c", 0);
            RSBitBuffer in = ((OutgoingPacketContext) client.loginWriter.packetList.takeFirst((byte) 0)).stream;
            in.setQueue(new PacketQueue(SEED), 0);
            assertEquals(OutgoingPacket.chatCommand.id, in.readPacketOpcode(0));
        } finally {
            client.loginWriter = lobby;
            client.gameState = state;
        }
    }

    /** A reflection check's method modifiers (kind 4) for a method the class lacks answer with one error byte, as every other failed item does. */
    @Test
    void aReflectionItemThatFailsAnswersWithItsErrorByteOnly() {
        RSBitBuffer q = new RSBitBuffer(40);
        q.writeByte(1, 0);
        q.writeInt(9, (byte) 0);
        q.writeByte(4, 0);
        q.writeString("ClientTiming", 0);
        q.writeString("none", 0);
        q.writeByte(0, 0);
        q.writeString("I", 0);
        RSBitBuffer in = reflectionReply(q);
        assertEquals(-19, in.readByte((short) 0));
    }

    /** Loads the check in q, answers it and reads the reply's opcode, length (one item) and check id. */
    private static RSBitBuffer reflectionReply(RSBitBuffer q) {
        q.index = 0;
        ReflectionCache.loadReflectionEntries(q, 0);
        SocketWriter w = new SocketWriter();
        w.cipher = new PacketQueue(SEED);
        ReflectionCache.sendReflectionResponse(w, 0);
        RSBitBuffer in = ((OutgoingPacketContext) w.packetList.takeFirst((byte) 0)).stream;
        in.setQueue(new PacketQueue(SEED), 0);
        assertEquals(OutgoingPacket.REFLECTION_RESPONSE.id, in.readPacketOpcode(0));
        assertEquals(5, in.readUnsignedShort());
        assertEquals(9, in.readInt(0));
        return in;
    }

    /** A method's string result holding a NUL (which a string write refuses) answers with its error byte only, not status 2 and then the error. */
    @Test
    void aReflectionStringResultThatFailsAnswersWithItsErrorByteOnly() throws Exception {
        RSBitBuffer q = new RSBitBuffer(200);
        q.writeByte(1, 0);
        q.writeInt(9, (byte) 0);
        q.writeByte(3, 0);
        q.writeString("OutgoingPacket", 0);
        q.writeString("decodeString", 0);
        q.writeByte(2, 0);
        q.writeString("java.lang.String", 0);
        q.writeString("I", 0);
        q.writeString("java.lang.String", 0);
        for (Object argument : new Object[] { "a\0b", 0 }) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(argument);
            }
            q.writeInt(bytes.size(), (byte) 0);
            q.writeBytes(bytes.toByteArray(), 0, bytes.size(), (byte) 0);
        }
        RSBitBuffer in = reflectionReply(q);
        assertEquals(-15, in.readByte((short) 0));
    }

    /**
     * The clan channel's change packet builds the member updates and applies them to the channel its
     * flag names (0: the second): one member joins, the first leaves; a script that chooses that
     * channel counts and names its members.
     */
    @Test
    void aChannelChangePacketAddsAndRemovesMembersOfTheChannelTheScriptOpsRead() throws Exception {
        EntryList before = FontMetrics.flagEffectB;
        RSBitBuffer s = new RSBitBuffer(80);
        s.setQueue(new PacketQueue(SEED), 0);
        // flag 0, name, two members (name, rank, world)
        frame(s, IncomingPacket.SET_WORLD_LIST, 0, 'c', 0, 0, 2, 'a', 0, 0, 0, 1, 'b', 0, -1, 0, 2);
        // flag 0, two changes: 1 a join (no long, name, world 9, rank 0, a long), 2 member 0 leaves (slot, a byte, no long)
        frame(s, IncomingPacket.SET_FRIEND_LIST, 0, 0, 2, 1, 255, 'd', 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 255);
        SocketWriter w = connect();
        for (int i = 0, end = pos(s); i < end; i++)
            send(s.buffer[i]);
        try {
            assertTrue(BufferSource.readPacket(w, 0));
            assertTrue(BufferSource.readPacket(w, 0));
            ScriptState state = new ScriptState();
            state.intStackPointer = 1542421643;
            QueueIterator.pushSelectedNode(state, 0);
            StepMarkAllOp.pushSceneId(state, 0);
            assertArrayEquals(new int[] {1, 2}, java.util.Arrays.copyOf(state.intStack, 2));
            state.intStack[0] = 1;
            state.intStackPointer = 1542421643;
            ActorResetEffect.pushOptionName(state, 0);
            state.intStackPointer = 1542421643;
            EntryCollection.pushEntryValue(state, (byte) 0);
            assertEquals("d", state.objectStack[0]);
            assertEquals(9, state.intStack[0]);
            state.objectStack[0] = "b";
            VarpBitAccessor.pushStringLookup(state, (byte) 0);
            assertEquals(0, state.intStack[1]);
        } finally {
            FontMetrics.flagEffectB = before;
        }
    }

    @Test
    void aClanSettingsStringExtraReplacedStaysUnderItsKey() {
        byte[] version1 = new byte[19];
        version1[0] = 1;
        ScriptTable settings = new ScriptTable(new RSByteBuffer(version1));
        settings.setStringExtra(7, "old", (short) 0);
        settings.setStringExtra(7, "new", (short) 0);
        assertEquals("new", settings.getStringExtra(7, 0));
    }

    /** The graphics packet's rotation (low 3 bits of its flags) turns an NPC's graphic as it does a player's; graphic -1, slot 0, NPC 5. */
    @Test
    void graphicsPacketSetsAnNpcGraphicsRotation() throws Exception {
        NPC npc = ActorUpdateTest.npcStandingAt50();
        client.npcTable.put(new ObjectNode(npc), 5);
        assertTrue(deliver(IncomingPacket.SEND_GRAPHICS, 0, 5, 0x20, 0, 0, 0, 0x80, 0xfb, 0x80, 0, 0xff, 0x7f));
        assertEquals(3, npc.renderSlots[0].rotation * 730446991);
    }

    /** The area effect packet places its sound on the scene tile (the packed tile less the scene base, 512 units a tile), in the units of the listener it is measured from. */
    @Test
    void areaEffectPacketPlacesItsSoundOnTheSceneTile() throws Exception {
        client.region = new Region(false);
        client.region.sceneBase = new Tile2(0, 3200, 3200);
        int[] at = new int[2];
        new ColorLevelOwner() {
            @Override
            void placeEffect(int id, int level, boolean positional, int planeFlags, int x, int z, int volume, int maxDistance, int unused) {
                at[0] = x;
                at[1] = z;
            }
        };
        int packed = 3210 << 14 | 3220;
        assertTrue(deliver(IncomingPacket.SET_AREA_EFFECT, 138, packed >> 16 & 0xff, packed >>> 24, packed & 0xff, packed >> 8 & 0xff, 56, 254, 1, 0, 0, 0));
        assertEquals(10 << 9, at[0]);
        assertEquals(20 << 9, at[1]);
    }
}
