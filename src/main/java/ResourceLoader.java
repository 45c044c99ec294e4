/**
 * Holds shared loading state and a staged loader that reads scene data from the auxiliary archive.
 * loadArchive is called again and again: the first stage reads and decodes the file into
 * ViewportState and PathHolder arrays, and the next stage returns false until every decoded
 * charset, effect and scene location reports ready. Three clear methods release the render context
 * and drop the font renderer with it. The constructor always throws, so only the static members
 * are used.
 */
public class ResourceLoader {

    static RenderContext renderContext;

    static AbstractFontRenderer fontRenderer;

    static NodeList pendingNodes;

    /** The open request connection and the buffer its reply is read into. */
    static ClientHolder activeRequest;

    static RSByteBuffer activeBuffer;

    /**
     * Releases the context before dropping the reference and nulls fontRenderer with it; with no
     * context nothing happens.
     */
    static void clearCurrentArchive() {
        if (renderContext != null) {
            renderContext.release((byte) 46);
            renderContext = null;
            fontRenderer = null;
        }

    }

    static {
        pendingNodes = new NodeList();
    }

    ResourceLoader() throws Throwable {
        throw new Error();
    }

    static void load(int dummy) {
        clearCurrentArchive();
    }

    static void clearCurrentArchiveB() {
        if (renderContext != null) {
            renderContext.release((byte) 1);
            renderContext = null;
            fontRenderer = null;
        }

    }

    static void clearCurrentArchiveC() {
        if (renderContext != null) {
            renderContext.release((byte) 103);
            renderContext = null;
            fontRenderer = null;
        }

    }

    /**
     * Returns true only once both stages have passed; false means the file is not yet readable or
     * some decoded part is not ready.
     */
    public static boolean loadArchive(int archiveId, int dummy) {
        // A different archive id, or no state yet, resets the cache and restarts at stateA, so
        // switching ids mid-load discards earlier progress.
        if (archiveId != 1885220867 * ViewportState.sceneCounter || TwitchHolder.currentState == null) {
            ViewportState.resetCache();
            TwitchHolder.currentState = ClientStateManager.stateA;
            ViewportState.sceneCounter = archiveId * 1108474539;
        }

        int count;
        int index;
        if (TwitchHolder.currentState == ClientStateManager.stateA) {
            // On a null read the state stays stateA, so a later call retries the read.
            byte[] data = AuxiliaryArchiveHolder.auxiliaryArchive.readFileById(archiveId, (byte) 57);
            if (data == null) {
                return false;
            }

            RSByteBuffer buffer = new RSByteBuffer(data);
            AnimationKey.readHeader(buffer, 723981820);
            // Sections must be read in this fixed order: a byte count of effect entries, then
            // smart counts of terrain meshes, charsets, scene locations, path data and effects;
            // reading out of order would misalign the buffer.
            count = buffer.readUnsignedByte((short) -6674);

            for (int effectIndex = 0; effectIndex < count; ++effectIndex) {
                ViewportState.effectEntries.addLast(new EffectEntry(buffer), 1865887698);
            }

            count = buffer.readUnsignedSmart(-1343788640);
            ViewportState.terrainMeshes = new TerrainMeshData[count];

            for (index = 0; index < count; ++index) {
                ViewportState.terrainMeshes[index] = new TerrainMeshData(buffer);
            }

            count = buffer.readUnsignedSmart(-1343788640);
            ViewportState.charsets = new SceneActor[count];

            for (index = 0; index < count; ++index) {
                ViewportState.charsets[index] = new SceneActor(buffer, index);
            }

            count = buffer.readUnsignedSmart(-1343788640);
            ViewportState.sceneLocations = new SceneLocation[count];

            for (index = 0; index < count; ++index) {
                ViewportState.sceneLocations[index] = new SceneLocation(buffer);
            }

            count = buffer.readUnsignedSmart(-1343788640);
            PathHolder.pathDataArray = new PathData[count];

            for (index = 0; index < count; ++index) {
                PathHolder.pathDataArray[index] = new PathData(buffer);
            }

            count = buffer.readUnsignedSmart(-1343788640);
            ViewportState.effects = new ClientEffect[count];

            for (index = 0; index < count; ++index) {
                ViewportState.effects[index] = PendingRequestTask.readEntry(buffer, (byte) 34);
            }

            // Decoding is done, so the readiness stage below runs in this same call.
            TwitchHolder.currentState = ClientStateManager.stateB;
        }

        if (ClientStateManager.stateB == TwitchHolder.currentState) {
            boolean allReady = true;
            SceneActor[] charsets = ViewportState.charsets;

            int position;
            // Checks every entry instead of stopping at the first one not ready, so isLoaded is
            // called on each.
            for (position = 0; position < charsets.length; ++position) {
                SceneActor charset = charsets[position];
                if (!charset.isLoaded(147831500)) {
                    allReady = false;
                }
            }

            ClientEffect[] effects = ViewportState.effects;

            for (position = 0; position < effects.length; ++position) {
                ClientEffect effect = effects[position];
                if (!effect.isReady()) {
                    allReady = false;
                }
            }

            SceneLocation[] locations = ViewportState.sceneLocations;
            position = 0;

            while (true) {
                if (position >= locations.length) {
                    if (!allReady) {
                        return false;
                    }

                    // The state moves to stateC only when everything is ready; later calls with
                    // the same id then skip both stages and return true.
                    TwitchHolder.currentState = ClientStateManager.stateC;
                    break;
                }

                SceneLocation location = locations[position];
                if (!location.areAnimationsReadyFor(1987077660)) {
                    allReady = false;
                }

                ++position;
            }
        }

        return true;
    }

    static final void pushPlayerCount(ScriptState state, int dummy) {
        // Pops nothing and pushes the brightness preference's value.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.brightness.getValue(1960992582);
    }

    static final void runVoidOp(ScriptState state, int dummy) {
        // Takes nothing from the stack and pushes nothing; it only resets client state.
        HealthBar.resetClientState((byte) -1);
    }
}
