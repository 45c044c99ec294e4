/*
 * Drives the client's cache update protocol, web fetcher and disk store against local peers and
 * temporary files. The socket peer answers 9-byte requests from an in-memory map of containers,
 * can corrupt one reply to force a CRC failure, and applies an XOR key sent by opcode 4. The
 * requester, the RSA checker, the update connection and the game state are static and shared
 * between tests. Every test that opens the update link closes it again before it ends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.*;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

/** Fetches a group through the client's requester and archive source from a local test peer. */
class Js5FetchTest {
    /**
     * Reply bodies keyed by archive in the high 32 bits and group in the low 32, as the request
     * message carries them; serve clones each body so corruption never alters the stored copy.
     */
    final Map<Long, byte[]> files = new HashMap<>();
    /**
     * Number of replies still to corrupt; volatile because serve reads it on peer threads while
     * the test sets it. Archive 255 replies are never corrupted, so only group data can fail its
     * CRC.
     */
    volatile int corruptNext;

    /**
     * Wraps a payload in a 5-byte header: byte 0 stays zero and bytes 1-4 hold the length
     * big-endian, so 3000 bytes gets the header 00 00 00 0B B8.
     */
    static byte[] container(byte[] payload) {
        byte[] c = new byte[payload.length + 5];
        c[1] = (byte) (payload.length >> 24);
        c[2] = (byte) (payload.length >> 16);
        c[3] = (byte) (payload.length >> 8);
        c[4] = (byte) payload.length;
        System.arraycopy(payload, 0, c, 5, payload.length);
        return c;
    }

    /**
     * CRC-32 of the whole array narrowed to int, the form the table and master record store.
     */
    static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    /**
     * Answers one connection until it fails. Every message is 9 bytes: opcode 4 sets the XOR key
     * for later replies, opcodes 0 and 1 request a file, and any other opcode is read and ignored.
     */
    void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        int xor = 0;
        byte[] message = new byte[9];
        for (;;) {
            in.readFully(message);
            int opcode = message[0] & 0xff;
            if (opcode == 4)
                xor = message[1] & 0xff;
            if (opcode != 0 && opcode != 1)
                continue;
            // Bytes 1-8 are the big-endian key, for example 255L << 32 | 255 for the master
            // record.
            long key = new DataInputStream(new ByteArrayInputStream(message, 1, 8)).readLong();
            byte[] file = files.get(key).clone();
            if ((key >>> 32) != 255 && corruptNext > 0) {
                corruptNext--;
                file[file.length - 1] ^= 1;
            }
            // Opcode 0 replies carry the group with its top bit set; opcode 1 replies carry it
            // plain.
            int group = (int) key | (opcode == 0 ? 0x80000000 : 0);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Each piece of up to 507 file bytes is preceded by a 5-byte header, the archive byte
            // and the 4-byte group. A 3005-byte container therefore goes out as six pieces with 30
            // header bytes.
            for (int at = 0; at < file.length;) {
                reply.write((int) (key >>> 32));
                for (int shift = 24; shift >= 0; shift -= 8)
                    reply.write(group >> shift);
                int count = Math.min(507, file.length - at);
                reply.write(file, at, count);
                at += count;
            }
            byte[] bytes = reply.toByteArray();
            // The XOR covers headers and data alike; with no opcode 4 the key stays 0 and the
            // bytes pass unchanged.
            for (int i = 0; i < bytes.length; i++)
                bytes[i] ^= xor;
            out.write(bytes);
            out.flush();
        }
    }

    @Test
    void fetchesVerifiesAndRetriesAfterBadCrc() throws Exception {
        // A fresh 1024-bit RSA key signs the master record, and the checker gets only the public
        // exponent and modulus to verify it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) pair.getPrivate();
        byte[] payload = new byte[3000];
        new Random(3).nextBytes(payload);
        byte[] group = container(payload);
        // The archive's table lists one group, written as 3 (the id the test reads later), with
        // the group container's CRC.
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeByte(5);
        t.writeByte(0);
        t.writeShort(1);
        t.writeShort(3);
        t.writeInt(crc(group));
        t.writeInt(7);
        t.writeShort(1);
        t.writeShort(0);
        byte[] tableContainer = container(table.toByteArray());
        // The master record lists one archive with the table container's CRC, followed by a
        // signature over those bytes.
        ByteArrayOutputStream master = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(master);
        m.writeByte(1);
        m.writeInt(crc(tableContainer));
        m.writeInt(0);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(master.toByteArray());
        // The signed block is a leading 10 followed by the SHA-256 digest. The positive lead byte
        // keeps the BigInteger positive, and 33 bytes stay below the 1024-bit modulus, so the raw
        // modPow is a valid signature.
        byte[] block = new byte[33];
        block[0] = 10;
        System.arraycopy(digest, 0, block, 1, 32);
        master.write(new BigInteger(block).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray());
        // Archive 255 group 255 holds the master record, archive 255 group 0 holds the table, and
        // key 3 is archive 0 group 3.
        files.put(255L << 32 | 255, container(master.toByteArray()));
        files.put(255L << 32, tableContainer);
        files.put(3L, group);
        // Only the first group reply is corrupted, so the test expects one CRC failure and then a
        // good retry.
        corruptNext = 1;
        try (ServerSocket server = new ServerSocket(0)) {
            servePeers(server);
            ResourceRequesterSub1 requester = new ResourceRequesterSub1();
            RsaHolder.rsaChecker = new RsaChecker(requester, null, null, key.getPublicExponent(), key.getModulus());
            ArchiveSource source = new ArchiveSource(0, null, null, requester, true, true);
            byte[] got = null;
            // Polls for up to 10 seconds and reopens the socket whenever the requester has no
            // connection.
            for (long end = System.currentTimeMillis() + 10000; got == null && System.currentTimeMillis() < end;) {
                if (requester.connection == null)
                    requester.setConnection(new ClientHolder(new Socket("localhost", server.getLocalPort())), false);
                requester.pumpRequests();
                got = source.readRange(3, 0);
                Thread.sleep(5);
            }
            assertNotNull(got);
            // The result may be longer than the container, so only its leading bytes are compared.
            assertArrayEquals(group, Arrays.copyOf(got, group.length));
            // Exactly one failure, the one from the corrupted reply.
            assertEquals(1, requester.getFailureCount());
            assertEquals(0, requester.getMode(0));
            assertEquals(3, requester.getScale(0));
            assertEquals(100, source.getPercentComplete(0));
        }
    }

    @Test
    void aGroupWantedWhileItsPrefetchIsOnItsWayKeepsTheLink() throws Exception {
        files.put(0L, container(new byte[] {7}));
        // A hand-built table for one group, id 0; bytes 6-9 receive the group container's CRC
        // below.
        byte[] table = {5, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0};
        int crc = crc(files.get(0L));
        for (int i = 0; i < 4; i++)
            table[6 + i] = (byte) (crc >> 24 - 8 * i);
        files.put(255L << 32, container(table));
        try (ServerSocket server = new ServerSocket(0)) {
            servePeers(server);
            ResourceRequesterSub1 requester = new ResourceRequesterSub1();
            requester.setConnection(new ClientHolder(new Socket("localhost", server.getLocalPort())), false);
            // With no RSA key, the checker's CRC and version lists are filled in directly with the
            // table container's values.
            RsaHolder.rsaChecker = new RsaChecker(requester, null, null, null, null);
            RsaHolder.rsaChecker.crcs = new int[] {crc(files.get(255L << 32))};
            RsaHolder.rsaChecker.versions = new int[1];
            ArchiveSource source = new ArchiveSource(0, null, null, requester, false, false);
            // Pumps requests until index 0 reports valid or 5 seconds pass, so the table is in
            // before the prefetch.
            for (long end = System.currentTimeMillis() + 5000; !source.isValid(0) && System.currentTimeMillis() < end; Thread.sleep(1))
                requester.pumpRequests();
            source.moveEntry(0, 0); // a prefetch
            requester.pumpRequests(); // sent; its reply is on its way
            byte[] got = null;
            for (long end = System.currentTimeMillis() + 5000; got == null && System.currentTimeMillis() < end; Thread.sleep(1)) {
                got = source.readRange(0, 0); // wanted now
                if (requester.connection == null)
                    requester.setConnection(new ClientHolder(new Socket("localhost", server.getLocalPort())), false);
                requester.pumpRequests();
            }
            assertNotNull(got);
            // Zero failures: reading the group while its prefetch was in flight did not count as a
            // failed fetch.
            assertEquals(0, requester.getFailureCount());
        }
    }

    /** Serves every connection the server accepts, each on its own thread, until the server closes. */
    void servePeers(ServerSocket server) {
        // The acceptor blocks in accept and stops when closing the server makes accept throw; each
        // peer thread stops when its socket fails.
        Thread peer = new Thread(() -> {
            try {
                for (;;) {
                    Socket socket = server.accept();
                    new Thread(() -> {
                        try {
                            serve(socket);
                        } catch (IOException closed) {
                        }
                    }).start();
                }
            } catch (IOException closed) {
            }
        });
        // Daemon, so a blocked acceptor cannot keep the JVM alive after the tests.
        peer.setDaemon(true);
        peer.start();
    }

    @Test
    void urgentArchivePreloadsPastAFullUrgentQueue() throws Exception {
        // Fifty more groups than the requester can queue, so preloading has to continue after the
        // queue fills.
        int count = ResourceRequester.MAX_QUEUED + 50;
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeByte(5);
        t.writeByte(0);
        t.writeShort(count);
        // The id shorts are 0 for the first group and 1 for each one after, matching files 0 to
        // count - 1 served below.
        for (int group = 0; group < count; group++)
            t.writeShort(group == 0 ? 0 : 1);
        for (int group = 0; group < count; group++) {
            // Each group is a one-byte container holding its own index, and its CRC goes into the
            // table in the same order.
            files.put((long) group, container(new byte[] {(byte) group}));
            t.writeInt(crc(files.get((long) group)));
        }
        for (int group = 0; group < count; group++)
            t.writeInt(0);
        for (int group = 0; group < count; group++)
            t.writeShort(1);
        for (int group = 0; group < count; group++)
            t.writeShort(0);
        files.put(255L << 32, container(table.toByteArray()));
        try (ServerSocket server = new ServerSocket(0)) {
            servePeers(server);
            ResourceRequesterSub1 requester = new ResourceRequesterSub1();
            RsaHolder.rsaChecker = new RsaChecker(requester, null, null, null, null);
            RsaHolder.rsaChecker.crcs = new int[] {crc(files.get(255L << 32))};
            RsaHolder.rsaChecker.versions = new int[1];
            ArchiveSource source = new ArchiveSource(0, null, null, requester, true, true);
            int percent = 0;
            // 100 percent is only reached once every group has been fetched despite the full
            // queue.
            for (long end = System.currentTimeMillis() + 10000; percent != 100 && System.currentTimeMillis() < end;) {
                if (requester.connection == null)
                    requester.setConnection(new ClientHolder(new Socket("localhost", server.getLocalPort())), false);
                requester.pumpRequests();
                percent = source.getPercentComplete(0);
                Thread.sleep(1);
            }
            assertEquals(100, percent);
        }
    }

    /** A web reply sent chunked has no declared length; the fetcher reads its body to the end. */
    @Test
    void aUrlFetchWithoutADeclaredLengthReadsTheWholeBody() throws Exception {
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // 0: chunked, no Content-Length
            exchange.getResponseBody().write("feed".getBytes());
            exchange.close();
        });
        http.start();
        UrlFetcher fetcher = new UrlFetcher();
        try {
            AppletFrame frame = fetcher.requestUrl(new java.net.URL("http://127.0.0.1:" + http.getAddress().getPort() + "/news"), 0);
            // The fetcher's thread sets complete, so the test polls it for up to 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; !frame.complete && System.currentTimeMillis() < end; ) Thread.sleep(10);
            assertArrayEquals("feed".getBytes(), frame.data);
        } finally {
            // Shuts down the fetcher and the server even when an assertion fails.
            fetcher.shutdown();
            http.stop(0);
        }
    }

    @Test
    void diskStoreFollowsSectorChainsAndRefusesBrokenOnes(@org.junit.jupiter.api.io.TempDir File dir) throws Exception {
        // Data and index files sit in the temporary folder, each behind its own channel and
        // buffer; store 3 reads and writes through both.
        BufferedCacheFile data = new BufferedCacheFile(new ByteChannel(new File(dir, "dat2"), "rw", 1 << 20), 5200, 0);
        BufferedCacheFile index = new BufferedCacheFile(new ByteChannel(new File(dir, "idx3"), "rw", 1 << 20), 6000, 0);
        CacheIndex store = new CacheIndex(3, data, index, 500000);
        byte[] big = new byte[1300], small = new byte[700];
        new Random(5).nextBytes(big);
        new Random(6).nextBytes(small);
        assertTrue(store.writeFile(1, big, big.length, (byte) 0));
        assertTrue(store.writeFile(2, small, small.length, (byte) 0));
        assertArrayEquals(big, store.readFile(1));
        assertArrayEquals(small, store.readFile(2));
        // File 7 was never written, so there is nothing to read.
        assertNull(store.readFile(7));
        // Index entries are 6 bytes at id * 6. Copying file 2's entry over file 1's points file 1
        // at the sectors written for file 2, and the store must refuse that chain rather than
        // return file 2's bytes.
        byte[] entry = new byte[6];
        index.seekPosition(2 * 6);
        index.readBytes(entry, 0, 6, (byte) 0);
        index.seekPosition(1 * 6);
        index.writeBytes(entry, 0, 6, 0);
        assertNull(store.readFile(1));
    }

    @Test
    void aGroupCutAtASectorsEndIsWrittenWholeAgain(@org.junit.jupiter.api.io.TempDir File dir) throws Exception {
        byte[] big = new byte[1300];
        new Random(5).nextBytes(big);
        // Each diskStore call opens the files afresh, which is how the test models a restart.
        assertTrue(diskStore(dir).writeFile(1, big, big.length, (byte) 0));
        try (RandomAccessFile dat = new RandomAccessFile(new File(dir, "dat2"), "rw")) {
            dat.setLength(3 * 520); // killed before the header of the group's third sector
        }
        CacheIndex store = diskStore(dir); // started again
        assertNull(store.readFile(1));
        assertTrue(store.writeFile(1, big, big.length, (byte) 0));
        assertArrayEquals(big, store.readFile(1));
    }

    /**
     * Builds a store over dat2 and idx3 in dir with the same sizes the first disk test uses.
     */
    static CacheIndex diskStore(File dir) throws IOException {
        return new CacheIndex(3, new BufferedCacheFile(new ByteChannel(new File(dir, "dat2"), "rw", 1 << 20), 5200, 0),
                new BufferedCacheFile(new ByteChannel(new File(dir, "idx3"), "rw", 1 << 20), 6000, 0), 500000);
    }

    @Test
    void anEmptyCacheLocatorIsDiscardedAndWrittenAgain(@org.junit.jupiter.api.io.TempDir File dir) throws Exception {
        // Points the home directory at the temporary folder and empties both static name lists
        // before resolving.
        ObjectKind.homeDirectory = dir.getPath();
        FriendEntry.cacheLocations = new String[0];
        CacheFolderNames.folderNames = new String[0];
        File locator = new File(dir, "orbit_cl_client_live.dat");
        assertTrue(locator.createNewFile()); // a kill between the locator's creation and its write
        // The empty locator must be discarded: the default folder under dir comes back and the
        // locator is rewritten with content.
        assertEquals(new File(dir, "orbitcache/client/live"), new client().resolveCacheDirectory("client", "live", 0, 0));
        assertTrue(locator.length() > 0);
    }

    @Test
    void updateHandshakeReplyIsPolledNotWaitedFor() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // connect only sets the target; process opens the socket and installs the connection
            // once the one-byte reply has arrived.
            CacheOpener.updateConnection.connect("localhost", server.getLocalPort(), 0);
            PendingRequest request = CacheOpener.updateConnection.request(255, 255, true, 0); // needs the link
            // Clearing nextAttempt lets the next process call try at once.
            CacheOpener.nextAttempt = 0;
            long start = System.currentTimeMillis();
            CacheOpener.process(0);
            assertTrue(System.currentTimeMillis() - start < 5000); // no reply yet: the frame goes on
            assertNull(CacheOpener.updateConnection.connection);
            // accept takes the socket that process opened; writing 0 is the reply the loop below
            // waits for.
            try (Socket peer = server.accept()) {
                peer.getOutputStream().write(0);
                for (long end = System.currentTimeMillis() + 5000; CacheOpener.updateConnection.connection == null
                        && System.currentTimeMillis() < end; Thread.sleep(5))
                    CacheOpener.process(0);
                assertNotNull(CacheOpener.updateConnection.connection);
            } finally {
                // The update link is static and used by later tests, so the request is unlinked
                // and the link closed even if an assertion fails.
                request.unlinkFromQueue((byte) 0);
                CacheOpener.updateConnection.connect(null, 0, 0);
            }
        }
    }

    /** An update link open to the server's port, as the handshake leaves it. */
    static ResourceRequesterSub1 openLink(ServerSocket server) throws IOException {
        ResourceRequesterSub1 requester = CacheOpener.updateConnection;
        requester.connect("localhost", server.getLocalPort(), 0);
        // connect records the address that later reconnects use; setConnection then installs a
        // live socket without a handshake.
        requester.setConnection(new ClientHolder(new Socket("localhost", server.getLocalPort())), false);
        return requester;
    }

    /** Drops the update link and any handshake a test left pending. */
    static void closeLink() {
        CacheOpener.updateConnection.connect(null, 0, 0);
        CacheOpener.dropHandshake();
    }

    @Test
    void idleUpdateLinkStaysClosedUntilARequestNeedsIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ResourceRequesterSub1 requester = openLink(server);
            requester.idleTicks = 30001 * -955626569; // 30 s with no byte in
            CacheOpener.process(0); // the requester's idle close
            assertNull(requester.connection);
            CacheOpener.nextAttempt = 0;
            CacheOpener.process(0);
            assertNull(CacheOpener.handshaking); // nothing queued or awaited: no reconnect
            // A queued request is what makes process reconnect, so the handshake starts on the
            // next call.
            PendingRequest request = requester.request(255, 255, true, 0);
            CacheOpener.process(0);
            assertNotNull(CacheOpener.handshaking);
            request.unlinkFromQueue((byte) 0);
            closeLink();
        }
    }

    @Test
    void debugCommand19OpensTheIdleUpdateLinkNow() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            CacheOpener.updateConnection.connect("localhost", server.getLocalPort(), 0);
            ChatInput.handleDebugCommand(19); // nothing queued or awaited
            assertNotNull(CacheOpener.handshaking);
            closeLink();
        }
    }

    @Test
    void debugCommand19OnAnOpenLinkLeavesItsIdleCloseClosed() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ResourceRequesterSub1 requester = openLink(server);
            ChatInput.handleDebugCommand(19); // the link is open already
            requester.idleTicks = 30001 * -955626569; // 30 s with no byte in
            CacheOpener.process(0); // the requester's idle close
            CacheOpener.process(0);
            assertNull(CacheOpener.handshaking); // nothing queued or awaited: not reopened
            closeLink();
        }
    }

    @Test
    void debugCommand23DropsAnUpdateLinkStillInItsHandshake() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ResourceRequesterSub1 requester = CacheOpener.updateConnection;
            requester.connect("localhost", server.getLocalPort(), 0);
            ChatInput.handleDebugCommand(19); // connects; the handshake's reply is not in yet
            ChatInput.handleDebugCommand(23);
            try (Socket peer = server.accept()) {
                peer.getOutputStream().write(0); // the reply comes after the drop
                // The pause lets the reply byte arrive before process runs, so the check covers a
                // reply that is really there.
                Thread.sleep(50);
                CacheOpener.process(0);
                assertNull(requester.connection);
            } finally {
                closeLink();
            }
        }
    }

    @Test
    void debugCommands23And19InOneCycleOpenTheLinkAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            openLink(server);
            ChatInput.handleDebugCommand(23); // drops the open link
            ChatInput.handleDebugCommand(19); // connect now, nothing queued
            assertNotNull(CacheOpener.handshaking);
            closeLink();
        }
    }

    @Test
    void updateServerLoggedInFlagCountsTheLobbyNotTheLoginScreen() {
        // client.gameState is static, so the old value is saved and restored at the end.
        int state = client.gameState;
        client.gameState = 14 * -1650449577; // the lobby, after the lobby login reply
        assertTrue(LoginManager.isLoggedIn((byte) 0));
        client.gameState = 12 * -1650449577; // loading the login screen (12 turns into 16)
        assertFalse(LoginManager.isLoggedIn((byte) 0));
        client.gameState = state;
    }
}
