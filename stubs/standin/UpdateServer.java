package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the update server: builds a small cache from the plain data files under
 * stubs/standin/data at start, then serves it over the client's update protocol. The client opens
 * with byte 15 and int build and gets one byte back (0 accepted, 6 wrong build); then every
 * message is 9 bytes: 0/1 request (prefetch/urgent) with archive << 32 | group, 2/3 logged-in
 * state, 4 XOR key, 6 init, 7 idle. Each reply goes out in 512-byte blocks, each led by a 5-byte
 * header (archive byte, group int with the top bit set for a prefetch reply), the first carrying
 * the container header, all XORed with the key once one is set.
 * <p>
 * Properties: cache.port (43595), standin.bind (127.0.0.1), standin.build (838), standin.data
 * (the data folder), standin.archives (43, the master index's archive count, as many as the
 * client's idx files); for the client's error paths: standin.corrupt=A/G sends group G of
 * archive A once with a byte flipped (its CRC fails), standin.drop=N closes the first connection
 * after N replies.
 */
public final class UpdateServer {
    /** Private half of the grab key; the client holds the public half in ClientStatics. */
    static final BigInteger PRIVATE_EXPONENT = new BigInteger("87304102014470065553943898679462597356054673172943402033430272884052894897125190044748291265138501463823202672141910690225125219211618949433212965056064729356930483062176020559212654423364117646402676742640431357348387822521508512864394952906952599864223490097984778899609229169701213102173606483956821375073");
    static final BigInteger MODULUS = new BigInteger("176648624072933766168842892490149436336022078287594681663010799444340060909938054336606013110323617487946317799449348592321211222336272648626257427936996450412203701512838180164418346783539001325134688037857396329602257847128570817658747795531385403702027169020522647641382604320183773894181758830498314757183");
    static final int BLOCK = 512, HEADER = 5;

    final Cache cache;
    final int build;
    volatile String corrupt = System.getProperty("standin.corrupt");
    volatile int dropAfter = Integer.getInteger("standin.drop", -1);

    UpdateServer(Cache cache, int build) {
        this.cache = cache;
        this.build = build;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Cache cache = load(dataFolder());
        int port = Integer.getInteger("cache.port", 43595);
        InetAddress bind = InetAddress.getByName(System.getProperty("standin.bind", "127.0.0.1"));
        UpdateServer server = new UpdateServer(cache, Integer.getInteger("standin.build", 838));
        try (ServerSocket listener = new ServerSocket(port, 50, bind)) {
            System.out.println("update server stand-in: " + cache.containers.size() + " containers, listening on "
                    + bind.getHostAddress() + ":" + port);
            while (true) {
                Socket socket = listener.accept();
                Thread thread = new Thread(() -> server.serve(socket), "update " + socket.getRemoteSocketAddress());
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    static Path dataFolder() {
        String configured = System.getProperty("standin.data");
        if (configured != null)
            return Paths.get(configured);
        Path local = Paths.get("stubs", "standin", "data");
        if (Files.isDirectory(local))
            return local;
        try {
            Path classes = Paths.get(UpdateServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve("stubs").resolve("standin").resolve("data");
        } catch (Exception unknown) {
            return local;
        }
    }

    static Cache load(Path folder) throws Exception {
        Cache cache = new Cache();
        new Data(cache).readFolder(folder);
        int count = Math.max(Integer.getInteger("standin.archives", 43), cache.archives.isEmpty() ? 0 : cache.archives.lastKey() + 1);
        cache.build(count, PRIVATE_EXPONENT, MODULUS);
        return cache;
    }

    void serve(Socket socket) {
        String peer = String.valueOf(socket.getRemoteSocketAddress());
        try (Socket s = socket) {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int opcode = in.readUnsignedByte();
            int clientBuild = in.readInt();
            if (opcode != 15) {
                System.out.println(peer + ": not an update handshake (" + opcode + ")");
                return;
            }
            if (clientBuild != build) {
                out.write(6);
                out.flush();
                System.out.println(peer + ": build " + clientBuild + " refused");
                return;
            }
            out.write(0);
            out.flush();
            byte[] message = new byte[9];
            int xor = 0;
            while (true) {
                in.readFully(message);
                int type = message[0] & 0xff;
                long key = 0;
                for (int i = 1; i < 9; i++)
                    key = key << 8 | message[i] & 0xff;
                if (type == 0 || type == 1) {
                    int archive = (int) (key >>> 32), group = (int) key;
                    byte[] container = cache.get(archive, group);
                    if (container == null) {
                        System.out.println(peer + ": no group " + archive + "/" + group + ", closing");
                        return;
                    }
                    if ((archive + "/" + group).equals(corrupt)) {
                        corrupt = null;
                        container = container.clone();
                        container[container.length - 1] ^= 1;
                    }
                    out.write(blocks(archive, group, type == 0, container, xor));
                    out.flush();
                    if (dropAfter > 0 && --dropAfter == 0) {
                        System.out.println(peer + ": dropping the connection (standin.drop)");
                        return;
                    }
                } else if (type == 4) {
                    xor = message[1] & 0xff;
                } else if (type != 2 && type != 3 && type != 6 && type != 7) {
                    System.out.println(peer + ": unknown message " + type + ", closing");
                    return;
                }
            }
        } catch (EOFException closed) {
        } catch (IOException failed) {
            System.out.println(peer + ": " + failed);
        }
    }

    /** The reply in blocks of at most 512 bytes, each a 5-byte header and up to 507 container bytes. */
    static byte[] blocks(int archive, int group, boolean prefetch, byte[] container, int xor) {
        Out out = new Out();
        for (int at = 0; at < container.length; at += BLOCK - HEADER) {
            out.u8(archive).i32(prefetch ? group | 0x80000000 : group);
            out.raw(java.util.Arrays.copyOfRange(container, at, Math.min(container.length, at + BLOCK - HEADER)));
        }
        byte[] bytes = out.toArray();
        if (xor != 0)
            for (int i = 0; i < bytes.length; i++)
                bytes[i] ^= xor;
        return bytes;
    }
}
