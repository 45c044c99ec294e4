import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The jobs as the start command runs them: the three stand-ins and the launcher in this JVM, one test a job, in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientJobsTest {
    static final StringBuffer log = new StringBuffer();
    static final Set<String> stages = Collections.synchronizedSet(new LinkedHashSet<>());
    static final Set<Integer> gauge = Collections.synchronizedSet(new LinkedHashSet<>());
    static Path home;
    static ComponentFactory loadingScreen;

    @BeforeAll
    static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the client needs a display");
        home = Files.createTempDirectory("client-home");
        int world, cachePort;
        do
            world = 100 + (int) (Math.random() * 5000);
        while (!free(1099 + world) || !free(8099 + world));
        try (ServerSocket socket = new ServerSocket(0)) {
            cachePort = socket.getLocalPort();
        }
        for (String[] p : new String[][] {{"user.home", home.toString()}, {"cache.host", "127.0.0.1"}, {"cache.port", "" + cachePort},
                {"server.host", "127.0.0.1"}, {"server.world", "" + world}, {"standin.password", "secret"}})
            System.setProperty(p[0], p[1]);
        System.setOut(tee(System.out));
        System.setErr(tee(System.err));
        // the loading screen is also read on the game thread each time a loading tick resolves its stage's label
        // (StartupLoader.advanceLoadState), so no stage goes by unseen while the test thread waits to be run
        for (Cache stage : Cache.createStageList(0)) {
            stage.labelSource = readingLoadingScreen(stage.labelSource);
            stage.labelSource2 = readingLoadingScreen(stage.labelSource2);
        }
        String headless = System.getProperty("java.awt.headless");
        for (String server : new String[] {"UpdateServer", "GameServer", "WebServer"}) {
            Thread thread = new Thread(() -> {
                try {
                    Class.forName("standin." + server).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }, server);
            thread.setDaemon(true);
            thread.start();
        }
        await("stand-ins listening", () -> Stream.of("listening on", "[game] game/lobby server", "[web] web server").allMatch(s -> log.indexOf(s) >= 0), 20000);
        // the update stand-in marks the JVM headless; the client's window needs it as it was
        if (headless == null)
            System.clearProperty("java.awt.headless");
        RS3Applet.main(new String[] {"title=Stand-in client", "dump.interfaces=true"}); // name=value settings, as the README's command takes them
    }

    @AfterAll
    static void removeHome() throws Exception {
        if (home != null)
            try (Stream<Path> files = Files.walk(home)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
    }

    /** The label, giving its own text, that first takes the loading screen as it is (loadingScreenShown). */
    static Localizer readingLoadingScreen(Localizer label) {
        return new Localizer(label.texts) {
            @Override
            public String resolveLabel(Language language, int dummy) {
                loadingScreenShown();
                return super.resolveLabel(language, dummy);
            }
        };
    }

    static boolean free(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static PrintStream tee(PrintStream to) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                to.write(b);
                log.append((char) b);
            }
        }, true);
    }

    /** The stand-ins' first log line from marker on, once the whole line is in (a line may reach the log in pieces). */
    static String logLine(String marker) throws InterruptedException {
        await(marker, () -> log.indexOf(marker) >= 0 && log.indexOf("\n", log.indexOf(marker)) > 0, 10000);
        return log.substring(log.indexOf(marker), log.indexOf("\n", log.indexOf(marker)));
    }

    static void await(String what, BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); Thread.sleep(10)) {
            loadingScreenShown();
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what + " (game state " + state() + ")");
        }
    }

    /** Takes the loading screen's stage text and gauge value as they are now into stages and gauge. */
    static void loadingScreenShown() {
        if (ColorLevelSource.stageText != null)
            stages.add(ColorLevelSource.stageText);
        LoadTask[] screens = StartupLoader.pendingTasks;
        if (screens != null && screens.length > 0 && screens[0] instanceof TaskSet) {
            loadingScreen = ((TaskSet) screens[0]).factory;
            for (ScreenElement element : ((TaskSet) screens[0]).elements)
                if (element instanceof HealthBar && ((HealthBar) element).lastValue != 0)
                    gauge.add(((HealthBar) element).lastValue * 596762209);
        }
    }

    static int state() {
        return client.gameState * -1805158297;
    }

    /** Keys go to the client's own key listener on its canvas, as AWT delivers them. */
    static void key(int code, char c) {
        key(code, c, 0);
    }

    /** The same, with modifiers held (KeyEvent's masks). */
    static void key(int code, char c, int modifiers) {
        java.awt.Canvas canvas = CanvasHolder.canvas;
        for (KeyListener listener : canvas.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, c));
            listener.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), modifiers, code, c));
        }
    }

    /** Types a line into the console (opening it with the backquote key) and waits for its echo. */
    static void console(String line) throws InterruptedException {
        if (!ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        await("console open", () -> ChatInput.chatOpen, 5000);
        type(line);
        await("console echo of " + line, () -> ("--> " + line).equals(history(0)) || ("--> " + line).equals(history(1)), 5000);
    }

    /** Types a line into the open console and presses Enter. */
    static void type(String line) {
        for (char c : line.toCharArray())
            key(c == ' ' ? KeyEvent.VK_SPACE : Character.toUpperCase(c), c);
        key(KeyEvent.VK_ENTER, '\n');
    }

    /** directlogin from the login screen enters the lobby (14), from the lobby the game (3), once the login's region is loaded (the pane sent after it is read then). */
    static void enterGame() throws InterruptedException {
        console("directlogin tester secret");
        await("lobby state 14", () -> state() == 14, 10000);
        console("directlogin tester secret");
        await("game state 3", () -> state() == 3 && client.connection.getSocket(0) != null && client.windowPaneId * 1163530439 == 1, 10000);
    }

    static void expect(String command, String output) throws InterruptedException {
        console(command);
        await(output, () -> output.equals(history(0)), 5000);
    }

    /** A mouse click through the client's own listeners on its canvas, after a move there and a few frames. */
    static void click(int x, int y, int button) throws InterruptedException {
        java.awt.Canvas canvas = CanvasHolder.canvas;
        for (MouseMotionListener listener : canvas.getMouseMotionListeners())
            listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
        Thread.sleep(100);
        for (MouseListener listener : canvas.getMouseListeners()) {
            listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, button));
            listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, button));
        }
    }

    /** Runs job while the game loop waits between two frames, as it waits for a region's work after its swap (client.processFrame), so no frame sees the job half done. */
    static void betweenFrames(Runnable job) throws InterruptedException {
        await("no region loading", () -> !CacheManager.loader.isLoading(0) && !client.swapPending, 10000);
        synchronized (client.swapLock) {
            client.swapPending = true;
            client.swapLock.wait(5000);
        }
        job.run();
        synchronized (client.loadLock) {
            client.loadLock.notify();
        }
    }

    /** The open menu's entries in list order, copied between two frames, as the game thread sorts them each frame through two other lists (SceneObject.handleMouseInput). */
    static List<MenuEntry> menuEntries() throws InterruptedException {
        List<MenuEntry> entries = new ArrayList<>();
        betweenFrames(() -> MenuInputHandler.entries.forEach(entry -> entries.add((MenuEntry) entry)));
        return entries;
    }

    static String history(int i) {
        return ChatInput.history == null ? null : ChatInput.history[i];
    }

    /** Within 20 pixels of the middle of the screen segment an entity's drawing gave it: the pixel of colour nearest that middle, its distance squared (400 for none) and how many pixels have that colour. */
    /** The pixel of the Guide's colour nearest the middle of its drawing, once that drawing stays put and the console is shut. */
    static int[] guideDrawnStill(SceneEntity guide) throws InterruptedException {
        int[] at = new int[4];
        long[] still = new long[2];
        await("the Guide drawn and still", () -> {
            ProjectedCircle drawn = guide.circles == null ? new ProjectedCircle() : guide.circles[0];
            if ((drawn.startX << 16 | drawn.startY) != still[0]) {
                still[0] = drawn.startX << 16 | drawn.startY;
                still[1] = System.currentTimeMillis();
            }
            System.arraycopy(pixelNear(drawn, 0xff000000 | CounterHolder.rgbPalette[960]), 0, at, 0, 4);
            return System.currentTimeMillis() - still[1] > 300 && !ChatInput.chatOpen && at[2] < 400;
        }, 10000);
        // read again from a whole frame: one read while the loop draws can find only another actor drawn in the Guide's colour
        betweenFrames(() -> System.arraycopy(pixelNear(guide.circles[0], 0xff000000 | CounterHolder.rgbPalette[960]), 0, at, 0, 4));
        return at;
    }

    static int[] pixelNear(ProjectedCircle drawn, int colour) {
        PixelCanvas canvas = (PixelCanvas) RenderHolder.renderer;
        int midX = (drawn.startX + drawn.endX) / 2, midY = (drawn.startY + drawn.endY) / 2;
        int[] at = {0, 0, 400, 0};
        for (int y = Math.max(0, midY - 20); y < Math.min(canvas.height, midY + 20); y++)
            for (int x = Math.max(0, midX - 20); x < Math.min(canvas.w(), midX + 20); x++)
                if (canvas.pixels[y * canvas.w() + x] == colour) {
                    int distance = (x - midX) * (x - midX) + (y - midY) * (y - midY);
                    at[3]++;
                    if (distance < at[2])
                        at = new int[] {x, y, distance, at[3]};
                }
        return at;
    }

    @Test
    @Order(1)
    void startShowsLoadingStagesAndReachesLoginState() throws Exception {
        await("login state 16", () -> state() == 16, 40000);
        assertTrue(AppletFrame.frame.isShowing());
        assertEquals("Stand-in client", AppletFrame.frame.getTitle());
        assertTrue(stages.stream().anyMatch(s -> s.matches(".*\\d+%")), "loading progress shown: " + stages);
        assertTrue(!gauge.isEmpty() && Collections.max(gauge) > gauge.iterator().next(), "loading screen's gauge drawn rising: " + gauge);
        assertTrue(client.loaded);
    }

    @Test
    @Order(2)
    void toolkitResetRebuildsTheQueuedLoadingScreens() {
        int[] rebuilt = {0};
        TaskSet screen = new TaskSet(null, 0, 0, null);
        screen.elements = new ScreenElement[] {new ScreenElement() {
            @Override
            public void loadTextRenderer(byte guard) {
                rebuilt[0]++;
            }
        }};
        StartupLoader.pendingTasks = new LoadTask[] {screen};
        try {
            // the reload's step for the loading states (11 and 9)
            EntityDefinition2.notifyListeners((byte) 1);
        } finally {
            StartupLoader.pendingTasks = null;
        }
        assertEquals(1, rebuilt[0]);
    }

    @Test
    @Order(2)
    void toolkitTakesItsParticleTypesFromTheArchiveOfTheEmitters() {
        assertSame(DefinitionCacheHolder.definitionCache, RenderHolder.renderer.definitionSource);
        assertSame(DefinitionIndexHolder.definitionIndex.cache, RenderHolder.renderer.definitionSource.archive);
    }

    @Test
    @Order(2)
    void cacheUpdateStoresTheFetchedArchives() throws Exception {
        Path[] cache;
        try (Stream<Path> files = Files.walk(home.resolve("orbitcache"))) {
            cache = files.filter(f -> f.getFileName().toString().matches("main_file_cache\\.(dat2|idx255|idx7)")).toArray(Path[]::new);
        }
        assertEquals(3, cache.length);
        for (Path file : cache)
            assertTrue(Files.size(file) > 0, file + " is empty");
    }

    @Test
    @Order(2)
    void randomDatIsOpenedInTheHomeDirectory() {
        assertTrue(Files.isRegularFile(home.resolve("random.dat")));
        assertFalse(Files.exists(ClientConfig2.cacheDirectory.toPath().resolve("random.dat")));
    }

    @Test
    @Order(3)
    void consoleRunsCommandsAndReportsBadOnes() throws Exception {
        expect("displayfps", "FPS on");
        assertTrue(client.displayFps);
        expect("getclientvarp 0", "varp=0");
        expect("getclientvarp x", Localizer.commandError.get(ClientConstants.language, 0));
        expect("nosuchcommand", Localizer.unknownCommand.get(ClientConstants.language, 0) + "nosuchcommand");
    }

    /** setoutput copies the console's lines to a file until closeoutput; runscript types a file's lines into the console. */
    @Test
    @Order(3)
    void consoleLinesGoToTheOutputFileAndAScriptFilesLinesAreRun() throws Exception {
        Path out = home.resolve("console.log"), script = home.resolve("lines.txt");
        Files.writeString(script, "displayfps\r\ndisplayfps\n");
        console("setoutput " + out);
        type("runscript " + script); // not console(): the script's lines, run in the next frame, can move its echo past console()'s check
        await("the script's two lines", () -> "--> displayfps".equals(history(1)) && "--> displayfps".equals(history(3)), 5000);
        console("closeoutput");
        console("heap");
        String written = Files.readString(out);
        assertTrue(written.contains("--> displayfps\nFPS on\n--> displayfps\nFPS off\n") || written.contains("--> displayfps\nFPS off\n--> displayfps\nFPS on\n"), written);
        assertFalse(written.contains("Heap"), written);
    }

    /** PageUp brings the console's commands back, newest first; PageDown walks forward to the empty line. */
    @Test
    @Order(3)
    void pageUpAndPageDownWalkTheConsolesCommands() throws Exception {
        console("heap");
        console("getclientvarp 0");
        key(KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
        await("the older command", () -> "heap".equals(ChatInput.inputText), 5000);
        key(KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
        await("the newer command", () -> "getclientvarp 0".equals(ChatInput.inputText), 5000);
        key(KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
        await("the empty line", () -> ChatInput.inputText.isEmpty(), 5000);
    }

    /** The mouse wheel scrolls the console's lines back and forward again. */
    @Test
    @Order(3)
    void theWheelScrollsTheConsolesLines() throws Exception {
        console("heap");
        for (int rotation : new int[] {-1, 1}) {
            for (MouseWheelListener listener : CanvasHolder.canvas.getMouseWheelListeners())
                listener.mouseWheelMoved(new MouseWheelEvent(CanvasHolder.canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
            // five lines a notch (a line printed meanwhile keeps the view, one more)
            await("scrolled", () -> rotation < 0 == ChatInput.scrollOffset * 1063954787 >= 5, 5000);
        }
    }

    /** Ctrl+C copies the console's lines, the newest last. */
    @Test
    @Order(3)
    void ctrlCCopiesTheConsolesLines() throws Exception {
        expect("heap", "Heap: " + GameState.memoryMb * -2030025095 + "MB");
        // AWT's transfer classes load here first: loaded by the copy on the game thread while this thread reads the clipboard, they deadlock
        Mode.clipboard.setContents(new StringSelection(""), null);
        key(KeyEvent.VK_C, 'c', KeyEvent.CTRL_DOWN_MASK);
        await("the lines copied", () -> {
            try {
                return ((String) Mode.clipboard.getData(DataFlavor.stringFlavor)).endsWith("--> heap\n" + history(0) + "\n");
            } catch (Exception e) {
                return false;
            }
        }, 5000);
    }

    /** Ctrl+V runs the clipboard's lines as console commands. */
    @Test
    @Order(3)
    void ctrlVRunsTheClipboardsLines() throws Exception {
        expect("heap", "Heap: " + GameState.memoryMb * -2030025095 + "MB");
        Mode.clipboard.setContents(new StringSelection("getclientvarp 0"), null);
        key(KeyEvent.VK_V, 'v', KeyEvent.CTRL_DOWN_MASK);
        await("the pasted command", () -> "--> getclientvarp 0".equals(history(1)) && "varp=0".equals(history(0)), 5000);
    }

    /** commands lists the console's commands, renderer the toolkit in use and heap the memory the client may take. */
    @Test
    @Order(3)
    void consoleCommandsRendererAndHeapPrintTheirLines() throws Exception {
        expect("heap", "Heap: " + GameState.memoryMb * -2030025095 + "MB");
        for (char c : "commands\nrenderer\n".toCharArray())
            key(c == '\n' ? KeyEvent.VK_ENTER : Character.toUpperCase(c), c);
        await("renderer's lines", () -> "--> renderer".equals(history(6)) && "Toolkit ID: 0".equals(history(5)), 5000);
        assertEquals("commands - This command", history(12));
    }

    @Test
    @Order(4)
    void toolkitSwitchFallsBackToToolkitZero() throws Exception {
        for (String command : new String[] {"tk1", "tk3", "tk5"}) {
            RenderContext toolkit = RenderHolder.renderer;
            expect(command, "Failure");
            assertEquals(0, ObjectKind.preferences.activeGraphicsMode.getValue(0));
            assertEquals("PixelCanvas", RenderHolder.renderer.getClass().getSimpleName());
            assertNotSame(toolkit, RenderHolder.renderer, command + " tried: toolkit 0 built again");
        }
    }

    /** wm1 takes the fixed window mode, wm3 the full screen (Xvfb's screen device offers it) and wm2 the resizable one again. */
    @Test
    @Order(4)
    void windowModeCommandsSwitchTheMode() throws Exception {
        expect("wm1", "Success");
        expect("wm3", "Success");
        expect("wm2", "Success");
    }

    @Test
    @Order(5)
    void newsFeedIsFetchedFromTheWebServer() throws Exception {
        assertTrue(log.indexOf("GET /news.ws?game=" + client.gameInfo.id * 712514973) >= 0);
        NewsFeed feed = loadingScreen.newsFeed;
        await("news loaded", () -> feed.loaded, 5000);
        assertEquals("Stand-in server running", feed.getEntry(0, 0).line1);
    }

    @Test
    @Order(5)
    void toolkitSwitchInTheLobbyReturnsToTheLobby() throws Exception {
        console("directlogin tester secret");
        await("lobby state 14", () -> state() == 14, 10000);
        // no scene behind the lobby: the rebuild's loading state 0 goes back to 14 at once, and packets to the lobby connection
        expect("tk0", "Success");
        await("lobby state 14 again", () -> state() == 14, 5000);
        assertSame(client.loginWriter, OverlayMapStore.pickActiveSlot(0));
        // a lost lobby connection returns to the login screen
        console("breakcon");
        await("login state 16", () -> state() == 16, 10000);
    }

    /** A ping falling due while the world login waits for its reply: the game connection holds its socket but has no cipher yet, so the pings wait for the login. */
    @Test
    @Order(5)
    void pingDueWhileTheWorldLoginWaitsForItsReplyWaitsForTheLogin() throws Exception {
        console("directlogin tester secret");
        await("lobby state 14", () -> state() == 14, 10000);
        IPAddress world = LoginState.connectionInfo;
        try (ServerSocket silent = new ServerSocket(0)) {
            LoginState.connectionInfo = new IPAddress(true);
            LoginState.connectionInfo.host = "127.0.0.1";
            LoginState.connectionInfo.counter = silent.getLocalPort() * 1423876989;
            console("directlogin tester secret");
            await("world login waiting for its reply", () -> LoginHandler.step == LoginHandler.STEP_REPLY, 5000);
            client.connection.flushCounter = 100 * -1289969711;
            int cycle = client.cycle;
            await("ticks past the ping", () -> client.cycle > cycle + 5, 5000);
            silent.accept().close();
        } finally {
            LoginState.connectionInfo = world;
        }
        await("login given up", () -> LoginHandler.step == LoginHandler.STEP_IDLE && state() == 14, 10000);
        console("breakcon");
        await("login state 16", () -> state() == 16, 10000);
    }

    /** A login from the lobby opens the world's address (server.world), not the lobby's, which setlobby moves. */
    @Test
    @Order(5)
    void aWorldLoginOpensTheWorldsAddressNotTheLobbys() throws Throwable {
        worldLoginToALocalPort(() -> { });
        await("login given up", () -> LoginHandler.step == LoginHandler.STEP_IDLE && state() == 14, 10000);
        console("breakcon");
        await("login state 16", () -> state() == 16, 10000);
    }

    /** A world login that fails after the lobby connection was lost leaves the login screen (16) that the loss gave. */
    @Test
    @Order(5)
    void aWorldLoginFailingAfterTheLobbyWasLostLeavesTheLoginScreen() throws Throwable {
        worldLoginToALocalPort(() -> {
            await("world login waiting for its reply", () -> LoginHandler.step == LoginHandler.STEP_REPLY, 5000);
            client.loginWriter.getSocket(0).close(0);
            await("login state 16", () -> state() == 16 && !LoginState.inLobby, 10000);
        });
        await("login given up", () -> LoginState.loginCode == LoginHandler.STATUS_CONNECTION_FAILED, 10000);
        int cycle = client.cycle;
        await("ticks past the failure", () -> client.cycle > cycle + 5, 5000);
        assertEquals(16, state());
    }

    /** A lobby login, then a world login to a local port standing in for server.world while during runs. */
    private void worldLoginToALocalPort(Executable during) throws Throwable {
        console("directlogin tester secret");
        await("lobby state 14", () -> state() == 14, 10000);
        toALocalWorld("directlogin tester secret", during);
    }

    /** Types command with server.world at a local port that takes the login it opens and closes it once during has run; server.world is put back after. */
    private void toALocalWorld(String command, Executable during) throws Throwable {
        try (ServerSocket world = new ServerSocket(0)) {
            world.setSoTimeout(5000);
            VarpBitBridge.setServerAddress("127.0.0.1", world.getLocalPort() - 1099, 0);
            console(command);
            during.execute();
            world.accept().close();
        } finally {
            VarpBitBridge.setServerAddress("127.0.0.1", Integer.getInteger("server.world"), 0);
        }
    }

    @Test
    @Order(6)
    void loginIsRefusedWithAWrongPasswordThenPassesLobbyAndGame() throws Exception {
        console("directlogin tester wrong");
        await("refusal code 3", () -> LoginState.loginCode == 3, 10000);
        assertEquals(16, state());
        assertTrue(log.indexOf("lobby login 'tester' build 838: code 3") >= 0);
        // The lobby login resets the tracked vars (1) and keeps the full-reset ones the preferences file holds (4).
        ClientComponent tracked = DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, 1, (byte) 0);
        ClientComponent saved = DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, 4, (byte) 0);
        Codec.varpBitStore.setIntStorage(tracked, 5, 0);
        Codec.varpBitStore.setIntStorage(saved, 7, 0);
        enterGame();
        assertEquals(0, Codec.varpBitStore.getIntValue(tracked, 0));
        assertEquals(7, Codec.varpBitStore.getIntValue(saved, 0));
        assertTrue(log.indexOf("lobby login 'tester' build 838: code 2") >= 0);
        assertTrue(log.indexOf("game login 'tester' build 838: code 2") >= 0);
    }

    @Test
    @Order(7)
    void reflectionCheckIsAnswered() throws Exception {
        console("reflect");
        String reply = logLine("reflection reply");
        assertTrue(reply.contains("client.gameState(kind 0)=value " + client.gameState), reply);
        assertTrue(reply.contains("NoSuchClass.field(kind 0)=error"), reply);
    }

    @Test
    @Order(7)
    void cameraPositionAndTheGameConnectionsRateAreShown() throws Exception {
        await("scripted camera placed", () -> ErrorReport.mode * -1958058865 == 3 && VarpBitValueResolver.camera.getPosition(0) != null, 10000);
        // the ease back to the scripted camera (mode 6) aims the view's pitch at the tracker's pitch
        int pitch = (int) (VarpBitValueResolver.camera.getTrackerPitch((byte) 0) * 2607.5945876176133) & 16383;
        betweenFrames(() -> HealthBar.resetClientState((byte) -1));
        await("eased back to the scripted camera", () -> ErrorReport.mode * -1958058865 == 3, 10000);
        assertEquals(pitch, LocFlags.cameraPitch * -1925385541);
        // typed as console() types it; the two lines it prints move its echo past console()'s check
        for (char c : "getcamerapos".toCharArray())
            key(Character.toUpperCase(c), c);
        key(KeyEvent.VK_ENTER, '\n');
        await("camera position", () -> history(1) != null && history(1).startsWith("Pos: "), 5000);
        await("bytes in per second", () -> client.connection.lastBytesPerSecond * -1271293779 > 0, 5000);
    }

    @Test
    @Order(8)
    void twitchIsUnsupportedOnLinux() throws Exception {
        console("cs2 1");
        await("streaming state unsupported (3)", () -> StreamLibraries.webcamState * -2050982515 == 3, 10000);
        assertNull(TwitchHolder.twitchTV);
        // then debug actions 28, the frame rate into the console, and 15, the overlay
        await("the frame rate line", () -> history(0).matches("\\d+") && client.showDebugOverlay, 5000);
    }

    @Test
    @Order(9)
    void worldRegionPlacesThePlayersNpcsAndGroundItemAndTheSceneIsDrawn() throws Exception {
        await("map region loaded, NPCs and second player placed", () -> client.region.loadState == LoadState.LOADED && client.npcCount * -835969143 == 2
                && client.playerList[2] != null && client.playerList[2].name != null, 10000);
        assertSame(ObjectKind.NORMAL, client.region.mapKind);
        // the area's group in the world map tile archive holds its tiles (file 0) and no icon list
        assertEquals(0, client.region.getMapIcon(0).size * -276103455);
        Tile2 base = client.region.getSceneBase(0);
        Player player = ScriptTable.localPlayer;
        assertEquals(3232, base.gameSceneBaseX * -304916251 + player.walkingQueueX[0]);
        assertEquals(3232, base.gameSceneBaseY * -487893351 + player.walkingQueueY[0]);
        NPC guide = (NPC) client.npcNodes[0].value;
        assertEquals(player.walkingQueueX[0] + 2, guide.walkingQueueX[0]);
        assertEquals(player.walkingQueueY[0] + 2, guide.walkingQueueY[0]);
        assertEquals(0, guide.combatLevel * -924826207);
        Player other = client.playerList[2];
        assertEquals("Stand-in Player", other.name);
        assertEquals(player.skillLevel, other.skillLevel);
        assertEquals(player.walkingQueueX[0] + 1, other.walkingQueueX[0]);
        ItemStack coins = (ItemStack) client.groundItems.get(3231 << 14 | 3233);
        assertEquals(100, ((ItemNode) coins.items.first(0)).height * 1344221383);
        int drawn = client.drawCycle;
        await("scene drawn by the scripted camera", () -> client.drawCycle != drawn, 5000);
        assertEquals(-1, log.indexOf("Error ("));
        // the coins drawn where the stack lies, in the colour their pile tints them; their option listed and sent, and their examine
        key(KeyEvent.VK_BACK_QUOTE, '`');
        int x = 3233 - base.gameSceneBaseX * -304916251, y = 3231 - base.gameSceneBaseY * -487893351;
        GroundItemStack pile = (GroundItemStack) client.region.getSceneGraph((byte) 0).getSpecialObject(0, x, y, (byte) 0);
        int colour = 0xff000000 | CounterHolder.rgbPalette[((PixelModel) ((ItemDefinitions) Definitions.itemLoader.get(0, 0)).getModel(RenderHolder.renderer, 526336, 100, null, null,
                98661351 * pile.shadowWidth, 472228195 * pile.shadowHeight, 1817170803 * pile.shadowDepth, -342141067 * pile.shadowOffset, 0)).colours[0] & 0xffff];
        int[] pixel = new int[4]; // kept from the read that found them: the loop redraws the canvas, and a second read may find it cleared
        await("the coins drawn", () -> {
            System.arraycopy(pixelNear(pile.circles[0], colour), 0, pixel, 0, 4);
            return pixel[3] > 20;
        }, 5000);
        click(pixel[0], pixel[1], MouseEvent.BUTTON3);
        await("menu open", () -> MenuInputHandler.menuOpen, 5000);
        assertEquals("Take", MenuSelection.primaryEntry.option);
        boolean examine = false;
        for (MenuEntry entry : menuEntries())
            examine |= "Examine".equals(entry.option) && entry.opcode * -341418693 == 1004;
        assertTrue(examine);
        click(MenuInputHandler.menuX * -154229467 + 10, MenuInputHandler.panelY * -672217233 + 26, MouseEvent.BUTTON1);
        await("ground item option 3", () -> log.indexOf("'tester' ground item option 3 on item 0 at scene tile " + x + "," + y) >= 0, 5000);
    }

    /** The scripted camera's focus follows the player (client.updateCamera), so the follow camera (cs2 6) or a script's focus on a tile starts there, not where the first region's base moved the unset focus, about 3184 tiles off the map. */
    @Test
    @Order(9)
    void theScriptedCamerasFocusFollowsThePlayer() throws Exception {
        await("scripted camera", () -> ErrorReport.mode * -1958058865 == 3, 10000);
        await("focus on the player", () -> ConfigTable.loadedCount * -1611418265 == (int) ScriptTable.localPlayer.getTransform().position.x
                && CameraFocusTracker.focusY * -1228668781 == (int) ScriptTable.localPlayer.getTransform().position.z, 5000);
    }

    /** cs2 6: the camera preference 0 and the follow camera (mode 2); the scripted camera is put back after. */
    @Test
    @Order(9)
    void theFollowCameraScriptSetsItsPreferenceAndMode() throws Exception {
        try {
            console("cs2 6");
            await("follow camera", () -> ObjectKind.preferences.camera.getValue(0) == 0 && ErrorReport.mode * -1958058865 == 2, 5000);
        } finally {
            ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, 0);
            ErrorReport.mode = 3 * -139838865;
        }
    }

    /** The eased return to the follow camera (mode 6, HealthBar.resetClientState) ends on the camera about the focus (IntHashTable.updateCameraSmoothing), so the focus follows the player there too (client.updateCamera), not held on a script's tile until the return ends. */
    @Test
    @Order(9)
    void theEasedReturnToTheFollowCameraEndsOnThePlayer() throws Exception {
        await("scripted camera", () -> ErrorReport.mode * -1958058865 == 3, 10000);
        ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 0, 0);
        try {
            int x = focusOnATileTenTilesWest();
            betweenFrames(() -> HealthBar.resetClientState((byte) -1));
            await("focus back on the player in the return", () -> ErrorReport.mode * -1958058865 == 6 && ConfigTable.loadedCount * -1611418265 == x, 5000);
        } finally {
            ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, 0);
            ErrorReport.mode = 3 * -139838865;
        }
    }

    /** A script's camera move (mode 4, ResourceRequest.applyCameraSettings) leaves the focus on the player (client.updateCamera), so a switch to the follow camera after a walk starts there. */
    @Test
    @Order(9)
    void aScriptsCameraMoveKeepsTheFocusOnThePlayer() throws Exception {
        await("scripted camera", () -> ErrorReport.mode * -1958058865 == 3, 10000);
        try {
            int x = focusOnATileTenTilesWest(), y = (int) ScriptTable.localPlayer.getTransform().position.z;
            ResourceRequest.applyCameraSettings((x >> 9) - 10, y >> 9, 0, 4, 10, false, 0);
            await("focus back on the player in the move", () -> ErrorReport.mode * -1958058865 == 4 && ConfigTable.loadedCount * -1611418265 == x, 5000);
        } finally {
            ErrorReport.mode = 3 * -139838865;
        }
    }

    @Test
    @Order(10)
    void walkSentByAScriptGoesRoundTheTreeInTheWay() throws Exception {
        Player player = ScriptTable.localPlayer;
        Set<Integer> tiles = new LinkedHashSet<>();
        console("cs2 7");
        await("player at 3240,3228", () -> {
            Tile2 base = client.region.getSceneBase(0);
            int x = base.gameSceneBaseX * -304916251 + player.walkingQueueX[0], y = base.gameSceneBaseY * -487893351 + player.walkingQueueY[0];
            tiles.add(x << 14 | y);
            return x == 3240 && y == 3228;
        }, 15000);
        assertFalse(tiles.contains(3238 << 14 | 3228), "stood on the tree's tile");
    }

    @Test
    @Order(10)
    void backgroundRegionSwapHoldsTheGameLoopUntilTheRegionsWorkIsDone() throws Exception {
        // the region loader's side of the hand-off (Region.continueLoading): wait on swapLock, work, notify loadLock
        // the pane the login sends after its region, read once that region's load is done
        await("the pane read", () -> client.windowPaneId * 1163530439 == 1, 10000);
        int[] drawn = new int[2];
        betweenFrames(() -> {
            drawn[0] = client.drawCycle;
            ObjectFactory.sleep(300L);
            drawn[1] = client.drawCycle;
        });
        int cycle = client.drawCycle;
        await("frames drawn again", () -> client.drawCycle != cycle, 5000);
        assertEquals(drawn[0], drawn[1], "frames drawn while the swapped-in region's work ran");
    }

    /** A tk0 typed while a region is built in the background waits for the build's step (which holds the swap lock, RegionLoader.build), so the build reads no renderer the switch clears or replaces. */
    @Test
    @Order(10)
    void aToolkitSwitchWaitsForTheRegionBuiltInTheBackground() throws Exception {
        RenderContext[] seen = new RenderContext[2];
        Thread loader = new Thread(() -> {
            synchronized (client.swapLock) {
                seen[0] = RenderHolder.renderer;
                ObjectFactory.sleep(1000L);
                seen[1] = RenderHolder.renderer;
            }
        });
        loader.start();
        await("build step begun", () -> seen[0] != null, 5000);
        console("tk0");
        loader.join(5000);
        await("tk0 done", () -> "Success".equals(history(0)), 5000);
        await("world again", () -> state() == 3, 10000);
        assertSame(seen[0], seen[1], "renderer switched during the build");
    }

    /** A tk0 in the lobby (which drops the scene kept behind it and asks for its rebuild, state 0) in the frame the world login's reply is read. */
    @Test
    @Order(10)
    void aToolkitSwitchInTheFrameOfTheWorldLoginRebuildsTheScene() throws Exception {
        console("lobby");
        await("lobby state 14", () -> state() == 14, 10000);
        synchronized (client.swapLock) { // the switch waits here, in the frame that then reads the reply
            synchronized (System.out) { // the game stand-in prints its login's line before it replies: no reply until the tk0 is typed
                console("directlogin tester secret");
                await("world login waiting for its reply", () -> LoginHandler.step == LoginHandler.STEP_REPLY, 5000);
                for (char c : "tk0\n".toCharArray())
                    key(c == '\n' ? KeyEvent.VK_ENTER : Character.toUpperCase(c), c);
            }
            ObjectFactory.sleep(500L);
        }
        LandscapeLoader[] ground = new LandscapeLoader[1];
        await("world state 3", () -> { // under the lock, so not in the middle of a switch or a build
            synchronized (client.swapLock) {
                ground[0] = client.region.getGround((byte) 0);
                return LoginHandler.step == LoginHandler.STEP_IDLE && state() == 3;
            }
        }, 5000);
        assertNotNull(ground[0], "the scene the switch dropped was not built again");
        await("region loaded", () -> !CacheManager.loader.isLoading(0) && state() == 3, 10000);
    }

    /** A region built in the background is swapped in once the reconnect of a lost game connection is back in the world, not in state 7. */
    @Test
    @Order(10)
    void aRegionBuiltInTheBackgroundWaitsForTheReconnect() throws Throwable {
        // regions are built in the background only on more than one processor (LoadingScreenPreference)
        assumeTrue(ObjectKind.preferences.loadingScreen.getValue(0) == 1, "no background region builds on one processor");
        await("no region loading", () -> state() == 3 && !CacheManager.loader.isLoading(0) && !client.swapPending, 10000);
        int[] swappedIn = {-1};
        Thread loader = new Thread(() -> { // the region loader's side of the swap (Region.continueLoading)
            synchronized (client.swapLock) {
                client.swapPending = true;
                try {
                    client.swapLock.wait();
                } catch (InterruptedException e) {
                }
                swappedIn[0] = state();
            }
            synchronized (client.loadLock) {
                client.loadLock.notify();
            }
        });
        toALocalWorld("clientdrop", () -> {
            await("reconnect waiting for its reply", () -> state() == 7 && LoginHandler.step == LoginHandler.STEP_REPLY, 5000);
            loader.start();
            int cycle = client.cycle;
            await("frames in state 7", () -> client.cycle > cycle + 5, 5000);
            assertEquals(-1, swappedIn[0], "swapped in while reconnecting");
        });
        await("reconnect given up", () -> state() == 14 || state() == 16, 10000);
        if (state() == 16) {
            console("directlogin tester secret");
            await("lobby state 14", () -> state() == 14, 10000);
        }
        console("directlogin tester secret");
        loader.join(10000);
        assertEquals(3, swappedIn[0]);
    }

    @Test
    @Order(11)
    void worldListIsDecodedAndEachWorldPinged() throws Exception {
        assertEquals(2, ChatFrame.rangeNodes.length);
        assertEquals(2, ChatFrame.rangeNodes[1].anchorX * 1673311467);
        assertEquals("Second stand-in world", ChatFrame.rangeNodes[1].description);
        for (FlaggedNodeValue world : ChatFrame.rangeNodes)
            await("ping result", () -> world.defaultValue * -559621557 >= 0, 3000);
    }

    @Test
    @Order(12)
    void windowPaneOpensItsInterfaceAndAScriptSetsAComponentText() throws Exception {
        assertEquals(1, client.windowPaneId * 1163530439);
        assertTrue(log.indexOf("sendWindowsPane(1, 0);") >= 0); // dump.interfaces, a start argument
        assertEquals("Stand-in pane", ScriptOps3.getCachedDefinition(1 << 16 | 2, 0).name);
        ObjectDefinitions text = ScriptOps3.getCachedDefinition(1 << 16 | 3, 0);
        console("cs2 4");
        await("set-text op", () -> "Text set by client script 4".equals(text.textDefault), 5000);
        // the struct param op: the param's type from the param type loader, its value from struct 0
        console("cs2 9");
        await("struct param op", () -> "Param 1 of struct 0".equals(text.textDefault), 5000);
    }

    /** The server's var packets, the short one for a byte value and the long one for any other, set the player var the console reads. */
    @Test
    @Order(12)
    void varPacketsSetThePlayerVarTheConsoleReads() throws Exception {
        for (int value : new int[] {5, 70000}) {
            console("varp 1 " + value);
            await("var 1 at " + value, () -> DefaultVarProviders.fallbackProvider.getVarpValue(DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, 1, (byte) 0), 0) == value, 5000);
        }
        expect("getclientvarp 1", "varp=70000");
    }

    /** getclientvarpbit shows its var bit's bits of the player var (var bit 1: bits 0 to 3 of var 1). */
    @Test
    @Order(12)
    void theVarBitCommandShowsTheBitsOfItsVar() throws Exception {
        console("varp 1 21");
        await("var 1 at 21", () -> DefaultVarProviders.fallbackProvider.getVarpValue(DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, 1, (byte) 0), 0) == 21, 5000);
        expect("getclientvarpbit 1", "varpbit=5");
    }

    /** The stand-in's game message of type 99 (its answer to pos) goes to the console. */
    @Test
    @Order(12)
    void aType99GameMessageGoesToTheConsole() throws Exception {
        console("pos");
        await("the position line", () -> history(0).startsWith("Position "), 5000);
    }

    @Test
    @Order(12)
    void eachChangeOfATrackedVarIsSentToTheServer() throws Exception {
        ClientComponent tracked = DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, 0, (byte) 0);
        for (int value = 1; value <= 2; value++) {
            int sent = log.toString().split("sent packet 26 ", -1).length;
            int next = value;
            betweenFrames(() -> Codec.varpBitStore.setIntStorage(tracked, next, 0)); // as a script op sets it, on the game thread's side of the frame's send
            await("var sync " + value, () -> log.toString().split("sent packet 26 ", -1).length > sent, 5000);
        }
    }

    @Test
    @Order(12)
    void worldPacketGivesTheCurrentWorldThatTheFriendsListSortsBy() throws Exception {
        assertEquals(Integer.getInteger("server.world").intValue(), ChatFrame.chatState.counter * 623455701);
        assertEquals("Stand-in Guide", client.friends[0].name);
        assertEquals("Offline Friend", client.friends[1].name);
    }

    @Test
    @Order(12)
    void ignoreNameOpSkipsAnIndexPastTheListAndSetsTheFirstIgnoredName() throws Exception {
        ObjectDefinitions text = ScriptOps3.getCachedDefinition(1 << 16 | 3, 0);
        console("cs2 42");
        console("ignore");
        console("cs2 42");
        await("ignore name op", () -> "Ignored Player".equals(text.textDefault), 5000);
        assertTrue(log.indexOf("op 660") < 0, log.toString());
    }

    @Test
    @Order(13)
    void rightClickListsTheWidgetOptionsAndTheChosenOneIsSent() throws Exception {
        // the pane's x position mode centres it across the canvas
        ObjectDefinitions pane = ScriptOps3.getCachedDefinition(1 << 16 | 2, 0);
        int paneX = pane.layoutX * -1858195671;
        assertEquals((Layout.canvasWidth * 893721729 - 300) / 2, paneX);
        click(paneX + 92, pane.layoutY * 1459329423 + 22, MouseEvent.BUTTON3);
        await("menu open", () -> MenuInputHandler.menuOpen, 5000);
        assertEquals(3, MenuInputHandler.entryCount * -1410835387);
        assertEquals("Press", MenuSelection.primaryEntry.option);
        assertEquals("Inspect", MenuInputHandler.alternateEntry.option);
        // the middle one of the three rows: its baseline lies 31 pixels and one row below the menu's top
        click(MenuInputHandler.menuX * -154229467 + 10, MenuInputHandler.panelY * -672217233 + 26 + MenuInputHandler.entryHeight * 117625805, MouseEvent.BUTTON1);
        await("widget option 2", () -> log.indexOf("widget option 2 on 1:2") >= 0, 5000);
    }

    /** A right-click while the left button holds the pane (a drag not yet moved) opens the menu on the release, not the pane's Press. */
    @Test
    @Order(15)
    void aRightClickWhileThePaneIsHeldOpensTheMenuOnTheRelease() throws Exception {
        ObjectDefinitions pane = ScriptOps3.getCachedDefinition(1 << 16 | 2, 0);
        int x = pane.layoutX * -1858195671 + 92, y = pane.layoutY * 1459329423 + 22, sent = log.lastIndexOf("widget option 1 on 1:2");
        java.awt.Canvas canvas = CanvasHolder.canvas;
        for (MouseMotionListener listener : canvas.getMouseMotionListeners()) // the pointer comes to the pane before its press, as AWT sends it
            listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
        for (MouseListener listener : canvas.getMouseListeners())
            listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
        await("pane held", () -> client.dragWidget == pane, 5000);
        click(x, y, MouseEvent.BUTTON3);
        await("the menu kept for the release", () -> MenuInputHandler.pendingAction * -1528304225 == 2, 5000);
        for (MouseListener listener : canvas.getMouseListeners())
            listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
        await("menu open", () -> MenuInputHandler.menuOpen, 5000);
        assertEquals("Press", MenuSelection.primaryEntry.option);
        for (MouseMotionListener listener : canvas.getMouseMotionListeners())
            listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 0, 0, 0, false));
        await("menu closed", () -> !MenuInputHandler.menuOpen, 5000);
        assertEquals(sent, log.lastIndexOf("widget option 1 on 1:2"));
    }

    /** A release within the pane's dead zone (interactType) but off the pane is the pane's click: the Press kept at the press runs, not what lies under the release. */
    @Test
    @Order(16)
    void aReleaseWithinTheDeadZoneOffThePaneRunsThePanesPress() throws Exception {
        ObjectDefinitions pane = ScriptOps3.getCachedDefinition(1 << 16 | 2, 0);
        int x = pane.layoutX * -1858195671 + 92, y = pane.layoutY * 1459329423 + 22, sent = log.lastIndexOf("widget option 1 on 1:2");
        java.awt.Canvas canvas = CanvasHolder.canvas;
        pane.interactType = 40 * 2105005713;
        try {
            for (MouseMotionListener listener : canvas.getMouseMotionListeners()) // the pointer comes to the pane before its press, as AWT sends it
                listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
            for (MouseListener listener : canvas.getMouseListeners())
                listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
            await("pane held", () -> client.dragWidget == pane, 5000);
            for (MouseMotionListener listener : canvas.getMouseMotionListeners())
                listener.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, x, y - 26, 0, false));
            Thread.sleep(300);
            for (MouseListener listener : canvas.getMouseListeners())
                listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y - 26, 1, false, MouseEvent.BUTTON1));
            await("Press sent", () -> log.lastIndexOf("widget option 1 on 1:2") > sent, 5000);
        } finally {
            pane.interactType = 0;
        }
    }

    /** A resized window is followed: the canvas centres in it and the pane is laid out again; it opens nothing, so no open hook (primaryArgs) of the pane's components runs. */
    @Test
    @Order(13)
    void aResizedWindowIsFollowedByTheCanvasAndRunsNoOpenHookOfThePane() throws Exception {
        ScriptDefinition script = new ScriptDefinition(null);
        script.decodeLoop(new RSByteBuffer(ScriptInterpreterTest.encode(0, 1, 0, 1, ScriptInterpreterTest.PUSH_STRING_LOCAL, 0, ScriptInterpreterTest.SET_TEXT, ScriptInterpreterTest.RETURN)), (byte) 0);
        CodecTypeHolder.codecTypeLoader.lruCache.put(script, 85087);
        ObjectDefinitions text = ScriptOps3.getCachedDefinition(1 << 16 | 3, 0);
        text.primaryArgs = new Object[] {85087, "open hook ran"};
        java.awt.Frame frame = AppletFrame.frame;
        java.awt.Dimension size = frame.getSize();
        java.awt.Insets insets = frame.getInsets();
        for (int wider : new int[] {40, 0}) {
            java.awt.EventQueue.invokeAndWait(() -> frame.setSize(size.width + wider, size.height));
            await("canvas centred in the window " + wider + " wider", () -> CanvasHolder.canvas.getX() - insets.left
                    + CanvasHolder.canvas.getWidth() / 2 == (size.width + wider - insets.left - insets.right) / 2, 5000);
            int drawn = client.drawCycle;
            await("a frame drawn", () -> client.drawCycle - drawn > 1, 5000);
        }
        text.primaryArgs = null;
        assertNotEquals("open hook ran", text.textDefault);
    }

    @Test
    @Order(14)
    void rightClickOnTheGuideWhereItIsDrawnListsItsOptionAndTheChosenOneIsSent() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        NPC guide = (NPC) client.npcNodes[0].value;
        int[] at = guideDrawnStill(guide);
        // its shadow ring drawn under it, as a player's is: black and see-through, its three rings letting 173, 200 and 226 of 255 of the drawn ground through
        ProjectedCircle ring = guide.circles[guide.modelParts.length];
        await("the Guide's ring drawn see-through", () -> java.util.Arrays.stream(((PixelCanvas) RenderHolder.renderer).pixels.clone()).distinct().anyMatch(c -> c >>> 24 == 255 && c != 0xff000000
                && java.util.stream.IntStream.of(82, 55, 29).anyMatch(alpha -> pixelNear(ring, PixelCanvas.blend(c, 0, alpha))[3] > 0)), 5000);
        click(at[0], at[1], MouseEvent.BUTTON3);
        await("menu open", () -> MenuInputHandler.menuOpen, 5000);
        assertEquals("Talk-to", MenuSelection.primaryEntry.option);
        assertEquals("Talk-to <col=ffff00>Guide", EntryNames.getName(MenuSelection.primaryEntry, (byte) 0)); // the row's text, as drawMenuEntry draws it
        // the top row: its baseline lies 31 pixels below the menu's top
        click(MenuInputHandler.menuX * -154229467 + 10, MenuInputHandler.panelY * -672217233 + 26, MouseEvent.BUTTON1);
        await("NPC option 1", () -> log.indexOf("'tester' NPC option 1 on NPC " + guide.targetIndex * -482583675) >= 0, 5000);
    }

    /** A scene view short of the canvas (the pane's scene component at 150,100, 500 by 400) is drawn and picked in its own rectangle, the one its projection spans: nothing of it below, and the Guide drawn inside lists its options. */
    @Test
    @Order(14)
    void aSceneViewSmallerThanTheCanvasIsDrawnAndPickedInItsRectangle() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        ObjectDefinitions view = ScriptOps3.getCachedDefinition(1 << 16, 0);
        int[] saved = {view.layoutX, view.layoutY, view.layoutWidth, view.layoutHeight};
        PixelCanvas canvas = (PixelCanvas) RenderHolder.renderer;
        NPC guide = (NPC) client.npcNodes[0].value;
        try {
            view.layoutX = 150 * -765469415;
            view.layoutY = 100 * 234710383;
            view.layoutWidth = 500 * 2021773803;
            view.layoutHeight = 400 * 711000499;
            int drawn = client.drawCycle;
            await("frames drawn", () -> client.drawCycle - drawn > 2, 5000);
            // the view takes the component's rectangle, 500 by 400 (Rect.setBounds; viewportHeight holds the width)
            assertEquals(500, client.viewportHeight * -1059749921);
            assertEquals(400, client.viewHeight * -1252423537);
            // the canvas is cleared black each frame
            for (int i = 520 * canvas.w(); i < canvas.height * canvas.w(); i++)
                assertEquals(0xff000000, canvas.pixels[i], "drawn at " + i % canvas.w() + "," + i / canvas.w());
            int[] at = guideDrawnStill(guide);
            assertTrue(at[0] >= 150 && at[0] < 650 && at[1] >= 100 && at[1] < 500, at[0] + "," + at[1]);
            click(at[0], at[1], MouseEvent.BUTTON3);
            await("menu open", () -> MenuInputHandler.menuOpen, 5000);
            assertEquals("Talk-to", MenuSelection.primaryEntry.option);
            click(MenuInputHandler.menuX * -154229467 + 10, MenuInputHandler.panelY * -672217233 + 26, MouseEvent.BUTTON1);
            await("menu closed", () -> !MenuInputHandler.menuOpen, 5000);
        } finally {
            view.layoutX = saved[0];
            view.layoutY = saved[1];
            view.layoutWidth = saved[2];
            view.layoutHeight = saved[3];
        }
    }

    /** A model component drawn after a scene view short of the canvas (the pane's box, made a model component, after the view at 0,0, 500 by 400) is drawn in its own box: its frustum spans the canvas, and so does its viewport. */
    @Test
    @Order(14)
    void aModelComponentAfterASceneViewSmallerThanTheCanvasIsDrawnInItsBox() throws Exception {
        ObjectDefinitions view = ScriptOps3.getCachedDefinition(1 << 16, 0), box = ScriptOps3.getCachedDefinition(1 << 16 | 2, 0);
        int[] saved = {view.layoutWidth, view.layoutHeight, box.definitionType, box.objectType, box.modelId, box.colorShiftA, box.colorShiftE};
        PixelCanvas canvas = (PixelCanvas) RenderHolder.renderer;
        try {
            view.layoutWidth = 500 * 2021773803;
            view.layoutHeight = 400 * 711000499;
            box.definitionType = 6 * -595473355;
            box.objectType = 734946395;
            box.modelId = 6 * -533052249;
            box.colorShiftA = 256 * -1255134107;
            box.colorShiftE = 600 * -1323650329;
            int left = (canvas.w() - 300) / 2;
            await("the model drawn in its box", () -> {
                int found = 0;
                for (int y = 8; y < 52; y++)
                    for (int x = left; x < left + 300; x++)
                        found += canvas.pixels[y * canvas.w() + x] == (0xff000000 | CounterHolder.rgbPalette[960]) ? 1 : 0;
                return found > 20;
            }, 5000);
        } finally {
            view.layoutWidth = saved[0];
            view.layoutHeight = saved[1];
            box.definitionType = saved[2];
            box.objectType = saved[3];
            box.modelId = saved[4];
            box.colorShiftA = saved[5];
            box.colorShiftE = saved[6];
        }
    }

    /** A player standing inside a size-2 Guide's footprint, not under the cursor, is listed with the Guide it stands in. */
    @Test
    @Order(14)
    void anActorInsideTheClickedNpcsFootprintIsListedWithIt() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        NPC guide = (NPC) client.npcNodes[0].value;
        Player other = client.playerList[2];
        int x = guide.walkingQueueX[0], y = guide.walkingQueueY[0], otherX = other.walkingQueueX[0], otherY = other.walkingQueueY[0], size = guide.definition.size;
        try {
            guide.definition.size = 2 * -1075964803;
            guide.setSize(2, (byte) 0);
            guide.teleport(guide.plane, x, y, true, 2, 0);
            other.setPosition(x + 1, y + 1, (byte) 0);
            int[] at = guideDrawnStill(guide);
            click(at[0], at[1], MouseEvent.BUTTON3);
            await("menu open", () -> MenuInputHandler.menuOpen, 5000);
            String targets = "";
            for (MenuEntry entry : menuEntries())
                targets += entry.ownerName + ";";
            assertTrue(targets.contains("Guide") && targets.contains("Stand-in Player"), targets);
        } finally {
            guide.definition.size = size;
            guide.setSize(1, (byte) 0);
            guide.teleport(guide.plane, x, y, true, 1, 0);
            other.setPosition(otherX, otherY, (byte) 0);
            for (MouseMotionListener listener : CanvasHolder.canvas.getMouseMotionListeners())
                listener.mouseMoved(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 0, 0, 0, false));
            await("menu closed", () -> !MenuInputHandler.menuOpen, 5000);
        }
    }

    /** A scene component reaching past its parent layer's clip draws its whole rectangle (its scissor), and is picked there. */
    @Test
    @Order(14)
    void aSceneViewPastItsLayersClipIsPickedWhereItIsDrawn() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        ObjectDefinitions view = ScriptOps3.getCachedDefinition(1 << 16, 0), layer = ScriptOps3.getCachedDefinition(1 << 16 | 4, 0);
        int[] saved = {view.layoutX, view.layoutY, view.layoutWidth, view.layoutHeight, view.parentId, layer.layoutWidth, layer.layoutHeight};
        try {
            view.layoutX = 150 * -765469415;
            view.layoutY = 100 * 234710383;
            view.layoutWidth = 500 * 2021773803;
            view.layoutHeight = 400 * 711000499;
            view.parentId = (1 << 16 | 4) * -179135111;
            layer.layoutWidth = 400 * 2021773803;
            layer.layoutHeight = 300 * 711000499;
            int drawn = client.drawCycle;
            await("frames drawn", () -> client.drawCycle - drawn > 2, 5000);
            click(550, 420, MouseEvent.BUTTON3);
            await("menu open", () -> MenuInputHandler.menuOpen, 5000);
            click(5, 700, MouseEvent.BUTTON1);
            await("menu closed", () -> !MenuInputHandler.menuOpen, 5000);
        } finally {
            view.layoutX = saved[0];
            view.layoutY = saved[1];
            view.layoutWidth = saved[2];
            view.layoutHeight = saved[3];
            view.parentId = saved[4];
            layer.layoutWidth = saved[5];
            layer.layoutHeight = saved[6];
        }
    }

    @Test
    @Order(15)
    void chatLineGoesToTheServerAndItsAnswerIntoTheChatHistory() throws Exception {
        console("cs2 40");
        await("chat line", () -> log.indexOf("chat (type 0, mode 0): Hello from client script 40") >= 0, 5000);
        await("answer", () -> "The stand-in got your chat line (type 0, mode 0).".equals(DialogHandler.history.getEntry(0, (byte) 0).text4), 5000);
    }

    /** cs2 40: the stand-in's public chat packet puts the line over the local player's head, and a frame takes it into its overhead text slots. */
    @Test
    @Order(15)
    void aFrameTakesThePlayersChatLineIntoItsOverheadTexts() throws Exception {
        console("cs2 40");
        await("the line over the player's head", () -> ScriptTable.localPlayer.speech != null
                && "Hello from client script 40".equals(ScriptTable.localPlayer.speech.name), 5000);
        boolean[] taken = {false};
        for (long end = System.currentTimeMillis() + 2000; !taken[0] && System.currentTimeMillis() < end; )
            betweenFrames(() -> taken[0] = java.util.stream.IntStream.range(0, client.overheadTextCount * -1896709613)
                    .anyMatch(slot -> client.overheadTexts[slot] == ScriptTable.localPlayer.speech));
        assertTrue(taken[0], "the local player's line in the frame's overhead texts");
    }

    /** pm: the stand-in's private message in (type 3) and the player's own out (type 6) reach the chat history. */
    @Test
    @Order(15)
    void privateMessagesInAndOutReachTheChatHistory() throws Exception {
        console("pm");
        await("the message out", () -> "Your private message to the guide.".equals(DialogHandler.history.getEntry(0, (byte) 0).text4), 5000);
        assertEquals(6, DialogHandler.history.getEntry(0, (byte) 0).type);
        assertEquals("A private message from the stand-in.", DialogHandler.history.getEntry(1, (byte) 0).text4);
        assertEquals(3, DialogHandler.history.getEntry(1, (byte) 0).type);
    }

    /** clan: the friends chat's welcome reaches the chat history as a friends chat line (type 9); cs2 43 then puts the chat's name into the pane. */
    @Test
    @Order(15)
    void theFriendsChatsLineAndNameReachTheHistoryAndThePane() throws Exception {
        ObjectDefinitions text = ScriptOps3.getCachedDefinition(1 << 16 | 3, 0);
        console("clan");
        await("the welcome line", () -> Stream.of(0, 1, 2).map(i -> DialogHandler.history.getEntry(i, (byte) 0))
                .anyMatch(e -> e != null && e.type == 9 && "Welcome to the stand-in chat.".equals(e.text4)), 5000);
        // the clan channel's packet comes first; its line (type 42, own clan) carries the channel's name
        await("the clan line", () -> Stream.of(0, 1, 2, 3).map(i -> DialogHandler.history.getEntry(i, (byte) 0))
                .anyMatch(e -> e != null && e.type == 42 && "Stand-in clan".equals(e.text3)), 5000);
        console("cs2 43");
        await("the chat's name", () -> "Stand In Chat".equals(text.textDefault), 5000);
    }

    /** cs2 111 starts sound 1 through the script op. */
    @Test
    @Order(15)
    void theSoundScriptOpStartsASound() throws Exception {
        int sounds = AnimationController.effectSet.controllerPool.size();
        console("cs2 111");
        await("sound started", () -> AnimationController.effectSet.controllerPool.size() > sounds, 5000);
    }

    @Test
    @Order(15)
    void failedLoadDuringALoginShowsTheLoaderTextAsAGameMessage() {
        LoginDispatcher.notifyFailure("Loading config", "Loading config - 40%", "", false, 0);
        HistoryEntry line = DialogHandler.history.getEntry(0, (byte) 0);
        assertEquals("Loading config - 40%", line.text4);
        assertEquals("", line.name);
    }

    @Test
    @Order(15)
    void shakePacketSetsTheChannelWhosePhaseTheGameLoopAdvances() throws Exception {
        console("shake 3 4 300 20 200");
        await("yaw shake", () -> client.shakeEnabled[3] && client.shakeAmplitude[3] == 200, 5000);
        assertEquals(4, client.shakeRange[3]);
        assertEquals(20, client.shakeSpeed[3]);
        await("phase advanced", () -> client.shakePhase[3] > 300, 5000);
        console("shake 3 0 0 0 0");
        await("shake stilled", () -> client.shakeAmplitude[3] == 0 && client.shakeRange[3] == 0, 5000);
    }

    /** The game loop's random walk of the camera offsets moves the follow camera's yaw offset when its timer is due (half the time). */
    @Test
    @Order(15)
    void theCameraOffsetsRandomWalkMovesTheYawOffset() throws Exception {
        Set<Integer> offsets = new LinkedHashSet<>();
        for (int i = 0; i < 40; i++, Thread.sleep(60)) {
            offsets.add(2039563029 * client.wobbleZOffset);
            client.wobbleTimerA = 501 * -1409638267;
        }
        assertTrue(offsets.size() > 1, "yaw offsets " + offsets);
    }

    @Test
    @Order(16)
    void soundPacketStartsASoundWithoutAnAudioDevice() throws Exception {
        int sounds = AnimationController.effectSet.controllerPool.size();
        console("sound 1");
        await("sound started", () -> AnimationController.effectSet.controllerPool.size() > sounds, 5000);
        assertEquals(-1, log.indexOf("Error ("));
    }

    /** A right-click on the bank booth lists its option, sent with its tile, and Walk here, sent as a walk. */
    @Test
    @Order(16)
    void aLocsMenuSendsItsOptionAndWalkHere() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        Tile2 base = client.region.getSceneBase(0);
        int x = 3236 - base.gameSceneBaseX * -304916251, y = 3234 - base.gameSceneBaseY * -487893351;
        SceneEntity booth = client.region.getSceneGraph((byte) 0).getInteractiveObject(0, x, y, null, 0);
        for (int i = 0; i < 2; i++) {
            String sent = i == 0 ? "loc option 1 on the loc at scene tile " + x + "," + y : "walks to ";
            int before = log.lastIndexOf(sent), row = 0, walk = -1, at[] = guideDrawnStill(booth); // in the Guide's colour too
            click(at[0], at[1], MouseEvent.BUTTON3);
            await("menu open", () -> MenuInputHandler.menuOpen, 5000);
            assertEquals("Use", MenuSelection.primaryEntry.option);
            for (MenuEntry entry : menuEntries()) { // drawn bottom-up: the first entry on the lowest row
                if ("Walk here".equals(entry.option))
                    walk = MenuInputHandler.entryCount * -1410835387 - 1 - row;
                row++;
            }
            click(MenuInputHandler.menuX * -154229467 + 10, MenuInputHandler.panelY * -672217233 + 26 + (i == 0 ? 0 : walk) * MenuInputHandler.entryHeight * 117625805, MouseEvent.BUTTON1);
            await(sent, () -> log.lastIndexOf(sent) > before, 5000);
        }
    }

    @Test
    @Order(17)
    void cutsceneRunsItsFadeAndEnds() throws Exception {
        console("music 1");
        await("track 1 selected", () -> ColorLevelOwnerHolder.instance.getSelectedId(0) == 1, 5000);
        console("cutscene 1");
        // the cutscene's scene is drawn once its camera effect has placed the camera
        await("cutscene camera placed", () -> client.loadingState * -491296363 == 3 && client.cutsceneCameraActive, 10000);
        assertEquals(1, ViewportState.savedTimer * -357806383); // the track its start keeps for a skip to restore
        int drawn = client.drawCycle;
        await("cutscene scene drawn", () -> client.drawCycle != drawn && client.loadingState * -491296363 == 3, 5000);
        // an actor the cutscene places on the tile its camera looks at goes into its scene and is drawn
        SceneActor actor = new SceneActor(new RSByteBuffer(new byte[] {0, 0}), 0);
        actor.place(12, 12, 0, -1, 0);
        ViewportState.charsets = new SceneActor[] {actor};
        await("cutscene actor drawn", () -> actor.getEntity(0).lastDrawCycle * 663419989 == client.drawCycle * 1776488601, 5000);
        // a tile graphic the cutscene plays there is drawn; the region load at the cutscene's end takes it off
        new TileGraphicsEffect(new RSByteBuffer(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 12, 0})).play();
        AnimatedEntity graphic = ((SceneObjectNode) client.spotAnims.get(12 << 16 | 12)).sceneEffect;
        await("cutscene tile graphic drawn", () -> graphic.circles[0].valid, 5000);
        // a projectile from tile 12,12 to 22,12, 40 units up at both ends, flies its 10 tiles in its 30 cycles (+1) level
        // played between two frames, as the game thread plays it, so its start and destination read one cycle
        betweenFrames(() -> new EntityMoveEffect(new RSByteBuffer(new byte[] {0, 0, 0, 12, 0, 12, 0, 22, 0, 12, 0, 0, 0, 10, 10, 0, 0, 30, 0, 0, 0}), 0, 0).play());
        Projectile projectile = ((ProjectileEvent) client.projectiles.first(0)).animation;
        assertEquals(5120.0 / 31, projectile.velocityX, 1e-9);
        assertEquals(0.0, projectile.gravity, 1e-9);
        // the camera rides curve 0 a tick per frame to its last point (x 5120, z 4096)
        await("cutscene camera at its curve's end", () -> SceneCamera.cameraX * 874104703 == 5120 && PlayerStateCache.updateGeneration * -1414455579 == 4096, 5000);
        await("cutscene ended", () -> log.indexOf("cutscene ended") >= 0, 10000);
        await("tile graphic dropped with the region", () -> client.spotAnims.count() == 0 && client.region.loadState == LoadState.LOADED && state() == 3, 10000);
        assertEquals(0x60, client.fadeAlpha * 171853983);
        assertEquals(0xc0, client.fadeRed * 565813061);
    }

    @Test
    @Order(18)
    void toolkitOpSwitchesTheToolkitAndKeepsTheWindowMode() throws Exception {
        // op 85 with 1 (toolkit 1, which fails here): the toolkit is built anew (toolkit 0 again), the window stays as it was
        ScriptDefinition script = new ScriptDefinition(null);
        script.decodeLoop(new RSByteBuffer(ScriptInterpreterTest.encode(0, 0, 0, 0, ScriptInterpreterTest.PUSH_INT, 1, 85, ScriptInterpreterTest.RETURN)), (byte) 0);
        CodecTypeHolder.codecTypeLoader.lruCache.put(script, 85085);
        RenderContext toolkit = RenderHolder.renderer;
        int window = AbstractResourceLoader.getClientState(0);
        console("cs2 85085");
        await("toolkit rebuilt", () -> RenderHolder.renderer != toolkit && RenderHolder.renderer instanceof PixelCanvas, 10000);
        int frame = client.drawCycle; // the switch sets the map build (state 5) after the new toolkit, in this frame
        await("the world drawn again", () -> client.drawCycle != frame && state() == 3, 10000);
        assertEquals(window, AbstractResourceLoader.getClientState(0));
    }

    @Test
    @Order(18)
    void toolkitSwitchDropsTheHeadIconSpritesOfTheOldToolkit() throws Exception {
        client.spriteCache.put(RenderHolder.renderer.createImage(0, 0, 1, 1, true), 3L << 8); // a head icon drawn before
        MenuFontMetrics.metrics = AccountAppeal.fontMetrics; // the menu's font pair, loaded before
        expect("tk0", "Success");
        assertNull(client.spriteCache.get(3L << 8));
        assertNull(MenuFontMetrics.metrics); // dropped, so the menu loads its font anew for the new toolkit
    }

    @Test
    @Order(18)
    void toolkitSwitchDropsTheSpritesAndFontsOfTheOldToolkit() throws Exception {
        // each cache keeps what the toolkit made under a key that does not hold the whole toolkit id: a map element's icon
        // (9 | id << 29, an int: the eighth toolkit after finds it), an item icon (the toolkit id, 0 to 31: the 32nd after
        // finds it), a hit mark's and a head bar's sprite and a font no loader stage preloads (the id alone); drawn after
        // the switch, each would draw into the old canvas
        RenderContext toolkit = RenderHolder.renderer;
        LruCache icons = ((WidgetContext) SceneryTypeHolder.sceneryTypeLoader.backend).spriteCache;
        LruCache splats = ((DefinitionCacheBase) client.itemTypeLoader.cache).cache, bars = ((OverlayDefinition) client.overlayCache.getDefinition(0, 0)).cache.cache;
        icons.put(toolkit.createSprite(new int[1], 0, 1, 1, 1, true), 9 | 792928775 * toolkit.contextId << 29);
        LruCache items = ((ItemDefinitionContext) SequenceTypeHolder.sequenceTypeLoader.backend).iconCache;
        items.put(toolkit.createSprite(new int[1], 0, 1, 1, 1, true), 9);
        splats.put(toolkit.createSprite(new int[1], 0, 1, 1, 1, true), 9);
        bars.put(toolkit.createSprite(new int[1], 0, 1, 1, 1, true), 9);
        ReflectionCache.entityCache.cache.put(new ObjectPair(toolkit.createSprite(new int[1], 0, 1, 1, 1, true), null), 9 << 1);
        ScriptDefinition script = new ScriptDefinition(null); // op 85 with 1: toolkit 0 anew (1 fails here)
        script.decodeLoop(new RSByteBuffer(ScriptInterpreterTest.encode(0, 0, 0, 0, ScriptInterpreterTest.PUSH_INT, 1, 85, ScriptInterpreterTest.RETURN)), (byte) 0);
        CodecTypeHolder.codecTypeLoader.lruCache.put(script, 85086);
        console("cs2 85086");
        await("toolkit rebuilt", () -> RenderHolder.renderer != toolkit && RenderHolder.renderer != null && state() == 3, 10000);
        assertNull(icons.get(9 | 792928775 * toolkit.contextId << 29));
        assertNull(items.get(9));
        assertNull(splats.get(9));
        assertNull(bars.get(9));
        assertNull(ReflectionCache.entityCache.getObject(client.fontSource, 9, false, false, 0));
    }

    @Test
    @Order(18)
    void worldMapPaneLoadsTheAreaTheScriptPicksAndDrawsItAfterAToolkitSwitch() throws Exception {
        // the area's tile group (group 0 of the map data archive) neither held nor stored: fetched on demand first
        ArchiveCache tiles = MapRegionRenderer.regionArchive;
        synchronized (tiles) {
            StepReplaceOp.indexLoaders[25].store.writeFile(0, new byte[7], 7, (byte) 0);
            tiles.groupData[0] = null;
            tiles.cachedFiles[0] = null;
        }
        console("worldmap");
        await("world map area loaded", () -> MapRegionRenderer.flagReady && MapRegionRenderer.selectedIndex * -477658231 >= 100, 10000);
        assertEquals(2, MapRegionRenderer.getRegion(0).size * -1702385967); // the area file's size int, as the stand-in writes it
        assertEquals(2, client.windowPaneId * 1163530439);
        await("the map's middle drawn", () -> (mapMiddle() & 0xffffff) != 0, 5000);
        int drawn = mapMiddle();
        TextureFilter.cachedImage = RenderHolder.renderer.createImage(0, 0, 1, 1, true); // an overview image of the old canvas
        expect("tk0", "Success");
        await("the map's middle drawn on the new canvas", () -> mapMiddle() == drawn, 10000);
        assertNull(TextureFilter.cachedImage); // dropped with the area's tiles, so the overview is drawn anew
        // the loaded area picked again with a tile (op 237) centres the view on that tile
        ScriptState pick = new ScriptState();
        pick.intStack[(pick.intStackPointer += 1542421643) * -524809437 - 1] = 0;
        pick.intStack[(pick.intStackPointer += 1542421643) * -524809437 - 1] = 3222 << 14 | 3244;
        ScriptRunner.handlers[237].run(pick);
        await("centred on the tile", () -> MapRegionRenderer.flagReady && NodeCount.nodeCount * 184894839 + MapRegionRenderer.originX == 3222
                && BufferPool.bufferIndex * 963362179 + MapRegionRenderer.originY == 3244, 5000);
        console("worldmap");
        await("the world's pane back", () -> client.windowPaneId * 1163530439 == 1, 5000);
    }

    /** A projectile that starts while the world map pane hides the scene leaves from its start once the scene shows again. */
    @Test
    @Order(18)
    void aProjectileStartedWhileNoSceneIsDrawnLeavesFromItsStart() throws Exception {
        console("worldmap");
        await("the world map's pane", () -> client.windowPaneId * 1163530439 == 2, 5000);
        int from = client.cycle;
        await("ticks with no scene drawn", () -> client.cycle > from + 100, 10000);
        // from tile 12,12 to 22,12 in 600 cycles: 5120 / 601 units a cycle
        new EntityMoveEffect(new RSByteBuffer(new byte[] {0, 0, 0, 12, 0, 12, 0, 22, 0, 12, 0, 0, 0, 10, 10, 0, 2, 88, 0, 0, 0}), 0, 0).play();
        Projectile projectile = ((ProjectileEvent) client.projectiles.first(0)).animation;
        console("worldmap");
        await("its first step", () -> projectile.hasAdvanced, 5000);
        assertTrue(projectile.getLocation().position.x < 12 * 512 + 256 + 30 * 5120 / 601); // a frame's ticks, not the 100 before its start
    }

    /** The screen pixel in the middle of the world map's rectangle. */
    static int mapMiddle() {
        PixelCanvas canvas = (PixelCanvas) RenderHolder.renderer;
        return canvas.screenPixels[(MapRegionRenderer.screenX + MapRegionRenderer.screenX2) / 2
                + (MapRegionRenderer.viewBottom + MapRegionRenderer.screenY) / 2 * canvas.screenWidth];
    }

    /** While a held camera key has the game connection send every tick, the ping pass still pings the lobby connection. */
    @Test
    @Order(18)
    void theLobbyConnectionIsPingedWhileTheGameConnectionSends() throws Exception {
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        java.awt.Canvas canvas = CanvasHolder.canvas;
        long keyReported = ClientState3.lastSent;
        for (KeyListener listener : canvas.getKeyListeners())
            listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
        try {
            int[] last = {client.loginWriter.flushCounter * 30021937};
            await("lobby pinged", () -> last[0] > (last[0] = client.loginWriter.flushCounter * 30021937), 4000);
        } finally {
            for (KeyListener listener : canvas.getKeyListeners())
                listener.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
            Thread.sleep(100);
            ClientState3.lastSent = keyReported; // the logout job waits for its own key's report
        }
    }

    /** cs2 112 selects track 1 through the script op, once the track the cutscene test left is dropped (ColorLevelOwner.reset) and faded out. */
    @Test
    @Order(18)
    void theMusicScriptOpSelectsATrack() throws Exception {
        // the game thread changes the controller list each frame, so the reset and each look at the list run between two frames
        betweenFrames(() -> ColorLevelOwnerHolder.instance.reset(0));
        boolean[] playing = {true};
        for (long end = System.currentTimeMillis() + 5000; playing[0]; assertTrue(System.currentTimeMillis() < end, "timed out waiting for the track to fade out"))
            betweenFrames(() -> playing[0] = ColorLevelOwnerHolder.instance.activeControllers.stream().anyMatch(c -> ((ActionController) c).getExtra(0) == EffectLayer.LAYER_PRIMARY));
        console("cs2 112");
        await("track 1 selected", () -> ColorLevelOwnerHolder.instance.getSelectedId(0) == 1, 5000);
    }

    /** breakcon drops the update link too (opened here as debug action 19 opens it: idle, it closes itself after 30 s); the world is reconnected. */
    @Test
    @Order(18)
    void breakconDropsTheUpdateLinkToo() throws Exception {
        betweenFrames(() -> CacheOpener.opener.open(0));
        await("update link open", () -> CacheOpener.updateConnection.connection != null, 5000);
        int failures = CacheOpener.updateConnection.getFailureCount(), from = log.length();
        console("breakcon");
        await("update link dropped, world back", () -> CacheOpener.updateConnection.getFailureCount() > failures && log.indexOf("reconnect login 'tester' build 838: code 2", from) >= 0
                && LoginHandler.step == LoginHandler.STEP_IDLE && state() == 3 && client.playerList[2] != null, 10000);
    }

    @Test
    @Order(19)
    void logoutReturnsToLoginState() throws Exception {
        // a key pressed in the world with the console shut goes out in the key events report
        if (ChatInput.chatOpen)
            key(KeyEvent.VK_BACK_QUOTE, '`');
        key(KeyEvent.VK_A, 'a');
        await("key report sent", () -> ClientState3.lastSent != 0L, 5000);
        MenuLabels.walkLabel = "Walk there"; // as the server's walk text packet sets it
        console("cutscene 1");
        await("cutscene running", () -> client.loadingState * -491296363 == 3, 10000);
        // a loc change on the scene's edge tile waits there, as one sent with the logout reply would
        ObjectKind.objectSend(0, 0, 50, 2, 2, 10, 0, 0);
        console("clan");
        await("friends chat joined", () -> client.pendingString != null, 5000);
        console("logout");
        await("login state 16", () -> state() == 16, 10000);
        // the world reset gives the walk entry back its default text
        assertEquals("Walk here", MenuLabels.walkLabel);
        // and ends the running cutscene, which would otherwise end in the next session and break its region load
        assertEquals(1, client.loadingState * -491296363);
        // and drops the session's loc changes, which the next session's map would otherwise take
        assertNull(PendingObject.pendingList.first(0));
        // and the time of the last mouse report (the earlier jobs' clicks), so the next session's first report gives no gap
        assertEquals(0L, IntParser.reportedTime);
        // and the time of the last key report, so the next session's first one gives the no-earlier-key gap, not the time since that key
        assertEquals(0L, ClientState3.lastSent);
        // and the focus the server was told of, so the next session's server is told the window's focus again
        assertFalse(ClientState3.lastFlag);
        // and leaves the friends chat, whose name and owner the next session's scripts would otherwise show
        assertNull(client.pendingString);
        assertNull(client.friendsChatOwner);
        await("connection closed", () -> log.indexOf("game connection of 'tester' closed by the client") >= 0, 5000);
    }

    /** A reconnect drops the lost session's players (the first commit's SceneEntry.resetConnectionState): one the new session does not send again would stay in view and put its next update out of step. */
    @Test
    @Order(20)
    void aReconnectDropsThePlayersOfTheLostSession() throws Exception {
        enterGame();
        client.playerList[5] = new Player(client.region.getEntityContext((byte) 0)); // a player the lost session had in view
        console("clientdrop");
        // the second player sent again by the new session, once its region is loaded (the console's logout is not sent while it loads, state 5)
        await("reconnected", () -> LoginHandler.reconnecting && LoginHandler.step == LoginHandler.STEP_IDLE && state() == 3 && client.playerList[2] != null, 10000);
        assertNull(client.playerList[5]);
        console("logout");
        await("login state 16", () -> state() == 16, 10000);
    }

    @Test
    @Order(21)
    void restartPacketRunsTheLoadingStagesAgainToTheLoginState() throws Exception {
        // the server's restart packet (RESET_SOMETHING) runs this reset: stage list dropped, state 2
        ObjectKind.preferences.applyPart(ObjectKind.preferences.safeModeFlag, 0, 0); // as a new start has it (it is not saved)
        ScriptOpcodes.resetClientState(0);
        await("stages built again", () -> StartupLoader.stages != null, 10000);
        key(KeyEvent.VK_S, 's'); // s during loading takes safe mode
        await("login state 16", () -> state() == 16, 30000);
        assertTrue(client.safeMode);
        assertNull(ColorTable.backBuffer); // the bar's buffer goes with the stages, so a later load makes one of the canvas's size then
    }

    @Test
    @Order(22)
    void restartInTheWorldDropsTheWorldsPaneAndPlayer() throws Exception {
        enterGame();
        await("window pane", () -> client.windowPaneId * 1163530439 == 1, 10000);
        console("restart"); // the stand-in sends the restart packet, whose handler runs the reset on the game thread
        await("login state 16", () -> state() == 16, 30000);
        // else the next world keeps the old pane's id and its layout, and draws no pane
        assertEquals(-1, client.windowPaneId * 1163530439);
        assertNull(ScriptTable.localPlayer);
    }

    /** Camera mode 5 as the focus op (CameraMode2.setSceneFocusTile) sets it, on a tile ten tiles west of the player, once the focus is there; returns the player's x. */
    static int focusOnATileTenTilesWest() throws InterruptedException {
        Vector3 at = ScriptTable.localPlayer.getTransform().position;
        int x = (int) at.x;
        betweenFrames(() -> { // as the op sets them, on the game thread: a frame between the writes, still in mode 3, puts the player's x back in targetX (client.updateCamera)
            client.targetX = (x - 5120) * 2028277237;
            client.targetY = (int) at.z * -377088843;
            ErrorReport.mode = -699194325;
        });
        await("focus on the tile", () -> ConfigTable.loadedCount * -1611418265 == x - 5120, 5000);
        return x;
    }

    /** Camera mode 5 as the focus op (CameraMode2.setSceneFocusTile) sets it, on the player's tile, with the camera's focus there: a camera swept off the map let a one-processor client's next world login rebuild the shown scene from there (ArrayIndexOutOfBoundsException in TileRenderer.getActiveTile). */
    static void focusOnThePlayer() {
        Vector3 at = ScriptTable.localPlayer.getTransform().position;
        client.targetX = (int) at.x * 2028277237;
        client.targetY = (int) at.z * -377088843;
        ConfigTable.loadedCount = (int) at.x * 1613076055;
        CameraFocusTracker.focusY = (int) at.z * -258925157;
        ErrorReport.mode = -699194325;
    }

    /** A restart drops the session's camera mode and a component's target mode too, as a logout does (TimeSource.resetClientState, CharFilter.reset): a script's focus on a tile would otherwise hold the next session's camera there. */
    @Test
    @Order(22)
    void aRestartDropsTheCameraModeAndTargetModeOfTheSession() throws Exception {
        enterGame();
        focusOnThePlayer();
        client.targetMode = true; // as the component target op (WidgetSequenceStep.openInterface) sets it
        console("restart");
        await("login state 16", () -> state() == 16, 30000);
        assertEquals(VarpBitAccessor.getDisplayMode(0), ErrorReport.mode * -1958058865);
        assertFalse(client.targetMode);
    }

    /** A logout drops the session's camera mode (the first commit's TimeSource.resetClientState): a script's focus on a tile would otherwise hold the next session's camera there. */
    @Test
    @Order(23)
    void aLogoutDropsTheCameraModeOfTheSession() throws Exception {
        enterGame();
        focusOnThePlayer();
        console("lobby");
        await("lobby state 14", () -> state() == 14, 10000);
        assertEquals(VarpBitAccessor.getDisplayMode(0), ErrorReport.mode * -1958058865);
        console("breakcon");
        await("login state 16", () -> state() == 16, 10000);
    }

    /** A logout ends a component's target mode (CharFilter.reset), which would otherwise leave the next session's menus without Walk here. */
    @Test
    @Order(24)
    void aLogoutEndsTheTargetModeOfTheSession() throws Exception {
        enterGame();
        client.targetMode = true; // as the component target op (WidgetSequenceStep.openInterface) sets it
        console("lobby");
        await("lobby state 14", () -> state() == 14, 10000);
        assertFalse(client.targetMode);
        console("breakcon");
        await("login state 16", () -> state() == 16, 10000);
    }

    @Test
    @Order(25)
    void scriptErrorsGiveErrorPacketThenCrashReportAndErrorPage() throws Exception {
        enterGame();
        console("cs2 5");
        String report = logLine("'tester' error report: ");
        assertTrue(report.contains("op 594") && report.endsWith("/ by zero"), report);
        assertEquals(3, state());
        // the launcher exits the JVM when its window closes, as the crash does; this JVM must stay
        for (java.awt.event.WindowListener listener : AppletFrame.frame.getWindowListeners())
            if (listener.getClass().getName().startsWith("RS3Applet"))
                AppletFrame.frame.removeWindowListener(listener);
        console("cs2 2");
        await("error page", () -> log.indexOf("error_game_crash") >= 0, 10000);
        assertTrue(log.indexOf("Error (state=3 toolkit=0") >= 0);
        logLine("'tester' error report: category 0, 'state=3 toolkit=0"); // the crash's report reaches the server before the close
        await("window closed", () -> AppletFrame.frame == null, 5000);
    }
}
