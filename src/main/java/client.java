import java.io.IOException;
import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Random;

/** The game client: its state, and the start-up, logic ticks and frame drawing that GameState's loop drives. */
public final class client extends GameState {
	static ObjectDefinitions activeComponent;
	static ObjectDefinitions activeDefinition;
	static NodeList activeNodes = new NodeList();
	static ObjectDefinitions activeObject;
	static PathingEntity[] actors;
	static boolean allPlanesVisible;
	static boolean alternatePathing;
	static AnimatorSub3Sub3[] areaHandlers = new AnimatorSub3Sub3[0];
	static AreaSound[] areaSounds = new AreaSound[256];
	static Color[] barColors = {new Color(140, 17, 17)};
	static String baseUrl;
	static Color[] borderColors = {new Color(140, 17, 17)};
	static int buildNumber;
	static byte[] cachedData;
	static CachedEntry[] cachedEntries = new CachedEntry[0];
	static boolean cameraEased;
	static Matrix cameraMatrix = new Matrix();
	static int cameraOrigin;
	static float cameraPitch;
	static float cameraPitchAngle;
	static float cameraPitchSpeed;
	static float[] cameraPosition = new float[3];
	static ObjectDefinitions cameraTarget;
	static int cameraTerrainOffset;
	static int cameraTick;
	static boolean cameraUpdatePending;
	static float cameraYawAngle;
	static float cameraYawSpeed;
	static boolean canLaunch;
	static boolean chatBlocked;
	/** The overhead text colours of modes 0 to 5: yellow (the drawer's own fallback), red, green, cyan, magenta and white, chosen here; modes 6 and up are worked out where they are drawn. */
	static int[] chatColors = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	/** 0 draws overhead texts with their colours and effects, else plain yellow (NodeIterator.drawEntityOverlays); no preference or packet in the code sets it, so it stays 0. */
	static int chatEffectsSetting;
	static boolean chatRestricted;
	static boolean chatRestrictionLifted;
	/** A layout debug switch nothing in the client turns on: it clamps component sizes and positions into their parents and caps their transparency. */
	static boolean clampLayout;
	static int clanSize;
	static NodeList clickTargets = new NodeList();
	static boolean clientDataSent;
	static int clientFlags;
	static int clientKey;
	static long clientLongValue;
	static int clientValue;
	static int[] clipBounds = new int[4];
	static Rectangle[] clipRects = new Rectangle[112];
	static int colorScheme;
	static boolean commandSent;
	static int componentHighlightTimer;
	static SocketWriter connection;
	static int connectionState;
	static SocketWriter[] connections = new SocketWriter[2];
	static int currentWidgetId;
	static int cursorId = 1537650335;
	static boolean cutsceneCameraActive;
	static int cutsceneCameraPitch;
	static int cutsceneCameraSteps;
	static int cutsceneCameraYaw;
	static int cutsceneLookTicks;
	static int cutsceneMoveTicks;
	static int cutsceneTargetX;
	static int cutsceneTargetY;
	static int cycle;
	static boolean debugClip;
	static boolean debugMode;
	static int defaultCursor;
	static int depthCount;
	static boolean[] dirtyFlags = new boolean[112];
	static boolean displayFps;
	static boolean dragActive;
	static boolean dragEnabled;
	static int dragMaxX;
	static int dragMaxY;
	static int dragMinX;
	static int dragMinY;
	static int dragOffsetX;
	static int dragOffsetY;
	static int dragStartX;
	static int dragStartY;
	static boolean dragStarted;
	static ObjectDefinitions dragTargetWidget;
	static ObjectDefinitions dragWidget;
	static int drawCycle;
	static ObjectDefinitions dropTarget;
	/** Game ticks run since the last frame: the frame's scene moves projectiles this many ticks at once. */
	static int elapsedTicks;
	/** A step's heading by its direction bits (1 +z, 2 -z, 4 +x, 8 -x), as ScriptOps3.stepMovement faces it. */
	static int[] entityDirections = {0, 8192, 0, 0, 12288, 10240, 14336, 0, 4096, 6144, 2048};
	static int entrySeed;
	static NodeList eventQueue = new NodeList();
	static NodeList expiringMessages = new NodeList();
	static int fadeAlpha;
	static int fadeBlue;
	static int fadeEndCycle;
	static int fadeGreen;
	static int fadeRed;
	static int fadeStart;
	static boolean filterAll;
	static boolean filterEnabled;
	static boolean filterOverride;
	static NodeList firstEventQueue = new NodeList();
	static boolean flagSet;
	static int[] floodQueueX = new int[4096];
	static int[] floodQueueY = new int[4096];
	static int focusCycles;
	static ObjectDefinitions focusedComponent;
	static ObjectDecoder fontArchive = new ModelDecoder();
	static ObjectDecoder fontSource = fontArchive;
	static int frameId;
	/** Scenes drawn since the game connection was reset; past 10, ticks without incoming data count toward the idle timeout. */
	static int frameTimer;
	static int friendCount;
	static NodeList friendNotifications = expiringMessages;
	static ChatEntry[] friends = new ChatEntry[400];
	/** The joined friends chat's owner (SEND_FRIENDS_CHAT), null when none is joined; a script op pushes it. */
	static String friendsChatOwner;
	static int friendsChatTick;
	static boolean fullRedraw;
	static ClientMode gameInfo;
	static int gameState;
	static SceneObject[] graphicObjects = new SceneObject[0];
	static ObjectDecoder graphics = fontArchive;
	static IntNodeList groundItems = new IntNodeList(64);
	static int handshakeStage;
	static int heightOffset;
	static int[] hiddenAreaHeight;
	static int[] hiddenAreaMaxX;
	static int[] hiddenAreaMaxY;
	static int[] hiddenAreaMinX;
	static int[] hiddenAreaMinY;
	static HintArrow[] hintArrows = new HintArrow[8];
	static int ignoreCount;
	static FriendEntry[] ignoreEntries = new FriendEntry[400];
	static boolean infoFlag;
	static String infoSubText;
	static String infoText;
	static int interfaceMode;
	static boolean interfacesChanged;
	static boolean invertAxis;
	static boolean isConnected;
	static DefinitionCache2_Sub1 itemTypeLoader;
	static int keyEventCount;
	static KeyInputEvent[] keyEvents = new KeyInputEvent[128];
	/** The plane the world state was last refreshed for. */
	static int lastCounter;
	static long lastGcCollectionTime;
	static long lastGcSampleTime;
	static boolean lastNameListFlag;
	static int lastNameListVersion;
	/** Set by the graphics presets once every option is written; cleared when a script op or console command changes one option by itself. */
	static boolean layoutChanged;
	static int linkCount;
	static boolean linkFlag;
	static int[] linkSources;
	static int[] linkTargets;
	static Object loadLock = new Object();
	static LinkedQueue loadingEvents = new LinkedQueue();
	static String loadingScreenSpec;
	static int loadingState = 290036157;
	static int localPlayerId;
	static int localPlayerIndex;
	/** The preferences the particle buffers' set-up is given (initBuffers); the login-status op brings them into range. */
	static ClientSettings loginTask;
	static SocketWriter loginWriter;
	static PingWorker lookupService;
	static int markerTime;
	static int markerType;
	static int markerX;
	static int markerY;
	static short maxHeight;
	/** The overhead texts one frame takes (NodeIterator.drawEntityOverlays drops the rest), and the size of the four overheadText slot arrays: 50, chosen here. */
	static int maxOverheadTexts = 50 * -644742945;
	static short maxWidth;
	static int menuFrame;
	static int messageTarget = -97178997;
	static int minCanvasHeight;
	static int minCanvasWidth;
	static short minHeight;
	static short minWidth;
	static int modeValue;
	static Matrix modelMatrix = new Matrix();
	static Matrix modelStack = new Matrix();
	static int nameListVersion;
	static boolean needsRefresh;
	static int[] newNpcIndices = new int[1024];
	static IntNodeList nodeTable = new IntNodeList(64);
	static int npcCount;
	static int[] npcIndices = new int[1024];
	static ObjectNode[] npcNodes = new ObjectNode[1024];
	static int npcRegionCount;
	static int[] npcRegionIds = new int[64];
	static int npcRemovedCount;
	static int[] npcRemovedIndices = new int[1024];
	static IntNodeList npcTable = new IntNodeList(64);
	static int npcUpdateCount;
	static int npcUpdateCycle;
	static ObjectFilter objectFilter;
	static int[] offsetBuffer = new int[4];
	static IntNodeList openInterfaces = new IntNodeList(8);
	static boolean optionFlag;
	static int overheadTextCount;
	static int[] overheadTextHalfWidths = new int[maxOverheadTexts * -365839585];
	static int[] overheadTextX = new int[maxOverheadTexts * -365839585];
	static int[] overheadTextY = new int[maxOverheadTexts * -365839585];
	static SizeInfo[] overheadTexts = new SizeInfo[maxOverheadTexts * -365839585];
	static LinkedQueue overlay = new LinkedQueue();
	static DefinitionSource overlayCache;
	static String password;
	static int pendingCameraX;
	/** The timed input events of this cycle in pendingEntries, sent as INPUT_EVENTS; the console takes them with its keys. */
	static int pendingCount;
	static TimedEvent[] pendingEntries = new TimedEvent[128];
	static int pendingFlags;
	static HashMap pendingImages = new HashMap();
	static NodeList pendingQueue = new NodeList();
	static boolean pendingReset;
	static int pendingScroll;
	static String pendingString;
	static int pendingTarget;
	static NodeList pendingTargets = new NodeList();
	static Player[] playerList = new Player[2048];
	static boolean[] playerOptionFlags = new boolean[8];
	static int[] playerOptionPriorities = new int[8];
	static String[] playerOptions = new String[8];
	/** The slot records the slot script ops read: empty ones, as the game reset gives each later session, until the server sets a slot. */
	static PlayerSlot[] playerSlots = {new PlayerSlot(), new PlayerSlot(), new PlayerSlot(), new PlayerSlot(), new PlayerSlot(), new PlayerSlot()};
	static int playerUpdateTick;
	static LinkedQueue pooledNodes = new LinkedQueue();
	static boolean positionChanged;
	static boolean primaryMotionHeld;
	static IntNodeList projectileTable = new IntNodeList(64);
	static NodeList projectiles = new NodeList();
	static Matrix4 projectionStack = new Matrix4();
	static int publicChatMode;
	static Random random = new Random();
	static int recentIntChangeCount;
	static int[] recentIntChanges = new int[64];
	static int recentKeyIndex;
	static long[] recentKeys = new long[100];
	static int recentSkillCount;
	static int[] recentSkills = new int[64];
	static int recentStringChangeCount;
	static int[] recentStringChanges = new int[64];
	static int recentVarChangeCount;
	static int[] recentVarChanges = new int[64];
	static int recentVarcCount;
	static int[] recentVarcs = new int[64];
	static int recentWidgetCount;
	static int[] recentWidgets = new int[64];
	static int rectCount;
	static boolean[] redrawFlags = new boolean[112];
	static boolean redrawPending;
	static Region region;
	static int[][][] regionSquares = new int[2][][];
	static boolean rendererReady;
	static int reservedBufferCount;

	/** Draws an actor's attached interface tree: clip a1..a4, offset a5/a6, fixed rect a7, flag a8. */
	static void queueDraw(ScriptContext context, ObjectDefinitions[] roots, int parentId, int a1, int a2, int a3, int a4,
			int a5, int a6, int a7, int a8) {
		if (roots != null)
			PanelHost.drawWidgetTree(roots, parentId, a1, a2, a3, a4, a5, a6, a7, a8 != 0, 0);
	}
	/**
	 * The mouse pass over an interface: the topmost widget under mouseX, mouseY (within the clip)
	 * becomes the hovered component and its options are offered as menu entries (opcode 57); over
	 * the scene the world menu (walk, entities) is built. A left press starts a drag candidate on
	 * the topmost widget with actions under it (ModeState.updateDragState moves it, drops it or
	 * runs the press the menu pass kept, MenuInputHandler.pendingEntry, as a click on release).
	 */
	static void executeScript(ScriptContext context, ObjectDefinitions[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom,
			int offsetX, int offsetY, int mouseX, int mouseY) {
		DisplayMode.hoveredComponent = null;
		pressable = null;
		processWidgetInput(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, mouseX, mouseY);
		QueuedEvent press = (QueuedEvent) clickTargets.first(0);
		ObjectDefinitions pressed = pressable;
		if (pressed != null && !MenuInputHandler.menuOpen && IncomingPacket.matches(InputTables.actionsA.predicateB, press, 0)) {
			NewsFeed.beginDrag(pressed, mouseX - pressableX, mouseY - pressableY, (byte) 0);
		}
	}

	/** The topmost widget with actions under the pointer in the last pass, and where it lies on the canvas. */
	static ObjectDefinitions pressable;
	static int pressableX;
	static int pressableY;

	static void processWidgetInput(ObjectDefinitions[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY,
			int mouseX, int mouseY) {
		for (ObjectDefinitions widget : widgets) {
			if (widget == null || widget.parentId * -1299563319 != parentId || isHiddenWidget(widget)) {
				continue;
			}
			int x = offsetX + widget.layoutX * -1858195671;
			int y = offsetY + widget.layoutY * 1459329423;
			int left = Math.max(x, clipLeft), top = Math.max(y, clipTop);
			int rightEdge = x + widget.layoutWidth * 471256771, bottomEdge = y + widget.layoutHeight * -1015179909;
			// A line (type 9) draws its end point at x + width, y + height, so it is hit there too, as the draw's clip keeps it.
			if (widget.definitionType * 1150035485 == 9) {
				rightEdge++;
				bottomEdge++;
			}
			int right = Math.min(rightEdge, clipRight), bottom = Math.min(bottomEdge, clipBottom);
			// Type 2 is kept while its parent's clip is, as the draw keeps it, but is hit only inside its own bounds.
			if (widget.definitionType * 1150035485 == 2 ? clipLeft >= clipRight || clipTop >= clipBottom : left >= right || top >= bottom) {
				continue;
			}
			// The drag area and the dragged widget report where they lie this frame; ModeState
			// drops a drag whose widget or area is not met here after its first frame.
			if (widget == dropTarget) {
				dragActive = true;
				dragMinX = x * 1879972167;
				dragMinY = y * -1483187105;
				dragMaxX = widget.layoutWidth * 471256771 * 956356493;
				dragMaxY = widget.layoutHeight * -1015179909 * -2067282289;
			}
			if (widget == dragWidget) {
				dragEnabled = true;
				dragOffsetX = x * 993258761;
				dragOffsetY = y * 1271565263;
			}
			int content = widget.modelRotation * 1740125803;
			boolean scene = content == ObjectDefinitions.hashKeyD * -1526501833 || content == ObjectDefinitions.hashKeyE * 1478676431;
			// The content types the draw (PanelHost.drawWidgetTree) draws alone, skipping what lies in the component.
			boolean drawnAlone = scene || content == ObjectDefinitions.hashKeyH * 575540731 && loadingState * -491296363 == 1 || content == ObjectDefinitions.hashKeyL * -754742735
					|| content == ObjectDefinitions.hashKeyM * -83396925 || content == ObjectDefinitions.cacheEpoch * 1662017709 || content == ObjectDefinitions.hashKeyG * -797385839
					|| content == ObjectDefinitions.hashKeyJ * 1622308235 || content == ObjectDefinitions.hashKeyI * -1648316639 || content == ObjectDefinitions.hashKeyN * 2072068455
					|| content == ObjectDefinitions.hashKeyO * -1889699961;
			// The scene, the world map and its overview draw their whole rectangle, past the parent's clip (ViewMode.renderGameScene's
			// scissor, the maps' own clip in StatRequirement.drawLoadingScreen and FacingEffect.drawMinimapPanel), and are picked there.
			if (scene || content == ObjectDefinitions.hashKeyG * -797385839 || content == ObjectDefinitions.hashKeyJ * 1622308235) {
				left = x;
				top = y;
				right = x + widget.layoutWidth * 471256771;
				bottom = y + widget.layoutHeight * -1015179909;
			}
			if (mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom) {
				DisplayMode.hoveredComponent = widget;
				if (SlotEffect.hasActions(widget, 0)) {
					pressable = widget;
					pressableX = x;
					pressableY = y;
				}
				// During a drag the topmost other widget under the pointer is where it would drop.
				if (dragWidget != null && widget != dragWidget) {
					dragTargetWidget = widget;
				}
				if (!MenuInputHandler.menuOpen && scene) {
					// A new number a menu build lists each entity once by; its hit tests take the camera and projection the scene was drawn with.
					menuFrame++;
					if (MenuInputHandler.previousMatrix != null) {
						RenderHolder.renderer.setCamera(MenuInputHandler.transformMatrix);
						RenderHolder.renderer.setProjection(MenuInputHandler.previousMatrix);
					}
					ClientUtils.buildWorldMenu(RenderHolder.renderer, mouseX, mouseY, 0);
				}
				// The ten options the settings' bits 1-10 enable, or that the option hook takes.
				for (int i = MenuInputHandler.menuOpen ? -1 : 9; i >= 0; i--) {
					String option = ConfigDefinition2.getOptionName(widget, i, (byte) 0);
					if (option != null) {
						int id = widget.baseHashSeed * 1191272663;
						ScriptHandler.enqueueRequest(option, widget.name == null ? "" : widget.name, -1, 57, i + 1, widget.baseHashSeed2 * 1416782733, id, id, true, false, id, false, 0);
					}
				}
			}
			// Nothing drawn, so nothing in it takes input.
			if (widget.definitionType * 1150035485 == 0 && !drawnAlone) {
				int childX = x - widget.scrollX * 742692365, childY = y - widget.scrollY * -944058937;
				processWidgetInput(widgets, widget.baseHashSeed * 1191272663, left, top, right, bottom, childX, childY, mouseX, mouseY);
				if (widget.childArray != null) {
					processWidgetInput(widget.childArray, widget.baseHashSeed * 1191272663, left, top, right, bottom, childX, childY, mouseX, mouseY);
				}
				InterfaceNode entry = (InterfaceNode) openInterfaces.get(widget.baseHashSeed * 1191272663);
				if (entry != null && InterfaceLoader.isAvailable(entry.interfaceId * -2031022099, null, 0)) {
					processWidgetInput(ObjectDefinitions.scriptContexts[entry.interfaceId * -2031022099].getRoot(0), -1, left, top, right, bottom, childX, childY, mouseX, mouseY);
				}
			}
		}
	}

	static int rights;
	static int runEnergy;
	static boolean safeMode;
	static boolean safeModeKeyPressed;
	static byte[] savedSessionData;
	static boolean sceneDirty = true;
	static boolean sceneReady;
	static float[] screenCoords = new float[3];
	static ScreenEffect[] screenEffects = new ScreenEffect[0];
	static NodeList scriptEventQueue = firstEventQueue;
	static boolean scriptFlag;
	static int scriptPositionX;
	static NodeList secondEventQueue = new NodeList();
	static boolean secondaryMotionHeld;
	static int selectedItemId;
	static int selectedSlot;
	static int selectionCount;
	static int sequenceIndex;
	static int sequenceStartCycle;
	static boolean settingsInitialized;
	static int[] shakeAmplitude = new int[5];
	static boolean[] shakeEnabled = new boolean[5];
	static int shakeMax = 256;
	static int shakeMin = 256;
	static int[] shakePhase = new int[5];
	static int[] shakeRange = new int[5];
	static int[] shakeSpeed = new int[5];
	static boolean shortenOptions;
	static boolean showDebugOverlay;
	static boolean showHiddenOptions;
	/** The world map's third draw switch (script-set): no visibility culling, in the map and in its overview. */
	static boolean showMinimap;
	static boolean showPrompt;
	static NodeList soundEffects = new NodeList();
	static IntNodeList spotAnims = new IntNodeList(64);
	static LruCache spriteCache = new LruCache(64);
	static boolean stateChanged;
	static int stateTick;
	static int statsTick;
	static int statusValue;
	static Object swapLock = new Object();
	static volatile boolean swapPending;
	static boolean targetMode;
	static String targetName;
	static String targetVerb;
	static int targetX;
	static int targetY;
	static boolean tasksChanged;
	static int templateChunkCount;
	static Color[] textColors = {new Color(255, 255, 255)};
	static NodeList thirdEventQueue = new NodeList();
	static int throttleCounter;
	static int tickOffset;
	static boolean[] tileFlags = new boolean[112];
	static int timeTick;
	static int timeValueB;
	static int timeValueC;
	static boolean toggleState;
	static IntNodeList trackedNodes = new IntNodeList(64);
	/** Object layer of each object type: walls, wall decorations, interactive objects, floor decorations. */
	static final int[] typeToLayer = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static String username;
	static int varpUpdateCount;
	static int viewHeight;
	static int viewSize;
	static int viewX;
	static int viewY;
	static Matrix4 viewport = new Matrix4();
	static int viewportHeight;
	static int viewportMaxScale = 434;
	static int viewportMinScale = 334;
	static short viewportScaleX = 256;
	static short viewportScaleY = 256;
	static boolean[] visibleFlags = new boolean[112];
	static int volumeLevel;
	static int widgetInfoCounter;
	static boolean[] widgetVisibility = new boolean[112];
	static boolean[] widgetVisible = new boolean[112];
	static int windowPaneId = 1041780489;
	static int wobbleAngleOffset;
	static int wobbleAngleStep = 1161061314;
	static int wobbleTimerA;
	static int wobbleTimerB;
	static int wobbleXOffset;
	static int wobbleXStep = -7542394;
	static int wobbleYOffset;
	static int wobbleYStep = -1928926914;
	static int wobbleZOffset;
	static int wobbleZStep = 1965617403;
	static int wobbleZoomOffset;
	static int wobbleZoomStep = -2047717469;
	static int[] wrapOffsets;
	static int zoneTick;
	static boolean zoomApplied;
	static boolean zoomDirty;
	static int zoomLevel;

	static boolean loaded;

	static {
		for (int i = 0; i < clipRects.length; ++i) {
			clipRects[i] = new Rectangle();
		}
	}

	client() {
		ClientLockHolder.clientInstance = this;
	}

	/** A setting from a system property, else from the applet's parameters, else the default. */
	static String getSetting(String name, String defaultValue) {
		String value = System.getProperty(name);
		if (value == null && AppletHolder.applet != null) {
			value = AppletHolder.applet.getParameter(name);
		}
		return value != null ? value : defaultValue;
	}

	/** Checks the host and starts the client at the configured size, in its own window when framed. */
	void startClient(boolean framed) {
		if (!checkHostAllowed(0)) {
			return;
		}
		int width = Integer.parseInt(getSetting("width", "1024"));
		int height = Integer.parseInt(getSetting("height", "768"));
		minCanvasWidth = width * 1171214215;
		minCanvasHeight = height * 641412065;
		startWithConfig(new LabeledDimensions(width, height, 0, 0, getSetting("title", "Client")),
				getSetting("cache", "client"), getSetting("cache.sub", "live"), 32, 43, 838, 1, framed, 0);
	}

	@Override
	public void init() {
		startClient(false);
	}

	@Override
	public void initialize() {
		init();
	}

	@Override
	public void setUp() {
		init();
	}

	@Override
	public void prepare() {
		init();
	}

	@Override
	public void launch() {
		init();
	}

	@Override
	void initGame(int key) {
		try {
			loadNativeLibrary();
		} catch (Throwable throwable) {
		}
		String host = getSetting("server.host", "localhost");
		int world = Integer.parseInt(getSetting("server.world", "0"));
		VarpBitBridge.setServerAddress(host, world, key);
		// The lobby runs on the world's server here; the setlobby command moves it.
		SequencedStageRunner.setLookupAddress(host, world, key);
		ChatFrame.server = ConnectionInfo.worldAddress;
		gameInfo = ScriptTableUpdate.findById(Integer.parseInt(getSetting("game", "0")), key);
		ObjectKind.preferences = EntryHistory.loadCachedFile((byte) 0);
		// The particle lists exist before the first renderer switch, which resets them.
		SlotEffect.initBuffers(null, ObjectKind.preferences, (byte) 0);
		SceneLocation.saveBufferToFile(key);
		region = new Region(false);
		connection = new SocketWriter();
		loginWriter = new SocketWriter();
		// The lobby first: the ping pass (PacketUtil.flushOutgoingPackets) stops at the first connection not yet due, and the game
		// connection's sends reset its count, so behind it the lobby went unpinged while the player was busy in the world.
		connections[0] = loginWriter;
		connections[1] = connection;
		lookupService = new PingWorker();
		Mode.clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	@Override
	void processFrame(int key) {
		if (InputHandler.handler != null) {
			InputHandler.readKeyEvents(InputHandler.handler);
		}
		if (InputManager.current != null) {
			InputManager.current.swapBuffers();
			clickTargets.clear((byte) 0);
			// The frame's wheel rotation (type 6 events' detail) is what the console scroll reads.
			int wheel = 0;
			for (QueuedEvent event = InputManager.current.pollEvent(); event != null; event = InputManager.current.pollEvent()) {
				clickTargets.addLast(event, 0);
				if (event.getType((byte) 0) == 6) {
					wheel += event.getDetail((byte) 0);
				}
			}
			pendingScroll = wheel * 1031296589;
		}
		// A background region waits on swapLock to be swapped in; the loop lets it go in the world (3 to 5: not while a reconnect runs,
		// 7, or out of the world, where its end would set 3) and waits on
		// loadLock until the region's work after the swap is done (Region.continueLoading notifies it).
		if (swapPending && SoundBufferCodec.isSupportedMode(gameState * -1805158297, key)) {
			synchronized (loadLock) {
				synchronized (swapLock) {
					swapPending = false;
					swapLock.notifyAll();
				}
				try {
					loadLock.wait();
				} catch (InterruptedException interrupted) {
				}
			}
		}
		CacheOpener.process(key);
		if (!loaded || gameState * -1805158297 == 2) {
			StartupLoader.advanceLoadState();
			loaded = LoginManager.loadWorker == null;
			if (loaded) {
				MenuInputHandler.createCancelEntry();
				MovementSpeed.setGameState(16, key);
			}
			return;
		}
		if (ChatInput.chatOpen) {
			ChatInput.updateChatInput();
		}
		LoginManager2.handleLoginHandshake();
		LoginHandler.process(key);
		// The world list's ping pass (it waits for a decoded list).
		ScriptHandler.processPendingEntries((byte) 0);
		int state = gameState * -1805158297;
		if ((state == 5 || state == 12 || state == 13 || state == 18 || state == 0) && region.getMapType(key) != null) {
			// Under the lock the background build holds (RegionLoader.build); a region waiting to be swapped in
			// has taken over the shown one's background flag, so the shown one is built once the swap is done.
			synchronized (swapLock) {
				if (!swapPending) {
					region.continueLoading(key);
				}
			}
		} else if (state == 12 || state == 0) {
			// No scene behind the login screen or the lobby: the rebuild a toolkit switch asked for is
			// done at once, to the state a finished load gives (Region: 12 to 16, 0 to 14).
			CameraState.setGameState(state == 12 ? 16 : 14, key);
		}
		if ((state == 3 || state == 5) && connection.getSocket(key) != null) {
			CallbackQueue.processCallbacks();
			try {
				PlayerMasks.processGameTick((byte) 0);
			} catch (IOException lost) {
				ResourceRequest.updateConnectionState(key);
			}
			updateCamera();
		} else {
			cycle++;
		}
		connection.rollBytesCounters(key);
		loginWriter.rollBytesCounters(key);
		updateSound();
	}

	/** The sound manager's frame pass (which pumps the codec first), or the codec alone while no manager runs. */
	static void updateSound() {
		ColorLevelOwner sound = ColorLevelHolder.colorLevels;
		if (sound != null && sound.initialised) {
			sound.updateFrame((byte) 0);
		} else if (BitUtil.codec != null) {
			BitUtil.codec.setMode((short) 0);
		}
	}

	/**
	 * The arrow keys set the speeds the camera turns at (left and right the yaw, up and down the
	 * pitch); in mode 3 they turn the scripted camera about the actor it follows. In every mode but
	 * the cutscene's (1), once a scene is built, the focus eases toward its target and the angles turn
	 * at their speeds; the target is the local player, or in mode 5 the scripted tile. So a switch to
	 * the follow camera (2) or a tile (5), and the eased return (6), whose end point is the camera about
	 * the focus, start from the player, whichever mode (3 scripted, 4 a script's move) came before.
	 */
	static void updateCamera() {
		int mode = ErrorReport.mode * -1958058865;
		InputHandler keys = InputHandler.handler;
		int turn = keys == null || ChatInput.chatOpen ? 0 : (keys.isKeyDown(97, 0) ? 1 : 0) - (keys.isKeyDown(96, 0) ? 1 : 0);
		int tilt = keys == null || ChatInput.chatOpen ? 0 : (keys.isKeyDown(98, 0) ? 1 : 0) - (keys.isKeyDown(99, 0) ? 1 : 0);
		// A held key moves its speed halfway to the key's rate and marks it held; the game tick
		// halves a speed whose key was not held.
		if (turn != 0) {
			cameraYawSpeed += (24 * turn - cameraYawSpeed) / 2.0F;
			primaryMotionHeld = true;
		}
		if (tilt != 0) {
			cameraPitchSpeed += (12 * tilt - cameraPitchSpeed) / 2.0F;
			secondaryMotionHeld = true;
		}
		// A held key reports the camera to the server, as the first commit's key step
		// (MapData.easeCameraPitch) does; the report waits for its cooldown.
		if (turn != 0 || tilt != 0) {
			cameraUpdatePending = true;
		}
		if (mode == 3 && VarpBitValueResolver.camera.getTracker(0) instanceof AnimatorSub1 follow) {
			float step = RequestQueue.getCycleMillis((short) 0) / 5.0F / 2607.5945876176133F;
			follow.turn(cameraYawSpeed * step, cameraPitchSpeed * step);
		}
		if (mode >= 2 && mode <= 6 && mode != 5 && ScriptTable.localPlayer != null) {
			Vector3 position = ScriptTable.localPlayer.getTransform().position;
			targetX = (int) position.x * 2028277237;
			targetY = (int) position.z * -377088843;
		}
		if (mode >= 2 && mode <= 6 && region.getCollisionMap2((byte) 0) != null) {
			CameraEffect.updateCameraPosition(RequestQueue.getCycleMillis((short) 0));
		}
	}

	@Override
	void drawFrame(byte key) {
		if (!loaded) {
			if (needsRedraw && LoginManager.loadWorker != null) {
				LoginManager.loadWorker.requestRefresh(key);
				needsRedraw = false;
			}
			return;
		}
		if (RenderHolder.renderer == null) {
			return;
		}
		// A resized window takes the first commit's resize pass, which the loading runner calls each frame.
		java.awt.Dimension size = ProgressIndicator.getGameContainer(key).getSize();
		if (!size.equals(windowSize)) {
			windowSize = size;
			ClientNameLookup.resizeCanvas(key);
		}
		int root = windowPaneId * 1163530439;
		RenderHolder.renderer.clear(1, 0);
		if (root == -1) {
			laidOutPane = -1;
		}
		if (root != -1 && InterfaceLoader.loadInterface(root, null, key)) {
			int width = Layout.canvasWidth * 893721729;
			if (root != laidOutPane || width != laidOutWidth || canvasHeight * 599347441 != laidOutHeight) {
				HealthBar.openInterfaceWidgets(root, width, canvasHeight * 599347441, laidOutPane == root, (byte) 0);
				laidOutPane = root;
				laidOutWidth = width;
				laidOutHeight = canvasHeight * 599347441;
			}
			rectCount = 0;
			java.util.Arrays.fill(visibleFlags, true);
			// The tree pass stamps each widget it draws with this cycle; markWidgetVisible asks for
			// a redraw of the widgets the last frame drew.
			currentWidgetId = cycle * -230810425;
			DragContext.draggedWidgets = null;
			PanelHost.drawWidgetTree(ObjectDefinitions.scriptContexts[root].getRoot(key), -1, 0, 0,
					Layout.canvasWidth * 893721729, canvasHeight * 599347441, 0, 0, -1, false, key);
			// A dragged widget the tree pass held back is drawn last, over everything else.
			if (DragContext.draggedWidgets != null) {
				PanelHost.drawWidgetTree(DragContext.draggedWidgets, -1412584499, 0, 0, Layout.canvasWidth * 893721729,
						canvasHeight * 599347441, DragContext.unusedCounter * 817509819, DragContext.cacheSize * 883400929, -1, false, key);
			}
		}
		ClipRect.refreshView(RenderHolder.renderer, 0);
		if (ChatInput.chatOpen) {
			ChatInput.drawConsole(Layout.canvasWidth * 893721729);
		}
		try {
			RenderHolder.renderer.swapBuffers(key);
		} catch (ToolkitException toolkitException) {
			ErrorLogger.report(toolkitException.getMessage() + getCrashContext((byte) 0), toolkitException, key);
			RendererSwitcher.switchRenderer(0, true, key);
		}
		// A frame that drew no scene drops its ticks: a projectile re-aimed from the current cycle
		// (Projectile.setDestination) steps by its own frame's ticks, not by those of frames before.
		elapsedTicks = 0;
	}

	/** The client's state for a crash report: game state, toolkit, window mode and canvas size. */
	@Override
	String getCrashContext(byte key) {
		String toolkit = ObjectKind.preferences == null ? "?" : "" + ObjectKind.preferences.activeGraphicsMode.getValue(0);
		return " state=" + gameState * -1805158297 + " toolkit=" + toolkit + " window=" + AbstractResourceLoader.getClientState(0)
				+ " canvas=" + Layout.canvasWidth * 893721729 + "x" + canvasHeight * 599347441;
	}

	@Override
	void closeCaches(int key) {
		StartupLoader.joinLoadWorker();
		if (lookupService != null) {
			lookupService.shutdown((byte) 0);
		}
		CacheOpener.updateConnection.closeConnection(key);
		if (connection != null) {
			// A packet queued before the close (a crash's error report) is sent first.
			try {
				connection.flushPacketsBuffered(key);
			} catch (IOException lost) {
			}
			connection.disconnect(key);
		}
		if (loginWriter != null) {
			loginWriter.disconnect(key);
		}
	}

	@Override
	void loadConfig() {
		initGame(0);
	}

	@Override
	void loadAssets() {
		initGame(0);
	}

	@Override
	void onStart() {
		initGame(0);
	}

	@Override
	void updateLogic() {
		processFrame(0);
	}

	@Override
	void onTick() {
		processFrame(0);
	}

	@Override
	void drawScene() {
		drawFrame((byte) 0);
	}

	@Override
	void cleanupResources() {
		closeCaches(0);
	}

	/** The server's settings of a widget (options, targets, drag), else the ones in its definition. */
	static ObjectKey getWidgetSettings(ObjectDefinitions widget) {
		ObjectKey settings = (ObjectKey) nodeTable.get(((long) (widget.baseHashSeed * 1191272663) << 32)
				+ widget.baseHashSeed2 * 1416782733);
		return settings != null ? settings : widget.objectKey;
	}

	static ObjectKey getWidgetState(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	static ObjectKey getObjectState(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	static ObjectKey getLayoutState(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	static ObjectKey getOptionSettings(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	static ObjectKey getComponentSettings(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	static ObjectKey getWidgetData(ObjectDefinitions widget) {
		return getWidgetSettings(widget);
	}

	/** The widget's parent: its parent component, or the component an open sub-interface of its interface hangs on. */
	static ObjectDefinitions getParentWidget(ObjectDefinitions widget) {
		int parentId = widget.parentId * -1299563319;
		if (parentId != -1) {
			return ScriptOps3.getCachedDefinition(parentId, 0);
		}
		int interfaceId = widget.baseHashSeed * 1191272663 >>> 16;
		for (InterfaceNode node = (InterfaceNode) openInterfaces.first(0); node != null;
				node = (InterfaceNode) openInterfaces.next(0)) {
			if (node.interfaceId * -2031022099 == interfaceId) {
				return ScriptOps3.getCachedDefinition((int) (node.key * 2432536641669018133L), 0);
			}
		}
		return null;
	}

	static boolean sceneCleared;
	/** The window pane last laid out, and the canvas size it was laid out in. */
	static int laidOutPane = -1;
	static int laidOutWidth;
	static int laidOutHeight;
	/** The game container's size the resize pass last ran for. */
	static java.awt.Dimension windowSize;

	/** Takes the actors placed in the last frame off the scene; none is on screen until drawn again. */
	static void beginSceneReset() {
		CollisionMap2 scene = region.getSceneGraph((byte) 0);
		if (scene != null) {
			scene.clearDeferredObjects((byte) 0);
		}
		for (int i = 0; i < playerList.length; ++i) {
			if (playerList[i] != null) {
				playerList[i].visible = false;
			}
		}
		for (int i = 0; i < npcCount * -835969143; ++i) {
			if (npcNodes[i] != null) {
				((PathingEntity) npcNodes[i].value).visible = false;
			}
		}
		sceneCleared = true;
	}

	static void prepareLevelReset() {
		if (!sceneCleared) {
			beginSceneReset();
		}
	}

	/** An actor on the level stands on the ground under its centre, drawn a level up on a bridge tile as locs and ground items are. */
	static void placeOnGround(PathingEntity actor, int level) {
		Vector3 position = actor.getTransform().position;
		actor.setCoordinates(position.x, GameCanvas.getTileHeight((int) position.x, (int) position.z, level, 0), position.z);
		actor.renderPlane = (byte) (level < 3 && region.getCollisionMaps(0).isBridge((int) position.x >> 9, (int) position.z >> 9, (short) 0) ? level + 1 : level);
	}

	/** Places the players standing on the level into the scene for this frame. */
	static void resetLevelData(int level) {
		CollisionMap2 scene = region.getSceneGraph((byte) 0);
		for (int i = 0; scene != null && i < playerList.length; ++i) {
			if (playerList[i] != null && playerList[i].plane == level) {
				placeOnGround(playerList[i], level);
				scene.addObject(playerList[i], true, (byte) 0);
			}
		}
	}

	/** Places the NPCs standing on the level into the scene for this frame; while a cutscene runs (loading state 3, the only placement then), its active actors instead. */
	static void clearLevel(int level) {
		prepareLevelReset();
		CollisionMap2 scene = region.getSceneGraph((byte) 0);
		if (3 == -491296363 * loadingState) {
			for (int i = 0; scene != null && i < ViewportState.charsets.length; ++i) {
				if (ViewportState.charsets[i].active && ViewportState.charsets[i].getEntity(0).plane == level) {
					scene.addObject(ViewportState.charsets[i].getEntity(0), true, (byte) 0);
				}
			}
			return;
		}
		for (int i = 0; scene != null && i < npcCount * -835969143; ++i) {
			PathingEntity npc = npcNodes[i] == null ? null : (PathingEntity) npcNodes[i].value;
			if (npc != null && npc.plane == level) {
				placeOnGround(npc, level);
				scene.addObject(npc, true, (byte) 0);
			}
		}
	}

	static void finishLevelReset() {
		finishSceneReset();
	}

	/** Ends the frame's placement: the next frame takes its actors off the scene first. */
	static void finishSceneReset() {
		sceneCleared = false;
	}

	static boolean isHiddenWidget(ObjectDefinitions widget) {
		return widget.flagBit1;
	}
}
