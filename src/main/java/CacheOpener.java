import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Opens the archives of the cache over the disk store, and keeps the update-server connection:
 * connect, handshake (byte 15, int build; the server answers one byte, 0 for accepted), then the
 * requester's setup messages.
 */
public class CacheOpener {
    static final int BUILD = 838;

    /** A script set a component's animation itself: a pending server animation change (kind 5) is dropped. */
    static void refreshComponent(int componentHash, int dummy) {
        SpriteProgressBar.getOrCreateCached(5, componentHash).submit((byte) 0);
    }
    static final int HANDSHAKE = 15;
    static final int MAX_FILE_SIZE = 500000000;
    static ResourceRequesterSub1 updateConnection = new ResourceRequesterSub1();
    static CacheIndex referenceStore = GameState.idx255Cache == null ? null
            : new CacheIndex(255, GameState.mainDataCache, GameState.idx255Cache, MAX_FILE_SIZE);
    /** The update server a packet or command named; null for the configured one. */
    static String host;
    static int port;
    static long nextAttempt;
    static int connectFailures;
    /** A connection whose handshake reply has not come yet, and when it was opened. */
    static ClientHolder handshaking;
    static long handshakeStart;
    /** The console's handle on the update connection (commands to connect now and to drop it). */
    static final CacheOpener opener = new CacheOpener();
    /** The console asked to connect now: open's own step opens the link though no request waits. */
    static boolean opening;

    void open(int dummy) {
        nextAttempt = 0;
        opening = true;
        process(dummy);
        // A link that step found dropped (a 23 in this cycle) is opened by a second step.
        if (updateConnection.connection == null && handshaking == null)
            process(dummy);
        opening = false;
    }

    void close(byte dummy) {
        updateConnection.dropConnection();
        dropHandshake();
    }

    /** Archive id's reference table and groups, read from disk and fetched when missing or stale. */
    static ArchiveCache openArchive(ArchiveId archive, boolean storeRaw, int cacheMode, boolean preload, boolean urgent,
            int dummy) {
        int id = archive.getId((byte) 0);
        CacheIndex store = null;
        if (GameState.indexCaches != null && id < GameState.indexCaches.length)
            store = new CacheIndex(id, GameState.mainDataCache, GameState.indexCaches[id], MAX_FILE_SIZE);
        ArchiveSource source = new ArchiveSource(id, store, referenceStore, updateConnection, preload, urgent);
        if (id < StepReplaceOp.indexLoaders.length)
            StepReplaceOp.indexLoaders[id] = source;
        return new ArchiveCache(source, storeRaw, cacheMode);
    }

    /** Script op on the active component (see CacheIndex.applyScript). */
    static void applyFrameState(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
        CacheIndex.applyScript(component, context, state, dummy);
    }

    /** One step of the update connection: (re)connect when needed, then move requests. */
    static void process(int dummy) {
        ResourceRequesterSub1 requester = updateConnection;
        if (requester.connection == null) {
            // Disconnected, pumpRequests gives true when no request is queued or awaited: the link
            // its idle close dropped is reopened only once a request needs it or the console asks.
            if (handshaking == null && !opening && requester.pumpRequests())
                return;
            long now = Sequencer.nowMillis(0);
            if (now < nextAttempt)
                return;
            try {
                // The handshake's reply is polled each cycle, as the login's is, so a server that
                // does not answer holds up no frame.
                if (handshaking == null) {
                    handshaking = connect();
                    handshakeStart = now;
                }
                if (!handshaking.isAvailable(1, 0)) {
                    if (now - handshakeStart > ClientHolder.TIMEOUT)
                        throw new SocketTimeoutException();
                    return;
                }
                byte[] reply = new byte[1];
                handshaking.read(reply, 0, 1, 0);
                if (reply[0] != 0)
                    throw new IOException("update server refused: " + reply[0]);
                requester.setConnection(handshaking, LoginManager.isLoggedIn((byte) 0));
                handshaking = null;
                connectFailures = 0;
            } catch (IOException failed) {
                dropHandshake();
                connectFailures++;
                requester.failureCount -= 1495410973;
                nextAttempt = now + Math.min(30000, 1000L * connectFailures);
                return;
            }
        }
        requester.pumpRequests();
    }

    /** Closes a connection still waiting for its handshake reply. */
    static void dropHandshake() {
        if (handshaking != null) {
            handshaking.close((byte) 0);
            handshaking = null;
        }
    }

    static ClientHolder connect() throws IOException {
        String host = CacheOpener.host != null ? CacheOpener.host : System.getProperty("cache.host", "localhost");
        int port = CacheOpener.host != null ? CacheOpener.port : Integer.getInteger("cache.port", 43595).intValue();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 5000);
            ClientHolder holder = new ClientHolder(socket);
            RSByteBuffer handshake = new RSByteBuffer(5);
            handshake.writeByte(HANDSHAKE, 0);
            handshake.writeInt(BUILD, (byte) 0);
            holder.write(handshake.buffer, 0, 5, 0);
            holder.flush(0);
            return holder;
        } catch (IOException failed) {
            socket.close();
            throw failed;
        }
    }
}
