/*
 * Tests the sound path from sample mixing and Vorbis decoding up to voices, emitters, controllers
 * and volume categories. Small helpers pack and unpack 16-bit little-endian PCM, build a mixer and
 * its sources, and assemble paged Vorbis streams for a decoder. Many tests set shared statics such
 * as preferences, the local player, definition caches and the codec before they act. A few of them
 * put those statics back afterwards so that later tests start clean.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class SoundTest {
    /**
     * Packs each value as a little-endian 16-bit sample, low byte first; 1000 becomes 0xE8 then
     * 0x03, and any bits above 16 are dropped.
     */
    static byte[] pcm(int... s) {
        byte[] b = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++) {
            b[2 * i] = (byte) s[i];
            b[2 * i + 1] = (byte) (s[i] >> 8);
        }
        return b;
    }

    /**
     * Reads back the first n samples and sign-extends them through the short cast. The bytes 0x18,
     * 0xFC give 0xFC18, which is -1000.
     */
    static int[] samples(byte[] b, int n) {
        int[] s = new int[n];
        for (int i = 0; i < n; i++)
            s[i] = (short) (b[2 * i] & 0xff | b[2 * i + 1] << 8);
        return s;
    }

    /** A 16-bit stereo mixer at 22050 Hz with a 64-byte ring, of which the line takes {@code room} bytes. */
    static SoundMixer mixer(int room) {
        // The ring and frame buffers are set by hand so the mixer can run with no audio line
        // behind it.
        SoundMixer m = new SoundMixer(null, 22050F, 64);
        m.mixBuffer = new byte[64];
        m.frameBuffer = new byte[2];
        m.writePosition = 0;
        m.availableBytes = room * -753587637;
        return m;
    }

    /**
     * The source's buffer size equals the byte length of the given samples, and it is registered
     * with the mixer at once. It is 16-bit stereo, so the values alternate left and right.
     */
    static SoundSource source(SoundMixer m, float rate, int... s) {
        SoundSource src = new SoundSource(null, m, s.length * 2, rate, 16, 2, false, false);
        src.writeSamples(pcm(s), 0, s.length * 2);
        m.addSource(src, 0);
        return src;
    }

    @Test
    void mixerSumsSourcesAndClipsTheSum() {
        SoundMixer m = mixer(64);
        SoundSource a = source(m, 22050F, 1000, -1000, 30000, -30000);
        source(m, 22050F, 2000, 500, 5000, -5000);
        // Both sources have four samples (8 bytes), so only those 8 bytes of the ring receive
        // audio.
        m.mixSources(0);
        // 1000+2000=3000 and -1000+500=-500; 30000+5000=35000 clips to 32767 and
        // -30000-5000=-35000 to -32768. The fifth sample was never written and stays 0.
        assertArrayEquals(new int[] {3000, -500, 32767, -32768, 0}, samples(m.mixBuffer, 5));
        assertEquals(8, m.pendingBytes * 1447351293);
        assertEquals(8, a.remainingBytes * -2045172835);
    }

    @Test
    void mixerResamplesASlowerSourceAndStopsAtWhatTheLineTakes() {
        SoundMixer m = mixer(16);
        // At 11025 Hz into a 22050 Hz mixer, each source frame spans two output frames, so the
        // output falls halfway between neighbouring source frames.
        SoundSource a = source(m, 11025F, 0, 0, 1000, -1000, 2000, -2000, 3000, -3000);
        m.mixSources(0);
        // Frame 1 is (0+1000)/2=500 and frame 3 is (1000+2000)/2=1500. With room for 16 bytes
        // (four stereo frames), the ninth sample is never mixed.
        assertArrayEquals(new int[] {0, 0, 500, -500, 1000, -1000, 1500, -1500, 0}, samples(m.mixBuffer, 9));
        assertEquals(16, m.pendingBytes * 1447351293);
        // Sixteen output bytes at half the rate consume half as many source bytes: two source
        // frames of 4 bytes each.
        assertEquals(8, a.readOffset * -1422654275);
    }

    // Vorbis headers: mono, 22050 Hz, both blocks 256; no comments; a 2-entry class book and a 2-entry
    // VQ book (0.25, 0.5), floor 1 with its two end points alone, residue 1 over bin 8, one mode.
    static final int[] ID = {1, 118, 111, 114, 98, 105, 115, 0, 0, 0, 0, 1, 34, 86, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 136, 1};
    static final int[] COMMENT = {3, 118, 111, 114, 98, 105, 115, 0, 0, 0, 0, 0, 0, 0, 0, 1};
    static final int[] SETUP = {5, 118, 111, 114, 98, 105, 115, 1, 66, 67, 86, 1, 0, 2, 0, 0, 0, 0, 66, 67, 86, 1, 0, 2, 0, 0, 0,
        16, 1, 0, 64, 98, 1, 0, 64, 98, 64, 0, 0, 0, 8, 0, 0, 28, 16, 0, 128, 0, 0, 144, 0, 0, 0, 0, 0, 16, 0, 64, 4, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 8};
    // Audio packets: floor at full level with bin 8 at 0.5 (a tone), and floor unused (silence).
    static final int[] TONE = {254, 255, 15}, SILENT = {0};

    static void page(ByteArrayOutputStream out, int type, int granule, int seq, int[]... packets) {
        // The granule position gets only its low two bytes, so the granules used here (up to 4992)
        // must fit in 16 bits.
        int[] head = {79, 103, 103, 83, 0, type, granule, granule >> 8, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, seq, 0, 0, 0, 0, 0, 0, 0, packets.length};
        for (int b : head) out.write(b);
        // One lacing byte per packet follows the header, each packet's length, so every packet
        // must be shorter than 255 bytes.
        for (int[] p : packets) out.write(p.length);
        for (int[] p : packets) for (int b : p) out.write(b);
    }

    /** The three header pages with id and setup, then one audio page of the packets ending at granule. */
    static byte[] vorbis(int[] id, int[] setup, int granule, int[][] audio) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        page(o, 2, 0, 0, id);
        page(o, 0, 0, 1, COMMENT, setup);
        // The header type passed is 2 for the first page and 4 for the last, the begin and end of
        // stream flags, with sequence numbers 0, 1 and 2 in page order.
        page(o, 4, granule, 2, audio);
        return o.toByteArray();
    }

    static BitStream decoder() {
        BitStream s = new BitStream(2.0F);
        s.configureFormat(0, BucketSize.SMALL, CharFilter.DEFAULT, 2);
        // The listener does nothing; the tests read the decoded output themselves.
        s.setListener(d -> {});
        return s;
    }

    static void feed(BitStream s, byte[] bytes) {
        RSByteBuffer in = new RSByteBuffer(bytes);
        in.index = bytes.length * -1691894315;
        s.push(in);
        // The whole stream is pushed in one buffer, and resume() decodes it before the test reads
        // the buffered count.
        s.resume();
    }

    /**
     * Only every second sample (one channel) is checked, from sample index from+2 up to but not
     * including to. A change between a negative and a non-negative value counts as one crossing,
     * so zero counts as positive.
     */
    static int crossings(int[] v, int from, int to) {
        int n = 0;
        for (int i = from + 2; i < to; i += 2)
            if (v[i] >= 0 != v[i - 2] >= 0) n++;
        return n;
    }

    @Test
    void vorbisStreamDecodesToItsGranuleLengthWithSilenceWhereTheFloorIsUnused() {
        // Forty 256-sample blocks overlap by half, so they yield 39 × 128 = 4992 frames, and the
        // granule of 4900 trims the end.
        int[][] audio = new int[40][];
        for (int i = 0; i < 40; i++)
            audio[i] = i >= 15 && i < 25 ? SILENT : TONE;
        BitStream s = decoder();
        feed(s, vorbis(ID, SETUP, 4900, audio));
        assertEquals(4900, s.getBufferedCount());
        // More frames are asked for than exist, so the read stops at the 4900 the granule allows.
        RSByteBuffer out = s.readOutput(2 * 5000);
        assertEquals(2 * 4900, out.index * 1035703165 / 2);
        int[] v = samples(out.buffer, 2 * 4900);
        int peak = 0;
        for (int i = 0; i < v.length; i += 2) {
            assertEquals(v[i], v[i + 1], "the mono channel is copied to both sides");
            peak = Math.max(peak, Math.abs(v[i]));
            // frames 1920 to 3071 overlap two silent packets (15 to 24) only
            if (i / 2 >= 1920 && i / 2 < 3072)
                assertEquals(0, v[i], "frame " + i / 2);
        }
        // The VQ value 0.5 on a full floor gives about half of full scale, 16383, within 100.
        assertEquals(16383, peak, 100);
        // the same bin-8 block over and over: 4 cycles (8 zero crossings) in every 128 frames
        assertEquals(8 * 14, crossings(v, 0, 2 * 1792), 2);
        // the last sounding block fades out into the first silent one
        assertTrue(crossings(v, 2 * 1792, 2 * 1920) >= 6);
        // From frame 3200 the tone is back: 1700 frames at 8 per 128 gives 106, within 2.
        assertEquals(8 * 1700 / 128, crossings(v, 2 * 3200, 2 * 4900), 2);
    }

    @Test
    void emitterOnTheListenersTileIsInRange() {
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        ObjectKind.preferences.animations.setMode(1, 0);
        ColorLevelOwner owner = new ColorLevelOwner();
        SoundEmitter e = new SoundEmitter();
        e.modelId = 5 * 276375387;
        e.radius = 1024 * 756403267;
        // 10<<9 = 5120 and 11<<9 = 5632, so the listener's x of 5376 is their midpoint. Likewise
        // 10496 lies midway between 10240 and 10752.
        e.localX = (10 << 9) * -593224259;
        e.worldX = (11 << 9) * 1336067779;
        e.localY = (20 << 9) * 1850984389;
        e.worldY = (21 << 9) * 1580791661;
        // This call fills e.primaryPosition, the point the range check below measures from with
        // radius 1024.
        SoundMixer.updateSoundEmitter(e, 0, 0, 0, 0, 0);
        // the listener is (x, 0, z), the ground coordinate in z
        assertTrue(owner.isWithinRange(new Vector3(5376.0F, 0.0F, 10496.0F), e.primaryPosition, 1024.0F, 0));
    }

    @Test
    void leavingPlayersEmitterFadesOut() {
        ColorLevelHolder.colorLevels = new ColorLevelOwner();
        ActorUpdateTest.loadDefaults(new byte[] {0});
        Player player = new Player(null);
        SoundEmitter emitter = new SoundEmitter();
        emitter.actionController = new ActionController(null);
        emitter.actionController.mode = ModeEnum.PLAYING;
        // The emitter is keyed to this player, so releasing the player's overlay must reach its
        // controller.
        SoundEmitter.playerEntries.put(emitter, player.targetIndex * -482583675);
        StartupLoader.releasePlayerOverlay(player, 0);
        // The released controller is handed to the shared owner's active list, not dropped, which
        // lets it fade out rather than stop at once.
        ActionController released = (ActionController) ColorLevelHolder.colorLevels.activeControllers.get(0);
        assertEquals(ModeEnum.FADING, released.mode);
    }

    @Test
    void terminatedControllerIsReusedByThePool() {
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.maxEntries = 1959993943; // a pool of one
        ActionController done = new ActionController(null);
        owner.controllerPool.add(done);
        // After termination the controller sits in the pool again, ready for reuse.
        done.terminate(0);
        // With room for only one entry, reuse of the terminated controller is the only way the
        // request can return it.
        assertSame(done, owner.acquireEntry(null, 0));
    }

    @Test
    void aJingleAfterTheTrackEndedLeavesTheEffectNowOnItsControllerPlaying() {
        client.connection = new SocketWriter();
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.largeSpriteCache = new LruCache(10);
        ActionController controller = new ActionController(null);
        owner.controllerPool.add(controller);
        controller.start(new CompactArchiveLoader(null, 1, null, null), 0);
        controller.setExtra(EffectLayer.LAYER_PRIMARY, 0);
        // The controller is made active and selected as the music controller, so the owner treats
        // it as the current track.
        owner.activateEntry(controller, (byte) 0);
        owner.selectedController = controller;
        owner.selectedId = 40771423; // track 1, at its end
        controller.mode = ModeEnum.STOPPED;
        // A frame update with the selected track at its end and its controller stopped frees the
        // controller for reuse.
        owner.updateFrame((byte) 0);
        assertSame(controller, owner.acquireEntry(null, 0)); // an effect reuses it
        controller.mode = ModeEnum.PLAYING;
        // The jingle must not take over the controller the effect now holds, so its mode stays
        // PLAYING.
        owner.lockWithEntry(2, 255, (byte) 0);
        assertEquals(ModeEnum.PLAYING, controller.mode);
    }

    @Test
    void scriptedSoundIsNoMusicTrackAMusicRequestCouldAdopt() {
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.spriteCache = new LruCache(10, 100);
        owner.controllerPool.add(new ActionController(null));
        // A scripted sound takes the one pooled controller and makes it active.
        CalendarHolder.playSound(1, 255, 0, (byte) 0);
        assertEquals(1, owner.activeControllers.size());
        // Active or not, that controller is not offered as a pending music entry.
        assertNull(owner.findPendingEntry(0));
    }

    @Test
    void effectValuePacketPreloadsTheSoundAndSelectsNoTrack() {
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.spriteCache = new LruCache(10, 100);
        owner.largeSpriteCache = new LruCache(10);
        owner.controllerPool.add(new ActionController(null));
        // Applying the value preloads the sound under key 1 in the small-entry map without
        // starting any controller.
        owner.applyValue(1, 0);
        assertTrue(owner.activeControllers.isEmpty());
        assertTrue(owner.smallEntries.containsKey(1));
    }

    @Test
    void cutsceneMusicRecordPreparesTheTrackNotASound() {
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.spriteCache = new LruCache(10, 100);
        owner.largeSpriteCache = new LruCache(10);
        owner.controllerPool.add(new ActionController(null));
        // code 70, start cycle 0, track 1, level 64
        PendingRequestTask.readEntry(new RSByteBuffer(new byte[] {70, 0, 0, 0, 1, 64}), (byte) 0).isReady();
        assertFalse(owner.smallEntries.containsKey(1));
        assertTrue(owner.largeEntries.containsKey(1));
    }

    @Test
    void soundEffectsCategoryFollowsTheSoundEffectsVolume() {
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        // The sound effects volume is set to 0 before the level is read.
        ObjectKind.preferences.applyPart(ObjectKind.preferences.soundEffectsVolume, 0, 0);
        assertEquals(0.0F, new LoginDispatcher(null).level());
    }

    @Test
    void stereoResidueType2KeepsEachChannelToItsOwnBins() {
        int[] id = ID.clone(), setup = SETUP.clone();
        id[11] = 2; // two channels
        setup[44] = 32; // residue type 2: bin 8 of the interleaved vector is the left channel's bin 4
        int[][] audio = new int[40][];
        java.util.Arrays.fill(audio, new int[] {254, 255, 255, 255, 31}); // both floors at full level, then the residue
        BitStream s = decoder();
        feed(s, vorbis(id, setup, 4900, audio));
        // Each channel's floor is at full level, yet the residue lands in one channel only, so the
        // right side must be silent.
        int[] v = samples(s.readOutput(2 * 4900).buffer, 2 * 4900);
        int left = 0;
        for (int i = 0; i < v.length; i += 2) {
            assertEquals(0, v[i + 1], "right, frame " + i / 2);
            left = Math.max(left, Math.abs(v[i]));
        }
        assertEquals(16383, left, 100);
        // bin 4: 2 cycles (4 zero crossings) in every 128 frames
        assertEquals(4 * 4900 / 128, crossings(v, 0, v.length), 2);
    }

    @Test
    void loopPassPlaysFromTheLoopStartToTheLoopEnd() {
        int[][] audio = new int[40][];
        java.util.Arrays.fill(audio, TONE);
        byte[] bytes = vorbis(ID, SETUP, 4992, audio);
        BitStream s = decoder();
        // The loop runs from frame 1000 to 4991 inclusive, so one loop pass is 4991 - 1000 + 1 =
        // 3992 frames.
        s.setLoopRange(true, 1, 1000, 4991);
        for (int pass = 0; pass < 2; pass++) {
            // Each pass feeds its own copy of the encoded stream.
            feed(s, bytes.clone());
            // The first pass plays the whole stream of 4992 frames; the second plays only the loop
            // range, 3992 frames.
            assertEquals(pass == 0 ? 4992 : 3992, s.getBufferedCount(), "pass " + pass);
            s.readOutput(2 * 4992);
            // the end of the data: one loop pass follows
            s.push(null);
        }
    }

    /** A looped sound played from memory (sound 1, loops 3): its decoder plays the passes, and it ends once they are played. */
    @Test
    void aLoopedSoundFromMemoryEndsWhenItsDecoderHasPlayedThePasses() {
        BitStream decoder = decoder();
        // The voice is built on the default camera position with a buffer of 8192 and the decoder
        // under test.
        SoundPlayer player = new SoundPlayer(CameraPosState.cameraPosDefault, 8192, 3, decoder, null);
        decoder.setReady(true); // drained
        decoder.setState(DecoderState.WAITING);
        player.segments = new FlagSetterC[3];
        player.looping = true;
        player.noLoop = true; // not streamed: the decoder loops
        player.fadeDuration = 2 * 254766129;
        // Filling the stream buffers is the step that sees the drained, waiting decoder and ends
        // the voice.
        player.fillStreamBuffers2((short) 0);
        assertEquals(PlayerState.ENDED, player.getState(0));
    }

    /** A 16-bit voice (the codec's voices all are) at half gain: each sample is halved, as an 8-bit one is. */
    @Test
    void aSixteenBitVoiceScalesItsSamplesByTheGainOnce() {
        SoundPlayer player = new SoundPlayer(CameraPosState.cameraPosDefault, 8192, 3, decoder(), null);
        player.channelGains = new float[] {1.0F, 1.0F};
        player.baseVolume = 1.0F;
        player.volume = 0.5F;
        byte[] b = pcm(1000, -1000);
        // The samples are scaled in place, and 1000 × 0.5 gives 500.
        player.writeSamples(b, 0, b.length, (byte) 0);
        assertArrayEquals(new int[] {500, -500}, samples(b, 2));
    }

    @Test
    void aPlayersEmitterPlaysTheAppearanceSoundOfItsMovementStateAsAnNpcsDoes() {
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        new ColorLevelOwner();
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        AnimationDefinitions sequence = new AnimationDefinitions(11, null);
        sequence.frameIds = new int[1];
        sequence.frameDelays = new int[] { 100 };
        // Sequence 11 has one frame of 100 ticks, enough for it to count as playing when the
        // player is checked.
        AnimationPlayer.definitionCache.lruCache.put(sequence, 11);
        Player player = new Player(null);
        player.emoteId = -1056800715;
        // The appearance block's four sounds in their read order: stand 21, walk 22, 23, run 24.
        player.hitpointsCurrent = 21 * 292954125;
        player.hitpointsMax = 22 * -859755163;
        player.hitsplatX = 23 * -1639284895;
        player.hitsplatY = 24 * -1206758441;
        // With no movement sequence running, the stand sound, the first of the four, is chosen.
        assertEquals(21, PlayerAnimations.getPlayerStandAnim(player, 0));
        MovementCache.defaultSpeed.turnRight = 11 * -1916071037;
        player.secondaryAnimator.playOnceAt(11, 0);
        // Sequence 11 is set as the default movement's turnRight and then played, which makes the
        // walk sound, 22, apply.
        assertEquals(22, PlayerAnimations.getPlayerStandAnim(player, 0));
        MovementCache.defaultSpeed.turnRight = 1916071037;
    }

    /** A projectile's frame sound is placed at it, as a tile graphic's is: none from another plane. */
    @Test
    void aProjectilesFrameSoundIsNotHeardFromAnotherPlane() {
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.spriteCache = new LruCache(10, 100);
        owner.controllerPool.add(new ActionController(null));
        client.region = new Region(false);
        ScriptTable.localPlayer = new Player(null);
        AnimationPlayer.definitionCache = new DefinitionCache2_Sub11(null, null, false, null, null);
        AnimationDefinitions sequence = new AnimationDefinitions(13, null);
        sequence.frameIds = new int[1];
        sequence.frameDelays = new int[] { 100 };
        // The frame's sound is put in this frame entry, which the projectile reads through its
        // graphic.
        sequence.boneLists = new int[][] { { 1 << 8 | 5 } }; // sound 1 within 5 tiles
        AnimationPlayer.definitionCache.lruCache.put(sequence, 13);
        DefinitionLoaders.sceneObjectDefLoader = new DefinitionCache2_Sub18(null, null, null, null);
        SceneObjectDef graphic = new SceneObjectDef(9, null);
        graphic.alternateModelId = 13 * -901006799;
        DefinitionLoaders.sceneObjectDefLoader.lruCache.put(graphic, 9);
        // The projectile is on plane 1 while the local player stands on plane 0.
        new Projectile(null, 9, 1, 1, 256, 256, 0, 0, 30, -1, 0, 0, 0, 0, false, -1, 0); // plane 1, the player on 0
        assertTrue(owner.activeControllers.isEmpty());
        // The local player is cleared so later tests do not see this one.
        ScriptTable.localPlayer = null;
    }

    @Test
    void areaSoundSetsTheEmitterFieldsTheMixerReads() {
        // The last argument, 5, is the model id; the bytes supply the plane, the position and what
        // decides the radius.
        AreaSound sound = new AreaSound(null, new RSByteBuffer(new byte[] {1, 0, 10, 0, 20, 2, 0}), 5);
        assertEquals(1, sound.plane * 310683891);
        assertEquals(5, sound.modelId * 1696772307);
        assertEquals(1024, sound.radius * -1205608341);
        // Unlinking takes the sound out of any list it joined on construction.
        sound.unlink((byte) 8);
    }

    @Test
    void stoppedAreaSoundRetiresItsController() {
        ColorLevelOwner owner = new ColorLevelOwner();
        AreaSound sound = new AreaSound(null, new RSByteBuffer(new byte[7]), 5);
        ActionController controller = new ActionController(null);
        sound.actionController = controller;
        // Stopping must both clear the sound's reference and hand the controller to the owner's
        // active list, so neither loses it.
        sound.stop(null, 0);
        assertNull(sound.actionController);
        assertSame(controller, owner.activeControllers.get(0));
    }

    @Test
    void aLoadedEffectLeavesTheEffectsMapAndPlaysFromMemoryWhileATrackStreams() {
        ColorLevelOwner owner = new ColorLevelOwner();
        owner.initialised = true;
        owner.spriteCache = new LruCache(10, 100);
        // The archive holds one small file for id 1, which both loaders read.
        ArchiveCache archive = DefinitionsTest.fileArchive(1, new byte[] {74, 65, 71, 65});
        CachedArchiveLoader effect = new CachedArchiveLoader(archive, 1, null, new RenderEntryListener(owner), null);
        CompactArchiveLoader track = new CompactArchiveLoader(archive, 1, null, null);
        owner.smallEntries.put(1, effect);
        owner.largeEntries.put(1, track);
        // The effect is not yet ready, while the compact track loader is ready at once.
        assertFalse(effect.isReady((byte) 11));
        assertTrue(track.isReady((byte) 11));
        // The frame update moves the effect out of the effects map to play from memory, while the
        // track entry stays as it was.
        owner.updateFrame((byte) 0);
        assertFalse(owner.smallEntries.containsKey(1));
        assertSame(track, owner.largeEntries.get(1));
    }

    @Test
    void aCategoryTakesItsParentsLevelOfTheSamePass() {
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        MixerState mixer = new MixerState(null);
        // The parent key comes from one setting and the child's from a view mask; each is
        // registered under its own key.
        int parent = ArchiveSettings.SETTING_C.getKey(0), child = ViewMode.VIEW_DEFAULT.getMaskWithArg(0);
        mixer.register(parent, -1, 1.0F, new LoginDispatcher(null));
        mixer.register(child, parent, 1.0F, null);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.soundEffectsVolume, 0, 0);
        // Reset recomputes every category in one pass, so the child already sees the parent's new
        // level of 0.
        mixer.reset(0);
        assertEquals(0.0F, mixer.find(child, 0).getVolume((byte) 0));
    }

    /** A category is linked to its parent; one with no entry is linked to none, either way round. */
    @Test
    void aCategoryWithNoEntryIsLinkedToNoOther() throws InterruptedException {
        SoundBufferCodec codec = new SoundBufferCodec(new EntityScriptOps(null));
        // The codec's threads are stopped and joined first so that they cannot change its state
        // while the test edits it.
        codec.stopped = true;
        codec.updateThread.join();
        codec.pollerThread.join();
        codec.mixerState.register(1, -1, 1.0F, null);
        codec.mixerState.register(2, 1, 1.0F, null);
        BufferCodec saved = BitUtil.codec;
        // The codec is swapped into the shared static for these calls and then put back.
        BitUtil.codec = codec;
        // 2 is registered with parent 1, so (2,1) is linked. 1 has no parent entry that names 3,
        // and 3 has no entry at all, so both of those are unlinked.
        String linked = ConfigTable.isConnected(2, 1, 0) + " " + ConfigTable.isConnected(1, 3, 0) + " " + ConfigTable.isConnected(3, 1, 0);
        BitUtil.codec = saved;
        assertEquals("true false false", linked);
    }

    @Test
    void aVoicesGainChangeIsSortedForOnceAndNotAgainWhileTheGainHolds() throws InterruptedException {
        SoundBufferCodec codec = new SoundBufferCodec(new EntityScriptOps(null));
        codec.stopped = true;
        codec.updateThread.join();
        codec.pollerThread.join();
        SoundPlayer[] voices = (SoundPlayer[]) codec.soundPlayers.get(CameraPosState.cameraPosDefault);
        // Voice 49 starts near the end of the array; only a sort can bring it to index 0.
        SoundPlayer voice = voices[49];
        voice.setState(PlayerState.PLAYING, 0);
        voice.channelGains = new float[] {1.0F, 1.0F};
        voice.setVolumeWithFade(1.0F, 0, (byte) 0);
        // Setting the mode sorts the voices, with the one audible voice first.
        codec.setMode((short) 0);
        assertSame(voice, voices[0], "the one audible voice is sorted first");
        // After an update with the gain unchanged, the voice must not ask for another sort.
        voice.update(0);
        assertFalse(voice.isGainChanged(0), "an unchanged gain asks for no sort");
    }
}
