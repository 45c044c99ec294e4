/*
 * Static bridge between the client and the native TwitchTV object held in TwitchHolder. It loads
 * the native libraries, initialises the TTV layer, forwards login, viewer, chat and webcam-device
 * queries, tracks session flags, and owns the shared clipRects and pendingEvents lists. Most query
 * methods dereference TwitchHolder.twitchTV directly, so initTtvLibrary or its retry twin must
 * have run first; shutdownTwitch clears that reference only when ShutdownTTV returns 0. It also
 * walks a live-stream list by index, copies webcam frames into a sprite, checks for platform
 * runtime dependencies, and handles a few unrelated script and sound tasks.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class TwitchBridge {
  /**
   * Rectangles queued by ClipRect.clearRegion and the addClipRect methods; both session-reset
   * methods empty it.
   */
  static LinkedList clipRects;
  static int pendingFrameCount;
  static final int STATE_READY = 2;
  static int retryDelay;
  static final int STATE_ACTIVE = 3;
  static final int STATE_IDLE = 0;
  static final int STATE_STARTING = 1;
  static final int STATE_STOPPING = 2;
  static float bitsPerPixel;
  static final int STATE_NONE = 0;
  static int lastErrorCode;
  static int retryCount;
  static long lastRequestTime;
  static final int STATE_PENDING = 1;
  static int frameIndex;
  static boolean[] libraryEnabled;
  static String[] libraryNames;
  static boolean initialised;
  static long streamStartTime;
  static long lastUpdateTime;
  static long lastPollTime;
  static int uploadCount;
  static boolean sessionActive;
  static boolean streamPaused;
  static LinkedList pendingEvents;
  static TwitchWebcamFrameData webcamFrame;
  static boolean webcamCapturing = false;
  static int streamIndexLimit;
  static int streamIndex;
  static TwitchWebcamDevice[] webcamDevices;
  static final int MAX_ENTRIES = 2000;
  static Sprite webcamSprite;
  static int webcamState;
  static boolean showChat;
  static boolean showWebcam;
  static boolean webcamMirrored;
  static boolean webcamFlipped;
  static long webcamTimestamp;
  static long nextRetryTime;
  static long lastFrameTime;
  
  static {
    bitsPerPixel = 0.2F;
    streamIndexLimit = -860856017;
    retryDelay = 1137504800;
    retryCount = 0;
    pendingFrameCount = -679505392;
    webcamState = 0;
    frameIndex = 0;
    libraryEnabled = null;
    libraryNames = null;
    initialised = false;
    streamStartTime = 0L;
    lastUpdateTime = 0L;
    lastPollTime = 0L;
    uploadCount = 0;
    sessionActive = false;
    streamPaused = false;
    webcamFrame = null;
    clipRects = new LinkedList();
    pendingEvents = new LinkedList();
    // The same starting value that resetStreamCursor and clearStreamCursor restore.
    streamIndex = -1991598451;
    webcamDevices = null;
    lastRequestTime = 0L;
    webcamSprite = null;
    showWebcam = false;
    showChat = false;
  }
  
  public static void resetWebcamImage() {
    // Dropping the sprite makes the next webcam update create a fresh one.
    webcamSprite = null;
  }
  
  public static void resetStreamCursor() {
    streamIndex = -1991598451;
  }
  
  public static void clearStreamCursor() {
    streamIndex = -1991598451;
  }
  
  public static int nextStreamIndex() {
    // Advances only while another stream exists, meaning the current index is below streamCount -
    // 1. With 3 streams it advances only from index 0 or 1. Past the end, or with no list loaded,
    // it returns -1 and leaves the index as it is.
    if (ParticleConfig.liveStreams != null && 913222587 * streamIndex < ParticleConfig.liveStreams.streamCount - 1)
      return (streamIndex += 1991598451) * 913222587;
    return -1;
  }
  
  public static void setAudioEnabled(boolean bool) {}
  
  public static void setVideoEnabled(boolean bool) {}
  
  public static int getLoginState() {
    // getLoginState, getLoginStatus, readLoginState and checkLoginState all return GetLoginState
    // unchanged, and all require twitchTV to be set.
    return TwitchHolder.twitchTV.GetLoginState();
  }
  
  public static int getLoginStatus() {
    return TwitchHolder.twitchTV.GetLoginState();
  }
  
  public static int readLoginState() {
    return TwitchHolder.twitchTV.GetLoginState();
  }
  
  TwitchBridge() throws Throwable {
    throw new Error();
  }
  
  public static int logout() {
    // Without a successful initialisation it returns 12 and touches nothing. Otherwise it stops
    // streaming on the renderer before calling Logout and returns Logout's code.
    if (!initialised)
      return 12;
    TileCoordinate.stopStreaming(RenderHolder.renderer, -571068833);
    return TwitchHolder.twitchTV.Logout();
  }
  
  static void resetSessionState() {
    // Clears the broadcast flag, drops the two shared buffers, and empties both lists and the
    // renderer overlays; clearSessionState does exactly the same.
    sessionActive = false;
    AnimationTrack.pixelBuffer = null;
    ProgressIndicator.sampleBuffer = null;
    clipRects.clear();
    pendingEvents.clear();
    RenderHolder.renderer.clearOverlays();
  }
  
  static void clearSessionState() {
    sessionActive = false;
    AnimationTrack.pixelBuffer = null;
    ProgressIndicator.sampleBuffer = null;
    clipRects.clear();
    pendingEvents.clear();
    RenderHolder.renderer.clearOverlays();
  }
  
  public static void setMicMuted(boolean bool) {}
  
  public static int getViewerCount() {
    return TwitchHolder.twitchTV.GetViewerCount();
  }
  
  public static int getChatState() {
    return TwitchHolder.twitchTV.GetChatState();
  }
  
  static void refreshWebcamDevices() {
    // Replaces the cached device array that getWebcamDeviceCount and countWebcamDevices measure.
    webcamDevices = TwitchHolder.twitchTV.GetWebcamDevices();
  }
  
  public static int logoutSafely() {
    if (!initialised)
      return 12;
    TileCoordinate.stopStreaming(RenderHolder.renderer, -1740680072);
    return TwitchHolder.twitchTV.Logout();
  }
  
  static int initTtvLibrary() {
    try {
      // Loads, in array order, each named library whose enabled flag is set, skipping null names
      // and disabled entries. The two arrays are indexed together, so libraryEnabled must be at
      // least as long as libraryNames.
      for (int i = 0; i < StreamLibraries.libraryNames.length; i++) {
        if (StreamLibraries.libraryNames[i] != null && StreamLibraries.libraryEnabled[i])
          ItemDefinitionCopy.getLibraryLoader((byte) -24).loadLibrary(StreamLibraries.libraryNames[i], (short) 255);
      }
    } catch (LibraryLoadException exception) {
      // A failed load returns 3 before any TwitchTV object is created.
      return 3;
    }
    // The object is stored before initialisation, so twitchTV is set even when InitialiseTTV
    // fails. Only a result of 0 sets initialised, which logout and shutdownTwitch check.
    TwitchHolder.twitchTV = new TwitchTV();
    int i = TwitchHolder.twitchTV.InitialiseTTV(FacingEffect.getCachePath((byte) 1));
    if (i == 0)
      initialised = true;
    else
      ErrorLogger.report(10 + ClientStrings.separator + i, new RuntimeException(), 1629884697);
    // Returns 2 whether or not InitialiseTTV succeeded, so callers must read initialised to learn
    // the outcome.
    return 2;
  }
  
  public static int advanceStreamIndex() {
    // Same forward step and end rule as nextStreamIndex.
    if (ParticleConfig.liveStreams != null && 913222587 * streamIndex < ParticleConfig.liveStreams.streamCount - 1)
      return (streamIndex += 1991598451) * 913222587;
    return -1;
  }
  
  public static void shutdownTwitch() {
    // Shutdown is tried only when initialised. On a non-zero result, twitchTV and initialised are
    // both kept, so the shutdown can be attempted again.
    if (initialised) {
      int i = TwitchHolder.twitchTV.ShutdownTTV();
      if (i == 0) {
        TwitchHolder.twitchTV = null;
        initialised = false;
      }
    }
  }
  
  public static boolean isBroadcasting() {
    return sessionActive;
  }
  
  public static void setBroadcastFlag(boolean bool) {}
  
  public static boolean isStreamActive() {
    return sessionActive;
  }
  
  public static boolean isStreaming() {
    // Returns false when no TwitchTV object exists, instead of dereferencing it.
    if (TwitchHolder.twitchTV != null && TwitchHolder.twitchTV.IsStreaming() == true)
      return true;
    return false;
  }
  
  static void updateWebcamImage() {
    // The existing sprite is refilled in place only when its size matches the frame. A first call
    // or a size change creates a new sprite from the frame buffer, using the frame width as the
    // scan width. webcamFrame must be non-null.
    if (webcamSprite != null && webcamSprite.getWidth() == webcamFrame.width && webcamSprite.getHeight() == webcamFrame.height)
      webcamSprite.setPixels(0, 0, webcamFrame.width, webcamFrame.height, webcamFrame.buffer, 0, webcamFrame.width);
    else
      webcamSprite = RenderHolder.renderer.createSprite(webcamFrame.buffer, 0, webcamFrame.width, webcamFrame.width, webcamFrame.height, false);
  }
  
  static void updateWebcamImageAlt() {
    // Same reuse-or-create rule as updateWebcamImage.
    if (webcamSprite != null && webcamSprite.getWidth() == webcamFrame.width && webcamSprite.getHeight() == webcamFrame.height)
      webcamSprite.setPixels(0, 0, webcamFrame.width, webcamFrame.height, webcamFrame.buffer, 0, webcamFrame.width);
    else
      webcamSprite = RenderHolder.renderer.createSprite(webcamFrame.buffer, 0, webcamFrame.width, webcamFrame.width, webcamFrame.height, false);
  }
  
  public static void setPreviewEnabled(boolean bool) {}
  
  static void refreshWebcamDevicesAlt() {
    webcamDevices = TwitchHolder.twitchTV.GetWebcamDevices();
  }
  
  // Checks that the native runtime libraries (Windows) or the Soundflower process (macOS) are present.
  public static boolean checkRuntimeLibraries() {
    // On Windows, both runtime DLLs must exist as regular files under the WINDIR system32 folder;
    // if either is missing, the result is false.
    if (PlatformInfo.osName.startsWith("win")) {
      String runtimeLibrary = "msvcr110.dll";
      String cppLibrary = "msvcp110.dll";
      String[] libraries = {runtimeLibrary, cppLibrary};
      String windowsDir = System.getenv("WINDIR");
      if ("" == windowsDir)
        return false;
      for (int i = 0; i < libraries.length; i++) {
        File file = new File(windowsDir + "\\system32\\" + libraries[i]);
        if (!file.exists() || file.isDirectory())
          return false;
      }
      return true;
    }
    if (PlatformInfo.osName.startsWith("mac")) {
      try {
        // On macOS, the process list is searched for soundflowerbed. All output is read before
        // waitFor, so the child process cannot stall on a full output pipe.
        Process process = Runtime.getRuntime().exec("ps -few");
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
          boolean found = false;
          String string;
          while ((string = bufferedreader.readLine()) != null) {
            if (string.toLowerCase().indexOf("soundflowerbed") != -1) {
              found = true;
            }
          }
          try {
            int i = process.waitFor();
            // A non-zero exit status or an interrupt returns false even if the name was seen.
            if (i != 0) {
              return false;
            }
          } catch (InterruptedException interruptedexception) {
            return false;
          }
          return found;
        } finally {
          // The reader is closed on every exit from the inner try, including the early returns.
          bufferedreader.close();
        }
      } catch (Exception exception) {
        // Any failure to start ps or read its output gives false.
        return false;
      }
    }
    // Any other operating system gives false.
    return false;
  }
  
  public static boolean isSessionOpen() {
    return sessionActive;
  }
  
  static void refreshWebcamDevicesThird() {
    webcamDevices = TwitchHolder.twitchTV.GetWebcamDevices();
  }
  
  public static void clearWebcamImage() {
    webcamSprite = null;
  }
  
  public static int getWebcamDeviceCount() {
    // Zero until the device list has been fetched.
    return webcamDevices == null ? 0 : webcamDevices.length;
  }
  
  public static int fetchViewerCount() {
    return TwitchHolder.twitchTV.GetViewerCount();
  }
  
  public static int countWebcamDevices() {
    return webcamDevices == null ? 0 : webcamDevices.length;
  }
  
  public static void addClipRect(int x, int y, int right, int bottom) {
    // Takes right and bottom edges, not sizes: x=10, y=20, right=110, bottom=70 queues a 100 by 50
    // rectangle.
    clipRects.addLast(new ClipRect(x, y, right - x, bottom - y));
  }
  
  static int initTtvLibraryRetry() {
    try {
      for (int i = 0; i < StreamLibraries.libraryNames.length; i++) {
        if (StreamLibraries.libraryNames[i] != null && StreamLibraries.libraryEnabled[i])
          ItemDefinitionCopy.getLibraryLoader((byte) -77).loadLibrary(StreamLibraries.libraryNames[i], (short) 255);
      }
    } catch (LibraryLoadException exception) {
      return 3;
    }
    TwitchHolder.twitchTV = new TwitchTV();
    int i = TwitchHolder.twitchTV.InitialiseTTV(FacingEffect.getCachePath((byte) 39));
    if (i == 0)
      initialised = true;
    else
      ErrorLogger.report(10 + ClientStrings.separator + i, new RuntimeException(), 643265155);
    return 2;
  }
  
  public static void addClipRectAlt(int x, int y, int right, int bottom) {
    clipRects.addLast(new ClipRect(x, y, right - x, bottom - y));
  }
  
  public static int requestLiveStreams() {
    // Drops the previous stream list before the request, so the index methods return -1 until a
    // new list is assigned.
    ParticleConfig.liveStreams = null;
    return TwitchHolder.twitchTV.RequestLiveStreams(client.gameInfo.name);
  }
  
  public static int checkLoginState() {
    return TwitchHolder.twitchTV.GetLoginState();
  }
  
  public static int getPendingCount() {
    // Zero whenever not streaming, including when no TwitchTV object exists.
    if (!isStreaming())
      return 0;
    return uploadCount * -805690439;
  }
  
  public static TextBuilder[] getSupportedResolutions(int i) {
    // Fixed set of three, ordered from low to high.
    return new TextBuilder[] {TextBuilder.LOW, TextBuilder.MEDIUM, TextBuilder.HIGH};
  }
  
  static final void resolveLoginOperand(ScriptState scriptstate, byte b) {
    scriptstate.intStackPointer -= -1210124010;
    // Reads a definition id and a config id from two adjacent int-stack slots.
    int definitionId = scriptstate.intStack[-524809437 * scriptstate.intStackPointer];
    int configId = scriptstate.intStack[1 + scriptstate.intStackPointer * -524809437];
    ConfigDefinition config = ((ConfigDefinition) (Login.animationTypeLoader.lookup(configId, -1517477812)));
    // For a special config, the widget's string param is written to the object stack. Otherwise
    // its int param is pushed, with the config's value as the fallback.
    if (config.isSpecial((byte) -16))
      scriptstate.objectStack[(scriptstate.objectStackPointer -= 1703722911) * 201286561 - 1] = ((WidgetDefinition) (DefinitionCaches.objectCache.lookup(definitionId, -15214998))).getStringParam(configId, config.stringValue, (byte) 18);
    else
      scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = ((WidgetDefinition) (DefinitionCaches.objectCache.lookup(definitionId, -242860236))).getIntParamFallbackPair(configId, config.value * -86227553, 1427696286);
  }
  
  static int mapQualityLevel(int i, int dummy) {
    // Maps 9 and 10 to 1 and 11 to 8. Any other value is returned unchanged; for example, 4 stays
    // 4.
    if (i != 9 && i != 10) {
      if (11 == i)
        return 8;
      return i;
    }
    return 1;
  }
  
  public static void releaseStreamHandle(int i) {
    // Closes and clears the handle. With no handle it does nothing, so repeated calls have no
    // effect.
    if (BitUtil.streamHandle != null) {
      BitUtil.streamHandle.close(-1543961388);
      BitUtil.streamHandle = null;
    }
  }
  
  public static void detachNpcOverlay(NPC npc, int i) {
    SoundEmitter effect = (SoundEmitter) SoundEmitter.npcEntries.first(-1424985785);
    // Walks npcEntries to the first emitter bound to this NPC. Only that emitter is handled, and
    // then the loop stops.
    while (effect != null) {
      if (npc != effect.npc)
        effect = (SoundEmitter) SoundEmitter.npcEntries.next((byte) 19);
      else {
        if (effect.actionController != null) {
          // The controller is faded out and removed from the mixer before the emitter is unlinked.
          effect.actionController.fadeOut(100, 2089355650);
          EffectManager.mixer.remove(effect.actionController, (byte) -36);
          effect.actionController = null;
        }
        effect.unlink((byte) 8);
        break;
      }
    }
  }
}
