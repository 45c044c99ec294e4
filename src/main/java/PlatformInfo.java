/*
 * Reads host details from Java system properties once, at class load, and keeps the lowercased OS
 * name, architecture and version in statics along with a combined description. Each read falls
 * back to a default when it throws, for example when getProperty returns null and toLowerCase
 * raises NullPointerException. The remaining static methods are script operations on a
 * ScriptState's int stack, plus a setup method that copies client parameters into other classes'
 * statics.
 */
import java.io.File;

public class PlatformInfo {

    public static String osName;
    static String osVersion;
    public static String osArch;
    public static String platformDescription;
    static byte[][][] byteGrid;
    static int counter;

    static {
        String javaVendor = "Unknown";

        try {
            javaVendor = System.getProperty("java.vendor").toLowerCase();
        } catch (Exception exception) {
        }

        javaVendor.toLowerCase();
        String javaVersion = "Unknown";

        try {
            javaVersion = System.getProperty("java.version").toLowerCase();
        } catch (Exception exception) {
        }

        javaVersion.toLowerCase();
        String osName = "Unknown";

        try {
            osName = System.getProperty("os.name").toLowerCase();
        } catch (Exception exception) {
        }

        PlatformInfo.osName = osName.toLowerCase();
        String osArch = "Unknown";

        try {
            osArch = System.getProperty("os.arch").toLowerCase();
        } catch (Exception exception) {
        }

        PlatformInfo.osArch = osArch.toLowerCase();
        String osVersion = "Unknown";

        try {
            osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception exception) {
        }

        PlatformInfo.osVersion = osVersion.toLowerCase();
        // The format is name (arch) [version]; when all three reads fail it becomes unknown
        // (unknown) [unknown], because the Unknown fallbacks were lowercased when stored.
        platformDescription = String.format("%s (%s) [%s]", PlatformInfo.osName, PlatformInfo.osArch, PlatformInfo.osVersion);
        String workingDirectory = "~/";

        try {
            workingDirectory = System.getProperty("user.home").toLowerCase();
        } catch (Exception exception) {
        }

        new File(workingDirectory);
    }

    /**
     * Always throws, so the class is used only through its statics.
     */
    PlatformInfo() throws Throwable {
        throw new Error();
    }

    /** The operating system as scripts see it: 1 Windows, 2 Mac OS, 3 Linux, 0 any other. */
    static int getPlatformId(byte dummy) {
        // The prefix tests rely on osName being stored lowercase, so an os.name beginning with
        // Windows yields 1.
        if (osName.startsWith("win"))
            return 1;
        if (osName.startsWith("mac"))
            return 2;
        return osName.startsWith("linux") ? 3 : 0;
    }

    /**
     * Takes two stack values as font id and character code and leaves one result. The result is -1
     * when the code is -1, otherwise the indexOf lookup of that character in the font's character
     * indexes.
     */
    static final void pushFontCharacterIndex(ScriptState scriptState, byte directiveByte) {
        scriptState.intStackPointer -= -1210124010;
        int fontId = scriptState.intStack[scriptState.intStackPointer * -524809437];
        int characterCode = scriptState.intStack[-524809437 * scriptState.intStackPointer + 1];

        if (-1 == characterCode) {
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        } else {
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ColourTable.fontMetrics.getCharacterIndexes(fontId, 233664479).indexOf((char) characterCode, -120032764);
        }
    }

    /**
     * Runs the definitions and context of the alternate frame when useAltFrame is set, otherwise
     * those of the main frame.
     */
    static final void runScriptInterface(ScriptState scriptState, int stackValue) {
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        ObjectDefinitions objectDefinitions = scriptFrame.definitions;
        ScriptContext scriptContext = scriptFrame.context;
        DateFormatter.runScriptDefinition(objectDefinitions, scriptContext, scriptState, (short) -12311);
    }

    static final void runScriptAction(ScriptState scriptState, int stackValue) {
        int cachedDefinitionId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions cachedDefinition = ScriptOps3.getCachedDefinition(cachedDefinitionId, 525868269);
        // The bits of the id above 16 select the context; id 327683 (5 * 65536 + 3) gives index 5.
        ScriptContext scriptContext = ObjectDefinitions.scriptContexts[cachedDefinitionId >> 16];
        ScriptInvoker.runScript(cachedDefinition, scriptContext, scriptState, 34485037);
    }

    static final void pushActiveObjectValue(ScriptState scriptState, int stackValue) {
        FlaggedNode activeInterface = ScriptOps3.getActiveInterface(2027640247);
        // Writes 0 when there is no active interface, so the stack grows by one value either way.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = activeInterface == null ? 0 : -1913979097 * activeInterface.flagBits;
    }

    /**
     * Copies each parameter, multiplied by a fixed factor, into a static field of another class.
     * The resource check comes last, before ready is set, so if areResourcesLoaded throws,
     * PingWorker.ready keeps its previous value.
     */
    public static void initClientState(ScriptInvoker scriptInvoker, DefinitionStore definitionStore, int intParamA, int intParamB, int cycle, int intParamC, int instanceCount, int tickCount, int settings, int pendingCount, int nodeCount, int directiveByte) {
        ComponentScriptF.scriptInvoker = scriptInvoker;
        ComponentScriptF.definitionStore = definitionStore;
        ComponentScriptF.intParamA = -338728517 * intParamA;
        ComponentScriptF.intParamB = 1710710915 * intParamB;
        GameTimer.minWidth = -2131107961 * cycle;
        ComponentScriptF.intParamC = -1252082423 * intParamC;
        OverlayCacheBase.instanceCount = instanceCount * 1802950703;
        DefinitionCacheSub.tickCounter = -1176096429 * tickCount;
        ArchiveSettings.archiveKey = settings * -294199375;
        // The three box sprites are dropped before the resource check runs.
        SurfaceHolder.surface = null;
        FontHolder.fontSurface = null;
        LruCache.surfaceRenderer = null;
        Animator.instanceCount = pendingCount * 1542588567;
        IntNodeList.archiveId = 534027735 * nodeCount;
        ObjectEffectSet.areResourcesLoaded((byte) -13);
        PingWorker.ready = true;
    }
}
