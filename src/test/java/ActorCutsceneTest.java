/*
 * Tests for cutscene effect records, camera moves and curve paths, actor placement, heading
 * easing, health bars and NPC draw order. Each test either writes input with RSByteBuffer or sets
 * static client state, calls one client routine, and checks the object or static field it changes.
 * Many fields are written as a value times one constant and read back times another, which gives
 * the plain value. Tests that change shared statics (error mode, camera tracker, renderer,
 * preferences) save them first and restore them, because other tests read the same globals.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ActorCutsceneTest {
    @Test
    void cutsceneRecordsBuildTheirEffectClasses() {
        // Three records back to back: code 0 (a short, "hi", a short) reads as a MessageEffect,
        // code 60 (shorts 8 and 3, int 42) as a ValueEffect, and code 2 makes readEntry return
        // null.
        RSByteBuffer b = new RSByteBuffer(64);
        b.writeByte(0, 0);
        b.writeShort(7, (short) 0);
        b.writeString("hi", 0);
        b.writeShort(20, (short) 0);
        b.writeByte(60, 0);
        b.writeShort(8, (short) 0);
        b.writeShort(3, (short) 0);
        b.writeInt(42, (byte) 0);
        b.writeByte(2, 0);
        // Writing moved the index to the end of the data, so it is reset here and the reads start
        // at the first record.
        b.index = 0;
        // Each readEntry call moves the buffer past the record it reads, so these three calls walk
        // the records in order.
        assertTrue(PendingRequestTask.readEntry(b, (byte) 0) instanceof MessageEffect);
        assertTrue(PendingRequestTask.readEntry(b, (byte) 0) instanceof ValueEffect);
        assertNull(PendingRequestTask.readEntry(b, (byte) 0));
    }

    /** A var (60) or varbit (61) effect record: its wire code, its two shorts, then the value. */
    static ClientEffect valueEffect(int code, int first, int id, int value) {
        // The record is 9 bytes: one code byte, two shorts and an int.
        RSByteBuffer b = new RSByteBuffer(16);
        b.writeByte(code, 0);
        b.writeShort(first, (short) 0);
        b.writeShort(id, (short) 0);
        b.writeInt(value, (byte) 0);
        b.index = 0;
        return PendingRequestTask.readEntry(b, (byte) 0);
    }

    @Test
    void valueEffectRewritesItsNodeUnderTheNodeKey() {
        ClientEffect effect = valueEffect(60, 8, 3, 42);
        // A fresh table means the node under key 3 can only come from these plays.
        ViewportState.valueTable = new IntNodeList(32);
        effect.play();
        // The second play must find and rewrite the node keyed by the record's id 3, so get(3)
        // still gives 42.
        effect.play();
        assertEquals(42, ((IntParam) ViewportState.valueTable.get(3)).value * 1021883663);
    }

    @Test
    void cutsceneVarSourceReadsTheVarbitAVarEffectSet() {
        // The cache is cleared so the varbit read sees only the value this effect sets.
        ViewportState.resetCache();
        // A code 61 record for varbit 9 with value 5 is applied through reset, not play.
        valueEffect(61, 0, 9, 5).reset((byte) 0);
        assertEquals(5, ViewportState.alternateType.getVarpBitValue(new VarpBitDefinitions(9, null), 0));
    }

    @Test
    void aPlacedActorKeepsNoCatchUpTicksAsATeleportedPlayer() {
        // The graphics defaults are loaded from a file of a single zero byte before any actor is
        // built.
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        SceneActor actor = new SceneActor(new RSByteBuffer(new byte[8]), 0);
        actor.npcSlot = -1 * -1269670871;
        Player player = new Player(null);
        actor.entity = player;
        // Three catch-up ticks are set before placing; place must clear them.
        player.tickCounter = 3 * 1594601305;
        actor.place(10, 12, 0, -1, 0);
        assertEquals(0, player.tickCounter * -2025608983);
        // Tile 10 maps to its centre in world units: 10 * 512 + 256 = 5376.
        assertEquals(10 * 512 + 256, (int) player.getTransform().translation.x);
    }

    @Test
    void headingEasesOntoItsTarget() {
        GameTimer timer = new GameTimer();
        timer.setTarget(0, (byte) 0);
        int steps = 0;
        // The loop counts steps until step returns false; the 200 cap fails the test instead of
        // letting the loop run forever.
        while (timer.step(4096, 64, 256, 0))
            assertTrue(++steps < 200);
        assertEquals(4096, timer.getCurrent((byte) 0));
        // More than one step shows the heading eased onto 4096 rather than jumping there.
        assertTrue(steps > 1);
    }

    @Test
    void healthBarShowsTheLatestStartedUpdateUntilItExpires() {
        OverlayDefinition overlay = new OverlayDefinition(0, null);
        // The overlay size is 30, set before the bar is built.
        overlay.primarySize = 30 * 440315125;
        BarEntry bar = new BarEntry(overlay);
        bar.setValues(100, 255, 128, 10, 0);
        bar.setValues(120, 128, 0, 10, 0);
        // Cycle 99 comes before either update starts.
        assertNull(bar.getUpdate(99, 0));
        // At 110 only the update started at 100 has begun, so its 128 shows; at 125 the update
        // started at 120 is the latest, so its 0 shows.
        assertEquals(128, bar.getUpdate(110, 0).health * -215407747);
        assertEquals(0, bar.getUpdate(125, 0).health * -215407747);
        // By cycle 200 both updates have expired, and the bar reports itself finished.
        assertNull(bar.getUpdate(200, 0));
        assertTrue(bar.isFinished(0));
    }

    @Test
    void curveSegmentRunsFromFirstToLastPoint() {
        RSByteBuffer b = new RSByteBuffer(64);
        // The leading float 10 is the time at which the segment reaches its last point; the count
        // byte 2 is followed by two xyz points.
        b.writeInt(Float.floatToIntBits(10.0F), (byte) 0);
        b.writeByte(2, 0);
        for (float v : new float[] { 0, 0, 0, 100, 50, -20 })
            b.writeInt(Float.floatToIntBits(v), (byte) 0);
        b.index = 0;
        CurveSegment segment = new CurveSegment(b);
        assertArrayEquals(new double[] { 0, 0, 0 }, segment.getPoint(0.0F), 1e-6);
        // At time 5, half of 10, each coordinate is halfway: (50, 25, -10).
        assertArrayEquals(new double[] { 50, 25, -10 }, segment.getPoint(5.0F), 1e-6);
        assertArrayEquals(new double[] { 100, 50, -20 }, segment.getPoint(10.0F), 1e-6);
    }

    /** A cutscene camera placed by a move-to record (wire code 31: tile 44,44, 1200 up, sound at volume 0) lets the cutscene's scene draw, as a curve camera does. */
    @Test
    void aMoveToCameraEffectLetsTheCutsceneSceneDraw() {
        int mode = ErrorReport.mode;
        // The current mode is saved and then set to 0, the mode this placement is checked under.
        ErrorReport.mode = 0;
        client.cutsceneCameraActive = false;
        PendingRequestTask.readEntry(new RSByteBuffer(new byte[] {31, 0, 0, 0, 44, 4, -80, 0, 44, 0, 1, 0, 0}), (byte) 0).play();
        // The flag is read before the statics are restored, so a failing assertion leaves no
        // global changed.
        boolean placed = client.cutsceneCameraActive;
        ErrorReport.mode = mode;
        client.cutsceneCameraActive = false;
        assertTrue(placed);
    }

    @Test
    void aCameraMoveInTheScriptedModeStartsFromTheScriptedCamera() {
        client.region = new Region(false);
        Animator tracker = VarpBitValueResolver.camera.tracker;
        int mode = ErrorReport.mode;
        PositionAnimator at = new PositionAnimator(VarpBitValueResolver.camera);
        at.currentPosition = new Vector3(5120, -300, 6144);
        VarpBitValueResolver.camera.tracker = at;
        ErrorReport.mode = 3 * -139838865;
        // The camera's new x and z are taken from the scripted tracker at 5120,6144, not from tile
        // 20,30.
        Region.moveCameraTo(20, 30, 0, 0, 0, 0);
        // The tracker and mode are restored before the asserts, so a failure cannot leave them
        // changed.
        VarpBitValueResolver.camera.tracker = tracker;
        ErrorReport.mode = mode;
        assertEquals(5120, SceneCamera.cameraX * 874104703);
        assertEquals(6144, PlayerStateCache.updateGeneration * -1414455579);
    }

    /** A camera packet whose curve path handler (type 0) has no segment leaves the camera with no look-at point, and the frame's update passes over it. */
    @Test
    void aCurvePathOfNoSegmentsGivesNoLookAtPointAndAdvancesWithoutThrowing() {
        CameraSystem camera = VarpBitValueResolver.camera;
        ActionState2 type = camera.modelType;
        Animator2 handler = camera.trackingHandler;
        try {
            // decode replaces the camera's model type and handler; the finally puts both back
            // because the camera is shared.
            CameraData.current.decode(new RSByteBuffer(new byte[] {(byte) 255, 0, 0}), 3, (byte) 0);
            assertTrue(camera.trackingHandler instanceof CurveCameraPath);
            assertNull(camera.getTrackerVector(0));
            // Advancing along a path with no segments must not throw.
            camera.trackingHandler.advanceTimed(0.02F, 0);
        } finally {
            camera.modelType = type;
            camera.trackingHandler = handler;
        }
    }

    /** Op 158 traces the line from the camera through the look-at point to the sphere about it and pushes the far hit's turn: camera behind is half a turn, above a quarter. */
    @Test
    void theTraceOpPushesTheTurnOfTheFarHitFromTheCamera() {
        CameraSystem camera = VarpBitValueResolver.camera;
        camera.trackerType = TrackerType.ACTIVE;
        camera.modelType = ActionState2.READY;
        AnimatorSub3Sub2 look = new AnimatorSub3Sub2(camera);
        look.currentPosition = new Vector3(1000, 500, 1512);
        look.drift = new Vector3(100, 0, 0);
        camera.tracker = look;
        AnimationFollowAnimator eye = new AnimationFollowAnimator(camera);
        camera.trackingHandler = eye;
        // Each row gives the eye's y, its z, and the turn expected. The first eye is 512 from the
        // look-at point along z; the second is 512 from it along y at the same z.
        for (float[] at : new float[][] {{500, 1000, 8192}, {1012, 1512, 4096}}) {
            eye.basePosition = new Vector3(1000, at[0], at[1]);
            ScriptState state = new ScriptState();
            // The pointer is one through its multiplier, so the op writes its result to slot 1.
            state.intStackPointer = 1542421643;
            EntityCache.opGetPlayerAngle(state, 0);
            assertEquals((int) at[2], state.intStack[1]);
        }
    }

    @Test
    void barsStaySortedByOpacity() throws Exception {
        java.util.Map<Integer, OverlayDefinition> defs = new java.util.HashMap<>();
        int[] opacity = {5, 3, 4};
        for (int i = 0; i < 3; i++)
            (defs.computeIfAbsent(i, k -> new OverlayDefinition(k, null))).opacity = opacity[i] * -863534741;
        // The proxy answers getDefinition from the map and gives null for any other method.
        client.overlayCache = (DefinitionSource) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { DefinitionSource.class }, (p, m, a) -> m.getName().equals("getDefinition") ? defs.get(a[0]) : null);
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        StartupState.defaults.lightLevel = 4 * 846463427;
        NPC npc = new NPC(null);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 3; i++)
            npc.applyBar(i, 0, 10, 100, 255, 0, 0);
        for (BarEntry b = (BarEntry) npc.barList.getFirst(0); b != null; b = (BarEntry) npc.barList.getNext((byte) 0))
            order.append(b.overlay.opacity * -2115591357);
        assertEquals("345", order.toString());
    }

    /** An NPC drawn with a see-through model is see-through for the scene's next sort, as a player is. */
    @Test
    void npcWithSeeThroughModelSortsAsSeeThrough() throws Exception {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        RenderContext toolkit = RenderHolder.renderer;
        ClientSettings settings = ObjectKind.preferences;
        // The renderer and preferences are swapped in here and restored in the finally.
        RenderHolder.renderer = canvas;
        try {
            // lighting off, so no shadow ring, which is see-through whatever the model
            ClientSettingsTest.machine(1024, 4);
            ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
            ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 0, 0);
            PixelModel model = new PixelModel(ModelBuilder.decode(RenderCoreTest.triangleModel()), 0);
            // Transparency 128 makes the model see-through.
            model.setTransparency(128);
            ActorUpdateTest.loadDefaults(new byte[] { 0 });
            NPC npc = new NPC(null) {
                @Override
                boolean prepareModel(RenderContext context, int flags) {
                    modelParts[0] = model;
                    return true;
                }
            };
            npc.render(canvas, (byte) 0);
            assertTrue(npc.isTransparent(0));
        } finally {
            RenderHolder.renderer = toolkit;
            ObjectKind.preferences = settings;
        }
    }
}
