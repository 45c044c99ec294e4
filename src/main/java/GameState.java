/*
 * Base for an applet-hosted game client that sets up the runtime, an on-disk cache and an AWT
 * canvas, then drives a paced loop on its own thread. startWithConfig or startWithParams records
 * settings, reads system properties, picks a writable cache directory, opens the cache files and
 * starts a daemon thread. That thread's run method checks the Java version, builds the canvas,
 * calls initGame, and then runs logic cycles and draws frames until a stop deadline passes.
 * Browser and window callbacks reach that thread only through shared static flags, some of them
 * volatile, and the stopTime deadline. shutdown runs once: it closes and flushes the caches,
 * releases the native timer library and removes the canvas and frame, while subclasses supply the
 * abstract hooks such as initGame, processFrame, drawFrame and closeCaches.
 */
import jaclib.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

public abstract class GameState implements AppletLifecycle, Runnable, FocusListener, WindowListener {
	/**
	 * Ring position in frameTimes; updateFrameTiming wraps it to 0..31 with a 0x1f mask.
	 */
	static int sampleIndex;
	/**
	 * Used in the form that runGameLoop passes to waitAndRead as the cycle interval, and that
	 * getFrameRate divides into one second.
	 */
	static long cycleNanos;
	public static int averageFrameRate;
	public static int frameLagTime;
	public static TimeSource timeSource;
	/**
	 * Matches the 32 slots of frameTimes and cycleTimes; the 0x1f masks only wrap correctly
	 * because this is a power of two.
	 */
	static final int SAMPLE_COUNT = 32;

	static final String RANDOM_DAT_NAME = "random.dat";
	/**
	 * Equals 3 × 1024³ bytes (3 GiB), the size cap passed when opening the main data cache
	 * channel.
	 */
	static final long FILE_CACHE_MAX_SIZE = 3221225472L;
	static final String MAIN_CACHE_IDX_NAME = "main_file_cache.idx";
	public static int canvasHeight;
	/**
	 * 1024 × 1024; used as a divisor when converting maxMemory to megabytes and as the size cap
	 * for the index cache channels.
	 */
	static final int ONE_MB = 1048576;
	public static int canvasY;
	static Font font;
	protected static String statusText;
	/**
	 * Set by paint, focusGained, attachCanvas and updateFrameTiming so the game thread redraws;
	 * volatile because AWT threads write it.
	 */
	protected static volatile boolean needsRedraw;
	static long[] cycleTimes;
	static long[] frameTimes;
	/**
	 * Set only when paint sees a full-canvas clip more than 1000 clock units after the last paint;
	 * attachCanvas clears it.
	 */
	protected static volatile boolean needsRepaint;
	static volatile long lastPaintTime;
	protected static boolean closeRequested;
	/**
	 * Written by focus callbacks on the AWT thread; runCycle copies it into
	 * ComponentDefinition.hasFocus under this object's lock.
	 */
	static volatile boolean focused;
	/**
	 * Once true, showErrorPage and reportError do nothing, so only the first error opens an error
	 * page.
	 */
	boolean errorReported;
	/**
	 * Set inside a synchronized block in shutdown so that cleanup runs at most once; every stop,
	 * start and destroy handler checks it first.
	 */
	static boolean shutdownStarted;
	static final String MODE_READ_WRITE = "rw";
	static final String MAIN_CACHE_DAT_NAME = "main_file_cache.dat2";
	protected static BufferedCacheFile mainDataCache;
	static final String MAIN_CACHE_IDX255_NAME = "main_file_cache.idx255";
	static int idleCounter;
	static BufferedCacheFile randomCache;
	static Object session;
	public static int canvasX;
	protected static BufferedCacheFile idx255Cache;
	protected static BufferedCacheFile[] indexCaches;
	public static int memoryMb;
	static final int DEFAULT_FLAG = 1;
	static EventQueueUtil queueState;
	/**
	 * Zero keeps the game loop running; a nonzero value is compared with the clock on each pass,
	 * and the loop ends once the clock reaches it.
	 */
	static long stopTime;
	static final int NO_FLAG = 0;
	static int cycleCount;
	public static int cpuCount;
	/**
	 * Tells shutdown whether QueryPerformanceCounter.quit must be called.
	 */
	boolean jaclibLoaded;
	static String osName;

	static {
		cycleNanos = -5358587132194472704L;
		averageFrameRate = 0;
		frameLagTime = 0;
		// Both rings start zeroed; updateFrameTiming treats a zero slot as "not yet sampled" and
		// skips the rate calculation.
		frameTimes = new long[32];
		cycleTimes = new long[32];
		canvasX = 0;
		canvasY = 0;
		statusText = null;
		needsRedraw = true;
		idleCounter = -1481016468;
		needsRepaint = false;
		lastPaintTime = 0L;
		closeRequested = false;
		focused = true;
		randomCache = null;
		mainDataCache = null;
		idx255Cache = null;
		queueState = null;
		stopTime = 0L;
		shutdownStarted = false;
		memoryMb = 414235703;
		cpuCount = 316760905;
	}

	GameState() {
		errorReported = false;
		jaclibLoaded = false;
	}

	/**
	 * Synchronized so that a canvas swap cannot interleave with paint or another swap; the old
	 * canvas is detached first so the container never holds two canvases.
	 */
	synchronized void recreateCanvas() {
		detachCanvas(-1386155607);
		Container container = ProgressIndicator.getGameContainer(-1996405385);
		GameCanvas canvas = new GameCanvas(container);
		CanvasHolder.canvas = canvas;
		attachCanvas(container, (byte) 1);
	}

	synchronized void recreateCanvasIndexed(int key) {
		detachCanvas(-2112672715);
		Container container = ProgressIndicator.getGameContainer(-2136010779);
		GameCanvas canvas = new GameCanvas(container);
		CanvasHolder.canvas = canvas;
		attachCanvas(container, (byte) 1);
	}

	/**
	 * On failure, loadLibrary's exception propagates before jaclibLoaded is set, so a later call
	 * tries again.
	 */
	public void loadNativeLibrary() throws NativeLibraryException {
		if (!jaclibLoaded) {
			ItemDefinitionCopy.getLibraryLoader((byte) 15).loadLibrary("jaclib", (short) 255);

			try {
				// A failing timer init is tolerated everywhere except Windows, where it becomes a
				// NativeLibraryException with code 128.
				QueryPerformanceCounter.init();
			} catch (Throwable throwable) {
				if (ScriptUtils.osNameLower.startsWith("win")) {
					throw new NativeLibraryException(128, "jaclib");
				}
			}

			jaclibLoaded = true;
		}
	}

	@Override
	public final void update(Graphics graphics) {
		// Forwarding to paint skips the default AWT clear-then-paint step, so the canvas area is
		// not blanked before painting.
		paint(graphics);
	}

	/**
	 * Same steps as runGameLoop; the version check that opens it blocks old runtimes before any
	 * canvas or game state exists.
	 */
	void checkJavaVersion() {
		if (LinkedList2.javaVendor != null) {
			String vendor = LinkedList2.javaVendor.toLowerCase();
			// Only these two vendors' runtimes are checked; any other vendor string skips the
			// version test.
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = QueueEntry.javaVersion;
				// Rejects 1.1 through 1.5 in any form, and a bare "1.6.0" with no update suffix.
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2")
						|| version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5")
						|| version.startsWith("1.5.") || version.equals("1.6.0")) {
					showErrorPage("wrongjava", (byte) -111);
					return;
				}

				// For "1.6.0_NN" the digits after index 6 give the update number; for example
				// "1.6.0_07" gives "07", which parses to 7 and is rejected, while "1.6.0_10"
				// passes.
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length() && PanelHost.isDigit(version.charAt(i), (byte) 2); ++i) {
						;
					}

					String digits = version.substring(6, i);
					if (EnumMode.isDigits(digits, 679418333) && IntParser.parseInt(digits, 1126423866) < 10) {
						showErrorPage("wrongjava", (byte) -59);
						return;
					}
				}
			}
		}

		ProgressIndicator.getGameContainer(-1884403112).setFocusCycleRoot(true);
		// Maximum heap in whole megabytes plus one; for example a 256 MiB limit gives 257 before
		// it is stored.
		memoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -414235703;
		cpuCount = Runtime.getRuntime().availableProcessors() * 316760905;
		recreateCanvasIndexed(-1251457004);
		initGame(1542421643);
		timeSource = RenderState.createTimeSource((byte) 8);

		// A zero stopTime means no stop has been requested; otherwise the loop keeps running until
		// the clock reaches the deadline stored by the stop or destroy handlers.
		while (stopTime * 7160113243202330227L == 0L
				|| Clock.currentTime(1917086414) < 7160113243202330227L * stopTime) {
			// waitAndRead blocks for the cycle interval and reports how many logic cycles are due,
			// so logic can catch up while only one frame is drawn per pass.
			cycleCount = timeSource.waitAndRead(cycleNanos * 1838362549927951409L) * -1524168169;

			for (int i = 0; i < 799853991 * cycleCount; ++i) {
				runCycle(711817413);
			}

			updateFrameTiming(-2103183952);
			// Wakes the AWT event queue for the canvas after each drawn frame.
			EventQueueUtil.wakeEventQueue(CanvasHolder.canvas, -831268958);
		}

	}

	/**
	 * Opens the file read-write and writes its first byte back in place, which proves write access
	 * without changing a non-empty file. For an empty or new file, read returns -1 and write
	 * stores its low eight bits, leaving a one-byte file. Returns false on any exception, closing
	 * the file if it was opened.
	 */
	boolean testFileWritable(File file, boolean deleteAfter, int key) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "rw");
			int firstByte = raf.read();
			raf.seek(0L);
			raf.write(firstByte);
			raf.seek(0L);
			raf.close();
			if (deleteAfter) {
				// Used with true for throwaway "test.dat" probes and with false when checking
				// existing cache files.
				file.delete();
			}

			return true;
		} catch (Exception exception) {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception closeException) {
				}
			}
			return false;
		}
	}

	/**
	 * Registers this object as window listener so closing the window reaches windowClosing and
	 * then destroy.
	 */
	synchronized void createFrame(String title, byte key) {
		AppletFrame.frame = new Frame();
		AppletFrame.frame.setTitle(title);
		AppletFrame.frame.setResizable(true);
		AppletFrame.frame.addWindowListener(this);
		AppletFrame.frame.setBackground(Color.black);
		AppletFrame.frame.setVisible(true);
		AppletFrame.frame.toFront();
		Insets insets = AppletFrame.frame.getInsets();
		// The frame is made visible before sizing because insets are only known once the native
		// window exists; the outer size is the content size plus the left, right, top and bottom
		// borders.
		AppletFrame.frame.setSize(insets.left + -1855965769 * FrameBounds.counter + insets.right,
				insets.top + TaskSet.defaultLevel * 1288528401 + insets.bottom);
	}

	@Override
	public void onResume() {
		if (!shutdownStarted) {
			// Clears any pending stop deadline, so a restart before the deadline passes keeps the
			// loop alive.
			stopTime = 0L;
		}

	}

	void attachCanvas(Container container, byte key) {
		container.setBackground(Color.black);
		// A null layout lets the canvas keep the absolute size and location set below.
		container.setLayout(null);
		container.add(CanvasHolder.canvas);
		CanvasHolder.canvas.setSize(893721729 * Layout.canvasWidth, 599347441 * canvasHeight);
		CanvasHolder.canvas.setVisible(true);
		// Inside its own frame the canvas is offset by the frame insets so it is not hidden under
		// the title bar or borders; in any other container it sits at the plain canvas offset.
		if (AppletFrame.frame == container) {
			Insets insets = AppletFrame.frame.getInsets();
			CanvasHolder.canvas.setLocation(insets.left + -1722937665 * canvasX,
					canvasY * -1326030265 + insets.top);
		} else {
			CanvasHolder.canvas.setLocation(-1722937665 * canvasX, canvasY * -1326030265);
		}

		CanvasHolder.canvas.addFocusListener(this);
		CanvasHolder.canvas.requestFocus();
		ComponentDefinition.hasFocus = true;
		focused = true;
		// With focus traversal keys disabled, Tab and Shift-Tab reach the canvas as key events
		// instead of moving focus.
		CanvasHolder.canvas.setFocusTraversalKeysEnabled(false);
		needsRedraw = true;
		needsRepaint = false;
		// Starts the paint throttle, so paint cannot request a full repaint within 1000 clock
		// units of attaching.
		lastPaintTime = Clock.currentTime(1225374598) * 6039519297120211583L;
	}

	/**
	 * Does nothing when no canvas exists yet, which makes the first recreateCanvas call safe.
	 */
	void detachCanvas(int key) {
		if (CanvasHolder.canvas != null) {
			CanvasHolder.canvas.removeFocusListener(this);
			CanvasHolder.canvas.getParent().setBackground(Color.black);
			CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
		}

	}

	/**
	 * Any failure here is reported and turned into the crash page instead of propagating to the
	 * browser.
	 */
	final void startWithConfig(LabeledDimensions dimensions, String appName, String appKey, int buildLevel,
			int sharedRevision, int hintLevel, int holderLevel, boolean fullscreen, int key) {
		try {
			setAppletState(EventQueueUtil.APPLET, fullscreen, (short) 29316);
			// Canvas width and height come from the given dimensions; FrameBounds.counter and
			// TaskSet.defaultLevel start equal to them and only grow for a framed window.
			FrameBounds.counter = (Layout.canvasWidth = dimensions.getWidth(-640523170) * 231154561) * -566919289;
			TaskSet.defaultLevel = (canvasHeight = dimensions.getHeight(1242571516) * -1882480623) * -743169823;
			canvasX = 0;
			canvasY = 0;
			// In framed mode the window size gets the extra depth and weight from the dimensions
			// before the frame is created.
			if (AnimStarter.getDisplayMode(2115224717) == EventQueueUtil.FRAMED) {
				FrameBounds.counter += -1934921714 * dimensions.getDepth((byte) 37);
				TaskSet.defaultLevel += -908354078 * dimensions.getWeight(1814703492);
				createFrame(dimensions.getLabel((byte) 0), (byte) 98);
			}

			ClientException.applet = AppletHolder.applet;
			startWithParams(appName, appKey, buildLevel, sharedRevision, hintLevel, holderLevel, (byte) 19);
		} catch (Throwable throwable) {
			ErrorLogger.report(null, throwable, 865897593);
			showErrorPage("crash", (byte) -23);
		}

	}

	@Override
	public void run() {
		try {
			try {
				runGameLoop((byte) -37);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				ErrorLogger.report(getCrashContext((byte) 0), throwable, 538074902);
				showErrorPage("crash", (byte) -53);
				shutdown(true, 1542421643);
				return;
			}

			shutdown(true, 1542421643);
		} catch (Exception object) {
			shutdown(true, 1542421643);
			throw object;
		}

	}

	/**
	 * Runs on the game thread. If the runtime is rejected it returns at once, and run then calls
	 * shutdown. Otherwise it builds the canvas, calls initGame and starts pacing before looping.
	 */
	void runGameLoop(byte key) {
		if (LinkedList2.javaVendor != null) {
			String vendor = LinkedList2.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = QueueEntry.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2")
						|| version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5")
						|| version.startsWith("1.5.") || version.equals("1.6.0")) {
					showErrorPage("wrongjava", (byte) -85);
					return;
				}

				if (version.startsWith("1.6.0_")) {
					int end;
					for (end = 6; end < version.length()
							&& PanelHost.isDigit(version.charAt(end), (byte) 2); ++end) {
						;
					}

					String digits = version.substring(6, end);
					if (EnumMode.isDigits(digits, 679418333) && IntParser.parseInt(digits, -1930434435) < 10) {
						showErrorPage("wrongjava", (byte) -13);
						return;
					}
				}
			}
		}

		// Makes the game container a focus cycle root, so focus traversal stays among its
		// components.
		ProgressIndicator.getGameContainer(-1491807075).setFocusCycleRoot(true);
		memoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -414235703;
		cpuCount = Runtime.getRuntime().availableProcessors() * 316760905;
		recreateCanvasIndexed(-1770482521);
		initGame(1542421643);
		timeSource = RenderState.createTimeSource((byte) 10);

		while (stopTime * 7160113243202330227L == 0L
				|| Clock.currentTime(-1602572313) < 7160113243202330227L * stopTime) {
			cycleCount = timeSource.waitAndRead(cycleNanos * 1838362549927951409L) * -1524168169;

			for (int i = 0; i < 799853991 * cycleCount; ++i) {
				runCycle(2017839502);
			}

			updateFrameTiming(-2103183952);
			EventQueueUtil.wakeEventQueue(CanvasHolder.canvas, -1141466814);
		}

	}

	/**
	 * Records the time in the 32-slot cycleTimes ring, advancing cycleIndex modulo 32 so that
	 * after 32 cycles the oldest entry is overwritten. It then snapshots the focus flag under the
	 * lock and runs one logic step through processFrame.
	 */
	void runCycle(int key) {
		long now = Clock.currentTime(723214330);
		long oldest = cycleTimes[-948816745 * ClientFiles.cycleIndex];
		cycleTimes[ClientFiles.cycleIndex * -948816745] = now;
		ClientFiles.cycleIndex = 584354599 * (1 + ClientFiles.cycleIndex * -948816745 & 0x1f);
		// focused is written by AWT focus callbacks; the lock gives processFrame one consistent
		// value for the whole cycle.
		synchronized (this) {
			ComponentDefinition.hasFocus = focused;
		}

		processFrame(-524809437);
	}

	@Override
	public void onStop() {
		if (!shutdownStarted) {
			// Rather than stopping at once, the loop is given a deadline 4000 clock units ahead; a
			// start or onResume before then clears it.
			stopTime = (Clock.currentTime(1743291106) + 4000L) * 4536388529987499707L;
		}

	}

	/**
	 * Default crash context for error reports; subclasses may override it to add detail.
	 */
	String getCrashContext(byte key) {
		return null;
	}

	/**
	 * The synchronized check-and-set lets only the first caller continue; later calls from the
	 * game thread or browser callbacks return immediately.
	 */
	final void shutdown(boolean force, int key) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			// Subclass cache cleanup comes first; its failure is ignored so the flushes below
			// still run.
			closeCaches(408323242);
		} catch (Exception exception) {
		}

		try {
			// All flushes share one catch, so an exception from one, such as a cache that was
			// never opened, skips the ones after it.
			mainDataCache.flush(-1628628985);

			// One index cache per sharedRevision count, the same count startWithParams used to
			// create them.
			for (int i = 0; i < 883410375 * AbstractDataStore.sharedRevision; ++i) {
				indexCaches[i].flush(-2028770870);
			}

			idx255Cache.flush(-1031348263);
			randomCache.flush(-1977700079);
		} catch (Exception exception) {
		}

		if (jaclibLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable throwable) {
			}
		}

		// Native libraries are unloaded only while the loader reports itself active.
		if (ObjectEntry.isLoaderActive(1768891874)) {
			ItemDefinitionCopy.getLibraryLoader((byte) 105).unloadLibraries((byte) 0);
		}

		if (CanvasHolder.canvas != null) {
			try {
				CanvasHolder.canvas.removeFocusListener(this);
				CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
			} catch (Exception exception) {
			}
		}

		// The frame is disposed and the reference cleared, so a later createFrame starts from a
		// fresh window.
		if (AppletFrame.frame != null) {
			AppletFrame.frame.setVisible(false);
			AppletFrame.frame.dispose();
			AppletFrame.frame = null;
		}

	}

	/**
	 * Clears both 32-slot rings so stale times from before a pause cannot feed the rate
	 * calculation, and resets the pending cycle count.
	 */
	public static final void resetSampling() {
		timeSource.setLimit(-524809437);

		for (int i = 0; i < 32; ++i) {
			frameTimes[i] = 0L;
		}

		for (int i = 0; i < 32; ++i) {
			cycleTimes[i] = 0L;
		}

		cycleCount = 0;
	}

	@Override
	public void stop() {
		if (!shutdownStarted) {
			stopTime = (Clock.currentTime(-431531516) + 4000L) * 4536388529987499707L;
		}

	}

	/**
	 * Like showErrorPage but appends details as the page's query string; for example error "crash"
	 * with details "a=1" opens "error_game_crash.ws?a=1" relative to the code base.
	 */
	void reportError(String error, String details, int key) {
		if (!errorReported) {
			errorReported = true;
			System.out.println("error_game_" + error);

			try {
				// Notifies the page script before navigating; failures are ignored because the
				// navigation below does not depend on it.
				BrowserBridge.call(AppletHolder.applet, "loggedout", (byte) -25);
			} catch (Throwable throwable) {
			}

			try {
				AppletHolder.applet.getAppletContext()
						.showDocument(new URL(AppletHolder.applet.getCodeBase(),
								"error_game_" + error + ".ws?" + details), "_top");
			} catch (Exception exception) {
			}

		}
	}

	@Override
	public final synchronized void paint(Graphics graphics) {
		if (!shutdownStarted) {
			needsRedraw = true;
			if (Clock.currentTime(1218958717) - lastPaintTime * -8275978494566847105L > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (rectangle == null || rectangle.width >= -1855965769 * FrameBounds.counter
						&& rectangle.height >= 1288528401 * TaskSet.defaultLevel) {
					needsRepaint = true;
				}

			}
		}
	}

	@Override
	public final void focusLost(FocusEvent focusevent) {
		focused = false;
	}

	@Override
	public final void windowActivated(WindowEvent windowevent) {
	}

	@Override
	public final void windowClosed(WindowEvent windowevent) {
	}

	@Override
	public final void windowClosing(WindowEvent windowevent) {
		// Records that the user closed the window before running the destroy path, which stops the
		// loop and shuts down.
		closeRequested = true;
		destroy();
	}

	@Override
	public final void windowDeactivated(WindowEvent windowevent) {
	}

	@Override
	public final void windowDeiconified(WindowEvent windowevent) {
	}

	@Override
	public final void windowIconified(WindowEvent windowevent) {
	}

	abstract void initGame(int key);

	/**
	 * Sets the stop deadline to now, so the loop exits on its next check, then waits 5000 ms so
	 * the game thread can finish before shutdown runs here.
	 */
	@Override
	public void onDestroy() {
		if (!shutdownStarted) {
			stopTime = Clock.currentTime(-1200048921) * 4536388529987499707L;
			ObjectFactory.sleep(5000L);
			shutdown(false, 1542421643);
		}

	}

	abstract void drawFrame(byte key);

	@Override
	public void supplyApplet(Applet applet) {
		AppletHolder.applet = applet;
	}

	/**
	 * Opens at most one error page per instance. The name becomes "error_game_<error>.ws",
	 * resolved against the applet code base and shown in the top browser window; for example
	 * "wrongjava" gives "error_game_wrongjava.ws".
	 */
	void showErrorPage(String error, byte key) {
		if (!errorReported) {
			errorReported = true;
			System.out.println("error_game_" + error);

			try {
				BrowserBridge.call(AppletHolder.applet, "loggedout", (byte) -111);
			} catch (Throwable throwable) {
			}

			try {
				AppletHolder.applet.getAppletContext()
						.showDocument(new URL(AppletHolder.applet.getCodeBase(),
								"error_game_" + error + ".ws"), "_top");
			} catch (Exception exception) {
			}

		}
	}

	/**
	 * Same steps as detachCanvas: drops the focus listener and removes the canvas from its parent.
	 */
	void removeCanvasListeners() {
		if (CanvasHolder.canvas != null) {
			CanvasHolder.canvas.removeFocusListener(this);
			CanvasHolder.canvas.getParent().setBackground(Color.black);
			CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
		}

	}

	/**
	 * Same steps as loadNativeLibrary, including its Windows-only failure rule.
	 */
	public void loadNativeLibraryFallback(int key) throws NativeLibraryException {
		if (!jaclibLoaded) {
			ItemDefinitionCopy.getLibraryLoader((byte) 33).loadLibrary("jaclib", (short) 255);

			try {
				QueryPerformanceCounter.init();
			} catch (Throwable throwable) {
				if (ScriptUtils.osNameLower.startsWith("win")) {
					throw new NativeLibraryException(128, "jaclib");
				}
			}

			jaclibLoaded = true;
		}
	}

	/**
	 * Accepts only APPLET or EMBEDDED, throwing for null or any other mode; APPLET with flag set
	 * is promoted to FRAMED, while EMBEDDED ignores flag.
	 */
	void setAppletState(EventQueueUtil mode, boolean flag, short key) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != EventQueueUtil.APPLET && EventQueueUtil.EMBEDDED != mode) {
			throw new IllegalStateException();
		} else {
			queueState = mode;
			if (queueState != EventQueueUtil.EMBEDDED && flag) {
				queueState = EventQueueUtil.FRAMED;
			}

		}
	}

	@Override
	public abstract void initialize();

	abstract void closeCaches(int key);

	/**
	 * Same error handling as run: ThreadDeath passes through, other throwables are reported and
	 * shown as a crash, and shutdown always follows.
	 */
	public void runSafely() {
		try {
			try {
				runGameLoop((byte) -113);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				ErrorLogger.report(getCrashContext((byte) 0), throwable, 1705355984);
				showErrorPage("crash", (byte) -29);
				shutdown(true, 1542421643);
				return;
			}

			shutdown(true, 1542421643);
		} catch (Exception object) {
			shutdown(true, 1542421643);
			throw object;
		}

	}

	@Override
	public final void focusGained(FocusEvent focusevent) {
		focused = true;
		needsRedraw = true;
	}

	abstract void loadConfig();

	abstract void loadAssets();

	/**
	 * Writes the locator file as version byte 3, a flag byte of 1 when a legacy directory follows
	 * or 0 otherwise, and then the directory path or paths as versioned strings. This is the
	 * version 3 layout that resolveCacheDirectory reads. On IOException the channel is closed and
	 * the trace printed, and nothing is rethrown.
	 */
	void writeCacheConfig(File dir, File legacyDir, short key) {
		ByteChannel channel = null;
		try {
			channel = new ByteChannel(ClientFiles.locatorFile, "rw", 10000L);
			RSByteBuffer buffer = new RSByteBuffer(500);
			buffer.writeByte(3, -1948327590);
			buffer.writeByte(legacyDir != null ? 1 : 0, -1040341231);
			buffer.writeVersionedString(dir.getPath(), (byte) -120);
			if (legacyDir != null) {
				buffer.writeVersionedString(legacyDir.getPath(), (byte) -90);
			}

			channel.write(buffer.buffer, 0, buffer.index * 1035703165, 132433029);
			channel.close(-1181683151);
		} catch (IOException ioexception) {
			if (channel != null) {
				try {
					channel.close(-1181683151);
				} catch (Exception closeException) {
				}
			}
			ioexception.printStackTrace();
		}

	}

	abstract void updateLogic();

	abstract void cleanupResources();

	abstract void onTick();

	/**
	 * Default status text; returns null unless a subclass overrides it.
	 */
	String getStatusText() {
		return null;
	}

	@Override
	public void setApplet(Applet applet) {
		AppletHolder.applet = applet;
	}

	@Override
	public void attachApplet(Applet applet) {
		AppletHolder.applet = applet;
	}

	@Override
	public void bindApplet(Applet applet) {
		AppletHolder.applet = applet;
	}

	@Override
	public abstract void init();

	/**
	 * Same as onDestroy: immediate deadline, a 5000 ms wait, then shutdown.
	 */
	@Override
	public void destroy() {
		if (!shutdownStarted) {
			stopTime = Clock.currentTime(1340074827) * 4536388529987499707L;
			ObjectFactory.sleep(5000L);
			shutdown(false, 1542421643);
		}

	}

	// Writes the 24 bytes of random.dat, or all -1 bytes when it cannot be read or is blank.
	public static void readRandomBytes(RSByteBuffer buffer) {
		byte[] bytes = new byte[24];

		try {
			randomCache.seekPosition(0L);
			randomCache.readFully(bytes, 704582317);

			int i;
			for (i = 0; i < 24 && bytes[i] == 0; ++i) {
				;
			}

			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			for (int i = 0; i < 24; ++i) {
				bytes[i] = -1;
			}
		}

		buffer.writeBytes(bytes, 0, 24, (byte) -28);
	}

	/**
	 * Same as readRandomBytes: 24 bytes from random.dat, or 24 bytes of -1 on failure or an
	 * all-zero file.
	 */
	public static void readRandomBytesAlt(RSByteBuffer buffer) {
		byte[] bytes = new byte[24];

		try {
			randomCache.seekPosition(0L);
			randomCache.readFully(bytes, 1949940710);

			int i;
			for (i = 0; i < 24 && bytes[i] == 0; ++i) {
				;
			}

			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			for (int i = 0; i < 24; ++i) {
				bytes[i] = -1;
			}
		}

		buffer.writeBytes(bytes, 0, 24, (byte) 99);
	}

	/**
	 * Drops the back buffer and font references so the next frame builds fresh graphics state.
	 */
	public static final void releaseGraphicsAlt() {
		ColorTable.backBuffer = null;
		font = null;
	}

	synchronized void recreateCanvasAlt() {
		detachCanvas(-1670037873);
		Container container = ProgressIndicator.getGameContainer(-1556787890);
		GameCanvas canvas = new GameCanvas(container);
		CanvasHolder.canvas = canvas;
		attachCanvas(container, (byte) 1);
	}

	/**
	 * Picks the cache directory for one attempt index. A nonzero index becomes a name suffix, so
	 * index 2 with names "a" and "b" uses locator "orbit_cl_a_b2.dat" and fallback
	 * "orbitcache2/a/b/" under the home directory. The order is: a directory recorded in the
	 * locator that still exists and is writable; then, for index 0 only, the first writable
	 * well-known location; then the home fallback. Whenever the choice changes or legacy files are
	 * moved, the locator is rewritten.
	 */
	File resolveCacheDirectory(String cacheName, String subName, int index, int key) {
		String suffix = index == 0 ? ""
				: "" + index;
		ClientFiles.locatorFile = new File(ObjectKind.homeDirectory,
				"orbit_cl_" + cacheName + "_" + subName + suffix + ".dat");
		String cacheDir = null;
		String legacyDir = null;
		boolean moved = false;
		if (ClientFiles.locatorFile.exists()) {
			ByteChannel channel = null;
			try {
				channel = new ByteChannel(ClientFiles.locatorFile, "rw", 10000L);
				// The buffer is sized to the whole locator file, and the loop below keeps reading
				// until it is full; reaching end of file early counts as an error.
				RSByteBuffer buffer = new RSByteBuffer((int) channel.length(-695664932));

				while (1035703165 * buffer.index < buffer.buffer.length) {
					int read = channel.read(buffer.buffer, buffer.index * 1035703165,
							buffer.buffer.length - buffer.index * 1035703165, -2004127554);
					if (-1 == read) {
						throw new IOException();
					}

					buffer.index += read * -1691894315;
				}

				buffer.index = 0;
				int version = buffer.readUnsignedByte((short) -11427);
				// Locator versions 1 to 3 are understood; anything else is an error, which leaves
				// cacheDir null so a new location is chosen.
				if (version < 1 || version > 3) {
					throw new IOException("" + version);
				}

				int flags = 0;
				// Version 1 has no flag byte, so a legacy path is never read from it.
				if (version > 1) {
					flags = buffer.readUnsignedByte((short) 7078);
				}

				// Versions 1 and 2 store the paths in the older string format; version 3 uses the
				// versioned format that writeCacheConfig writes.
				if (version <= 2) {
					cacheDir = buffer.readGJString(-340936078);
					if (1 == flags) {
						legacyDir = buffer.readGJString(-1264977884);
					}
				} else {
					cacheDir = buffer.readVersionedString((byte) 63);
					if (flags == 1) {
						legacyDir = buffer.readVersionedString((byte) 73);
					}
				}

				channel.close(1224614296);
			} catch (Exception exception) {
				if (channel != null) {
					try {
						channel.close(1224614296);
					} catch (Exception closeException) {
					}
				}
				exception.printStackTrace();
			}

			if (cacheDir != null) {
				File file = new File(cacheDir);
				if (!file.exists()) {
					cacheDir = null;
				}
			}

			// A recorded directory is kept only if a "test.dat" probe inside it can be written and
			// then deleted.
			if (cacheDir != null) {
				File file = new File(cacheDir, "test.dat");
				if (!testFileWritable(file, true, 1553964375)) {
					cacheDir = null;
				}
			}
		}

		// Only the first attempt searches the shared well-known locations; later attempts go
		// straight to their own suffixed home directory.
		if (cacheDir == null && index == 0) {
			// Folder names form the outer loop, so every location is tried with the first folder
			// name before the second name is tried; the first writable match ends both loops.
			outerLoop: for (int i = 0; i < CacheFolderNames.folderNames.length; ++i) {
				for (int j = 0; j < FriendEntry.cacheLocations.length; ++j) {
					File file = new File(FriendEntry.cacheLocations[j] + CacheFolderNames.folderNames[i]
							+ File.separatorChar + cacheName + File.separatorChar);
					if (file.exists() && testFileWritable(new File(file, "test.dat"), true, 1553964375)) {
						cacheDir = file.toString();
						moved = true;
						break outerLoop;
					}
				}
			}
		}

		if (cacheDir == null) {
			cacheDir = ObjectKind.homeDirectory + File.separatorChar + "orbitcache" + suffix + File.separatorChar
					+ cacheName + File.separatorChar + subName + File.separatorChar;
			moved = true;
		}

		// Files from a legacy directory are moved into the chosen directory by rename. The first
		// failed rename aborts the rest, but the directory is still treated as moved.
		if (legacyDir != null) {
			File source = new File(legacyDir);
			File target = new File(cacheDir);

			try {
				File[] files = source.listFiles();
				File[] files_copy = files;

				for (int i = 0; i < files_copy.length; ++i) {
					File child = files_copy[i];
					File dest = new File(target, child.getName());
					boolean renamed = child.renameTo(dest);
					if (!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			moved = true;
		}

		if (moved) {
			// Rewrites the locator with no legacy path, so the move is not repeated on the next
			// start.
			writeCacheConfig(new File(cacheDir), null, (short) 256);
		}

		return new File(cacheDir);
	}

	@Override
	public void destroyNow() {
		if (!shutdownStarted) {
			stopTime = Clock.currentTime(1475735915) * 4536388529987499707L;
			ObjectFactory.sleep(5000L);
			shutdown(false, 1542421643);
		}

	}

	// Accepts the official domains, loopback and the local 192.168.1.x network.
	final boolean checkHostAllowed(int key) {
		String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (!host.equals("launcher.example") && !host.endsWith(".launcher.example")) {
					if (host.equals("127.0.0.1")) {
						return true;
					} else {
						while (host.length() > 0 && host.charAt(host.length() - 1) >= 48
								&& host.charAt(host.length() - 1) <= 57) {
							host = host.substring(0, host.length() - 1);
						}

						if (host.equals("192.168.1.")) {
							return true;
						} else {
							showErrorPage("invalidhost", (byte) -127);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	void removeCanvasListenersAlt() {
		if (CanvasHolder.canvas != null) {
			CanvasHolder.canvas.removeFocusListener(this);
			CanvasHolder.canvas.getParent().setBackground(Color.black);
			CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
		}

	}

	/**
	 * Divides one second in nanoseconds by the product that the game loop passes to waitAndRead as
	 * its interval; for example, an interval of 20,000,000 ns gives 50.
	 */
	public static final int getFrameRate() {
		return (int) (1000000000L / (1838362549927951409L * cycleNanos));
	}

	final boolean checkHostAllowedAlt() {
		String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (!host.equals("launcher.example") && !host.endsWith(".launcher.example")) {
					if (host.equals("127.0.0.1")) {
						return true;
					} else {
						while (host.length() > 0 && host.charAt(host.length() - 1) >= 48
								&& host.charAt(host.length() - 1) <= 57) {
							host = host.substring(0, host.length() - 1);
						}

						if (host.equals("192.168.1.")) {
							return true;
						} else {
							showErrorPage("invalidhost", (byte) -83);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same steps as runGameLoop: version check, canvas and game setup, then the paced loop.
	 */
	void runGameLoopAlt() {
		if (LinkedList2.javaVendor != null) {
			String vendor = LinkedList2.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = QueueEntry.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2")
						|| version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5")
						|| version.startsWith("1.5.") || version.equals("1.6.0")) {
					showErrorPage("wrongjava", (byte) -15);
					return;
				}

				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length() && PanelHost.isDigit(version.charAt(i), (byte) 2); ++i) {
						;
					}

					String digits = version.substring(6, i);
					if (EnumMode.isDigits(digits, 679418333) && IntParser.parseInt(digits, 87908229) < 10) {
						showErrorPage("wrongjava", (byte) -37);
						return;
					}
				}
			}
		}

		ProgressIndicator.getGameContainer(-1840040826).setFocusCycleRoot(true);
		memoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -414235703;
		cpuCount = Runtime.getRuntime().availableProcessors() * 316760905;
		recreateCanvasIndexed(-974075194);
		initGame(1542421643);
		timeSource = RenderState.createTimeSource((byte) 26);

		while (stopTime * 7160113243202330227L == 0L
				|| Clock.currentTime(772741905) < 7160113243202330227L * stopTime) {
			cycleCount = timeSource.waitAndRead(cycleNanos * 1838362549927951409L) * -1524168169;

			for (int i = 0; i < 799853991 * cycleCount; ++i) {
				runCycle(-1526703818);
			}

			updateFrameTiming(-2103183952);
			EventQueueUtil.wakeEventQueue(CanvasHolder.canvas, 1017338908);
		}

	}

	@Override
	public void start() {
		if (!shutdownStarted) {
			stopTime = 0L;
		}

	}

	@Override
	public abstract void setUp();

	/**
	 * Same steps as runCycle: timestamps the cycle ring, copies focus under the lock and runs
	 * processFrame.
	 */
	void updateFrameTimingSecond() {
		long now = Clock.currentTime(-173338208);
		long oldest = cycleTimes[-948816745 * ClientFiles.cycleIndex];
		cycleTimes[ClientFiles.cycleIndex * -948816745] = now;
		ClientFiles.cycleIndex = 584354599 * (1 + ClientFiles.cycleIndex * -948816745 & 0x1f);
		synchronized (this) {
			ComponentDefinition.hasFocus = focused;
		}

		processFrame(-524809437);
	}

	/**
	 * Opens random.dat as a 24-byte cache file. The home directory copy is used if it exists;
	 * otherwise the first existing copy in the well-known locations is used; if none exists, the
	 * home copy is created by a single write. The channel is capped at 25 bytes. An IOException
	 * leaves randomCache as it was, which is null on a first call.
	 */
	static void openRandomFile() {
		try {
			File file = new File(ObjectKind.homeDirectory, "random.dat");
			if (!file.exists()) {
				outerLoop: for (int i = 0; i < CacheFolderNames.folderNames.length; ++i) {
					for (int j = 0; j < FriendEntry.cacheLocations.length; ++j) {
						File candidate = new File(
								FriendEntry.cacheLocations[j] + CacheFolderNames.folderNames[i]
										+ File.separatorChar + "random.dat");
						if (candidate.exists()) {
							randomCache = new BufferedCacheFile(new ByteChannel(candidate, "rw", 25L), 24, 0);
							break outerLoop;
						}
					}
				}
			} else {
				randomCache = new BufferedCacheFile(new ByteChannel(file, "rw", 25L), 24, 0);
			}

			if (randomCache == null) {
				// Reading and writing back the first byte creates the file when it is missing, so
				// the channel opened next has a file to use.
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				int i = raf.read();
				raf.seek(0L);
				raf.write(i);
				raf.seek(0L);
				raf.close();
				randomCache = new BufferedCacheFile(new ByteChannel(file, "rw", 25L), 24, 0);
			}
		} catch (IOException ioexception) {
		}

	}

	public static final int getFrameRateAlt() {
		return (int) (1000000000L / (1838362549927951409L * cycleNanos));
	}

	/**
	 * Same as resetSampling: both rings and the cycle count are cleared.
	 */
	public static final void resetSamplingAlt() {
		timeSource.setLimit(-524809437);

		for (int i = 0; i < 32; ++i) {
			frameTimes[i] = 0L;
		}

		for (int i = 0; i < 32; ++i) {
			cycleTimes[i] = 0L;
		}

		cycleCount = 0;
	}

	/**
	 * Same steps as runGameLoop, from the version check through the end of the game loop.
	 */
	void checkJavaVersionAlt() {
		if (LinkedList2.javaVendor != null) {
			String vendor = LinkedList2.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = QueueEntry.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2")
						|| version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5")
						|| version.startsWith("1.5.") || version.equals("1.6.0")) {
					showErrorPage("wrongjava", (byte) -89);
					return;
				}

				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length() && PanelHost.isDigit(version.charAt(i), (byte) 2); ++i) {
						;
					}

					String digits = version.substring(6, i);
					if (EnumMode.isDigits(digits, 679418333) && IntParser.parseInt(digits, -1194278669) < 10) {
						showErrorPage("wrongjava", (byte) -14);
						return;
					}
				}
			}
		}

		ProgressIndicator.getGameContainer(-1675169356).setFocusCycleRoot(true);
		memoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -414235703;
		cpuCount = Runtime.getRuntime().availableProcessors() * 316760905;
		recreateCanvasIndexed(-1482942034);
		initGame(1542421643);
		timeSource = RenderState.createTimeSource((byte) -20);

		while (stopTime * 7160113243202330227L == 0L
				|| Clock.currentTime(-2104892196) < 7160113243202330227L * stopTime) {
			cycleCount = timeSource.waitAndRead(cycleNanos * 1838362549927951409L) * -1524168169;

			for (int i = 0; i < 799853991 * cycleCount; ++i) {
				runCycle(1976490561);
			}

			updateFrameTiming(-2103183952);
			EventQueueUtil.wakeEventQueue(CanvasHolder.canvas, -106461555);
		}

	}

	void updateFrameTimingAlt() {
		long now = Clock.currentTime(1126722542);
		long oldest = cycleTimes[-948816745 * ClientFiles.cycleIndex];
		cycleTimes[ClientFiles.cycleIndex * -948816745] = now;
		ClientFiles.cycleIndex = 584354599 * (1 + ClientFiles.cycleIndex * -948816745 & 0x1f);
		synchronized (this) {
			ComponentDefinition.hasFocus = focused;
		}

		processFrame(-524809437);
	}

	@Override
	public final void windowOpened(WindowEvent windowevent) {
	}

	@Override
	public void requestStop() {
		if (!shutdownStarted) {
			// Like onStop and stop: the loop gets a deadline 4000 clock units ahead unless
			// shutdown has already begun.
			stopTime = (Clock.currentTime(1814085347) + 4000L) * 4536388529987499707L;
		}

	}

	@Override
	public void scheduleStop() {
		if (!shutdownStarted) {
			stopTime = (Clock.currentTime(2129708442) + 4000L) * 4536388529987499707L;
		}

	}

	public final void focusGainedAlt(FocusEvent focusevent) {
		focused = true;
		needsRedraw = true;
	}

	/**
	 * Same as destroy: immediate deadline, a 5000 ms wait, then shutdown.
	 */
	@Override
	public void terminate() {
		if (!shutdownStarted) {
			stopTime = Clock.currentTime(501346830) * 4536388529987499707L;
			ObjectFactory.sleep(5000L);
			shutdown(false, 1542421643);
		}

	}

	@Override
	public final void refresh(Graphics graphics) {
		paint(graphics);
	}

	abstract void onStart();

	@Override
	public final synchronized void paintFrame(Graphics graphics) {
		if (!shutdownStarted) {
			needsRedraw = true;
			if (Clock.currentTime(-231185196) - lastPaintTime * -8275978494566847105L > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (rectangle == null || rectangle.width >= -1855965769 * FrameBounds.counter
						&& rectangle.height >= 1288528401 * TaskSet.defaultLevel) {
					needsRepaint = true;
				}

			}
		}
	}

	@Override
	public final synchronized void paintCanvas(Graphics graphics) {
		if (!shutdownStarted) {
			needsRedraw = true;
			if (Clock.currentTime(-2127631894) - lastPaintTime * -8275978494566847105L > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (rectangle == null || rectangle.width >= -1855965769 * FrameBounds.counter
						&& rectangle.height >= 1288528401 * TaskSet.defaultLevel) {
					needsRepaint = true;
				}

			}
		}
	}

	public final void onFocusLost(FocusEvent focusevent) {
		focused = false;
	}

	public final void onFocusLostAlt(FocusEvent focusevent) {
		focused = false;
	}

	abstract void processFrame(int key);

	/**
	 * Runs once per loop pass after the logic cycles. frameTimes is a 32-slot ring: before
	 * overwriting, the slot just behind the index holds the previous frame time, and the current
	 * slot holds the time from 32 frames ago. The frame interval comes from the first; the average
	 * rate comes from the second, rounded to nearest as (32000 + delta/2) / delta. For example, 32
	 * frames spanning 640 units gives (32000 + 320) / 640 = 50.
	 */
	void updateFrameTiming(int key) {
		long now = Clock.currentTime(1052908870);
		long oldest = frameTimes[sampleIndex * -840322387 - 1 & 0x1f];
		long oldest2 = frameTimes[sampleIndex * -840322387];
		frameTimes[-840322387 * sampleIndex] = now;
		sampleIndex = (-840322387 * sampleIndex + 1 & 0x1f) * -655326939;
		// A zero sample means the ring has not yet filled since startup or a reset, and a
		// non-increasing clock would give a zero or negative divisor, so both cases skip the rate
		// update.
		if (0L != oldest2 && now > oldest2) {
			int delta = (int) (now - oldest2);
			frameLagTime = (int) (now - oldest) * 496143985;
			averageFrameRate = (32000 + (delta >> 1)) / delta * 1612027915;
		}

		// When the idle counter check passes, the counter is adjusted, a redraw is forced and the
		// canvas size and position are applied again, to recover from a container that moved or
		// resized it.
		if ((idleCounter -= 1222732745) * -1618910841 - 1 > 50) {
			idleCounter -= -1007095106;
			needsRedraw = true;
			CanvasHolder.canvas.setSize(Layout.canvasWidth * 893721729, 599347441 * canvasHeight);
			CanvasHolder.canvas.setVisible(true);
			// Frame insets are added only when the canvas sits in the normal frame and no
			// fullscreen frame exists.
			if (AppletFrame.frame != null && FullscreenHolder.frame == null) {
				Insets insets = AppletFrame.frame.getInsets();
				CanvasHolder.canvas.setLocation(-1722937665 * canvasX + insets.left,
						canvasY * -1326030265 + insets.top);
			} else {
				CanvasHolder.canvas.setLocation(-1722937665 * canvasX, -1326030265 * canvasY);
			}
		}

		// Drawing happens after the timing update, once per loop pass, however many logic cycles
		// ran.
		drawFrame((byte) 35);
	}

	public static final void resetSamplingSecond() {
		timeSource.setLimit(-524809437);

		for (int i = 0; i < 32; ++i) {
			frameTimes[i] = 0L;
		}

		for (int i = 0; i < 32; ++i) {
			cycleTimes[i] = 0L;
		}

		cycleCount = 0;
	}

	@Override
	public abstract void prepare();

	@Override
	public abstract void launch();

	@Override
	public final void redraw(Graphics graphics) {
		paint(graphics);
	}

	abstract void drawScene();

	/**
	 * Same error handling as run: ThreadDeath passes through, other throwables are reported and
	 * shown as a crash, and shutdown always follows.
	 */
	public void runSafelyAlt() {
		try {
			try {
				runGameLoop((byte) -126);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				ErrorLogger.report(getCrashContext((byte) 0), throwable, 1056895891);
				showErrorPage("crash", (byte) -122);
				shutdown(true, 1542421643);
				return;
			}

			shutdown(true, 1542421643);
		} catch (Exception object) {
			shutdown(true, 1542421643);
			throw object;
		}

	}

	public static final void releaseGraphics() {
		ColorTable.backBuffer = null;
		font = null;
	}

	/**
	 * Stores the build and level settings, then reads vendor, version, OS and home directory. Each
	 * property has a fallback: vendor "Unknown" and version "1.1", so an unreadable version fails
	 * the later Java check; an OS name of "Unknown"; empty strings for architecture and OS
	 * version; and a home directory of "~/".
	 */
	final void startWithParams(String cacheName, String subName, int buildLevel, int sharedRevision, int hintLevel,
			int holderLevel, byte key) throws Exception {
		AbstractDataStore.sharedRevision = sharedRevision * 567962615;
		GzipDecompressor.buildLevel = buildLevel * 521794665;
		HintIconSprites.hintLevel = -348685859 * hintLevel;
		ClientHolder.holderLevel = holderLevel * 505791623;
		LinkedList2.javaVendor = "Unknown";
		QueueEntry.javaVersion = "1.1";

		try {
			LinkedList2.javaVendor = System.getProperty("java.vendor");
			QueueEntry.javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
		}

		try {
			osName = System.getProperty("os.name");
		} catch (Exception exception) {
			osName = "Unknown";
		}

		ScriptUtils.osNameLower = osName.toLowerCase();

		try {
			ConfigDefinition.osArch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception exception) {
			ConfigDefinition.osArch = "";
		}

		try {
			QueueEntry.osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception exception) {
			QueueEntry.osVersion = "";
		}

		try {
			ObjectKind.homeDirectory = System.getProperty("user.home");
			if (ObjectKind.homeDirectory != null) {
				ObjectKind.homeDirectory = ObjectKind.homeDirectory + "/";
			}
		} catch (Exception exception) {
		}

		// When user.home is unavailable, the platform environment variable is used, USERPROFILE on
		// Windows and HOME elsewhere.
		try {
			if (ScriptUtils.osNameLower.startsWith("win")) {
				if (ObjectKind.homeDirectory == null) {
					ObjectKind.homeDirectory = System.getenv("USERPROFILE");
				}
			} else if (ObjectKind.homeDirectory == null) {
				ObjectKind.homeDirectory = System.getenv("HOME");
			}

			if (ObjectKind.homeDirectory != null) {
				ObjectKind.homeDirectory = ObjectKind.homeDirectory + "/";
			}
		} catch (Exception exception) {
		}

		if (ObjectKind.homeDirectory == null) {
			ObjectKind.homeDirectory = "~/";
		}

		try {
			CallbackPoller.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (Throwable throwable) {
		}

		// Search order for shared cache folders; the final empty string makes folder names resolve
		// against the working directory.
		FriendEntry.cacheLocations = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/",
				ObjectKind.homeDirectory, "/tmp/", "" };
		CacheFolderNames.folderNames = new String[] {
				".orbit_cache_" + 844815321 * GzipDecompressor.buildLevel,
				".file_store_" + 844815321 * GzipDecompressor.buildLevel };
		// Up to four attempts, each with its own directory suffix. An attempt is dropped if any
		// existing file in its directory cannot be written, and the next index is tried. A null
		// listing ends the search. If all four attempts fail, the directory from attempt 3 is
		// still used.
		int attempt = 0;

		retry: while (attempt < 4) {
			ClientConfig2.cacheDirectory = resolveCacheDirectory(cacheName, subName, attempt, -1203959481);
			if (!ClientConfig2.cacheDirectory.exists()) {
				ClientConfig2.cacheDirectory.mkdirs();
			}

			File[] files = ClientConfig2.cacheDirectory.listFiles();
			if (files == null) {
				break;
			}

			File[] files_copy = files;

			for (int i = 0; i < files_copy.length; ++i) {
				File file = files_copy[i];
				if (!testFileWritable(file, false, 1553964375)) {
					++attempt;
					continue retry;
				}
			}
			break;
		}

		TimedEntry.setCacheDirectory(ClientConfig2.cacheDirectory, -742983728);
		AnimationDefinitions.initRandomDat(-1324792753);
		// Opens the main data cache with a 3 GiB cap, then the idx255 cache and one index cache
		// for each sharedRevision count, each capped at 1 MiB.
		mainDataCache = new BufferedCacheFile(new ByteChannel(CachePaths.getCacheFile(MAIN_CACHE_DAT_NAME, 878146675), "rw",
				3221225472L), 5200, 0);
		idx255Cache = new BufferedCacheFile(new ByteChannel(CachePaths.getCacheFile(MAIN_CACHE_IDX255_NAME, 878146675), "rw",
				1048576L), 6000, 0);
		indexCaches = new BufferedCacheFile[883410375 * AbstractDataStore.sharedRevision];

		for (int i = 0; i < 883410375 * AbstractDataStore.sharedRevision; ++i) {
			indexCaches[i] = new BufferedCacheFile(new ByteChannel(CachePaths.getCacheFile(MAIN_CACHE_IDX_NAME + i,
					878146675), "rw", 1048576L), 6000, 0);
		}

		try {
			// If the animation loader cannot be created, fullscreen support is switched off and
			// startup continues.
			DisplayModeType.animLoader = new AnimLoader();
		} catch (Exception exception) {
			ClientFlags.fullscreenSupported = false;
		}

		ClientGlobals.activityTracker = new ActivityTracker();
		ThreadGroup threadgroup = Thread.currentThread().getThreadGroup();

		// Walks up to the root thread group so the enumeration below can see AWT threads in every
		// group.
		for (ThreadGroup parent = threadgroup.getParent(); parent != null; parent = threadgroup.getParent()) {
			threadgroup = parent;
		}

		Thread[] threads = new Thread[1000];
		threadgroup.enumerate(threads);

		for (int i = 0; i < threads.length; ++i) {
			// AWT threads drop to minimum priority (1) so that event handling does not starve the
			// game thread, which is also lowered to 1 after it starts.
			if (threads[i] != null && threads[i].getName().startsWith("AWT")) {
				threads[i].setPriority(1);
			}
		}

		Thread thread = new Thread(this);
		// A daemon thread does not keep the JVM alive once the browser's own threads end.
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	public static int getViewerCount(int key) {
		return TwitchHolder.twitchTV.GetViewerCount();
	}

	/**
	 * Script handler: reads the current tier and a cached string, with null replaced by "". It
	 * writes the tier value into the int stack and the string into the object stack, each at the
	 * slot just below its updated stack pointer.
	 */
	static final void pushViewerCountScript(ScriptState state, byte key) {
		TierType tier = WidgetSequenceStep.getCurrentLoginState(-1260333618);
		String cached = TerrainMeshData.getCachedString((byte) -8);
		if (cached == null) {
			cached = "";
		}

		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = tier.getTierWithFlag((byte) -4);
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = cached;
	}
}
