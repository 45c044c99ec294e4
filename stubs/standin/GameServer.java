// Stand-in for the game and lobby server: the client's logins, packets and a small world, on this machine.
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game and lobby server: takes the client's lobby (19) and game (16, 18 reconnect)
 * logins on one port, then answers the client's packets and runs a small world: map region, local
 * player and a second one beside it, two NPCs, a ground item, messages, friends list, world list,
 * keep-alive and logout. The client sends a walk's target tile only; the route round the solid locs
 * is found here. A walk four chunks off the map region's centre brings the region round the player.
 * <p>
 * Properties: server.world (0; port 1099 + world, as the client derives it; the world packet's number), standin.game.port,
 * standin.bind (loopback), standin.build (838), standin.password (unset: any non-empty password
 * passes, else only this one), standin.start (3232,3232,0: x,y,level), standin.npcs (0,2: NPC
 * definition ids, empty for none), standin.baseanim (0), standin.pane (1: the window pane interface,
 * whose container draws the scene), standin.data (as the update stand-in; its locs block walks),
 * standin.rights (0: the rights the game login reply gives the player, 2 and up an administrator),
 * standin.host (localhost: the host the world packet and the world list name).
 */
public final class GameServer {
    /** The login key's private half; the client holds the public half in AccountAppeal. */
    static final BigInteger EXPONENT = new BigInteger("1759219428204006580653865148798673403308197617152955393633749084736523606883961649526427456665141792661572025894290588690456231817953835134525810494127739");
    static final BigInteger MODULUS = new BigInteger("10013008172948301689353038838602974515668844497642744643298429349652768846042313600500124446336383582017581368403732651648559682934025150988530289644297171");
    static final int LOBBY = 19, GAME = 16, RECONNECT = 18;
    static final int LOGGED_IN = 2, INVALID_CREDENTIALS = 3, GAME_UPDATED = 6;
    static final int LOCAL_INDEX = 1, OTHER_INDEX = 2;
    static final int[] WALK_DX = {-1, 0, 1, -1, 1, -1, 0, 1}, WALK_DY = {-1, -1, -1, 0, 0, 1, 1, 1};

    /** The packets this stand-in sends, by the client's IncomingPacket names: id and size (-1 byte-, -2 short-sized). */
    enum Sent {
        BOT_CHECK_PACKET_REFLECTION(1, -2), SEND_WORLD_LIST(6, -2), PLAYER_UPDATE_PACKET(23, -2), SEND_MESSAGE(47, -1), PING_PACKET(63, 0),
        SEND_MAP_REGION(64, -2), NOOP(72, 0), SENDRUNSCRIPT(82, -2), SEND_WINDOW_PANE(103, 19), NPC_UPDATE(93, -2), SET_WIDGET_INFO(129, -1), LOGOUT_LOBBY(97, 0), RESET_SOMETHING(35, 0), LOGIN_RESPONSE(101, -2),
        PLAYER_OPTION_MESSAGE(121, -2),
        UPDATE_FRIENDS_LIST(140, -2), LOGOUT(161, 0), SEND_SOUND_PACKET(172, 8), SET_CAMERA_DATA(9, -2), SET_VARP_WIDGET(95, 3),
        RECIEVE_PM(3, -2), SEND_PM(152, -2), SEND_FRIENDS_CHAT(143, -2), SEND_FRIENDS_CHAT_MESSAGE(21, -2),
        SET_WORLD_LIST(92, -2), RECEIVE_CLAN_MESSAGE(4, -2), UPDATE_IGNORE_LIST(171, -2), PLAYER_OPTION_PACKET(142, -1),
        SET_SUB_LOGIN(69, 3), SEND_GROUND_ITEM(117, 7), GLOBAL_CONFIG_1(17, 3), GLOBAL_CONFIG_2(130, 6), SET_NPC_DATA(25, 6),
        SET_PLAYER_NAME(20, -1),
        SET_FRIEND_LIST(59, -2), SET_ZONE_TABLE(156, -2);

        final int id, size;

        Sent(int id, int size) {
            this.id = id;
            this.size = size;
        }
    }

    /** Sizes of the client's packets by id (OutgoingPacket). */
    static final int[] CLIENT_SIZES = {4, -1, -1, -2, -1, -1, -2, 1, -2, 0, -1, 15, -1, 4, 4, 0, 11, -1, 9, 0, 4, -1, -1, -1,
            1, -1, -2, 2, -1, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 1, -2, 1, -1, 0, 3, 5, 6, 6, -1, -1, 4, 4, -1, 1, 2, 1, -1, -2, 36,
            12, -2};
    static final int CONSOLE_COMMAND = 2, NAME_AND_NOTE = 12, PING = 15, REMOVE_FRIEND = 17, SCENE_LOADED = 19,
            ERROR_REPORT = 5, ZERO_BYTE_PACKET = 39, CUTSCENE_ENDED = 41, KEEP_ALIVE = 43, WALK = 45, CHAT = 52, REMOVE_FRIEND_ENTRY = 56, REFLECTION_RESPONSE = 60,
            WIDGET_OP_1 = 29, MENU_OPTION = 11;
    /** A clan channel member's action (the client's MENU_ACTION): channel flag, member index and name. */
    static final int CLAN_MEMBER_ACTION = 10;
    /** Input, camera and timing reports, not logged. */
    static final List<Integer> QUIET = List.of(0, 8, 42, 43, 50, 51, PING);

    static final int BUILD = Integer.getInteger("standin.build", 838);
    static final String PASSWORD = System.getProperty("standin.password");
    static final int[] START = ints(System.getProperty("standin.start", "3232,3232,0"));
    static final int[] NPCS = ints(System.getProperty("standin.npcs", "0,2"));
    static final int BASE_ANIM = Integer.getInteger("standin.baseanim", 0);
    static final int PANE = Integer.getInteger("standin.pane", 1);
    static final int RIGHTS = Integer.getInteger("standin.rights", 0);
    /** Console "worldmap": the pane of the world map component (content type 1400) and the script that picks area 0. */
    static final int WORLD_MAP_PANE = 2, WORLD_MAP_SCRIPT = 3;
    static final AtomicInteger online = new AtomicInteger();
    /** Tiles (level << 28 | x << 14 | y) that the solid locs of the update stand-in's data files cover. */
    static final Set<Integer> BLOCKED = blockedTiles();

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.game.port", 1099 + Integer.getInteger("server.world", 0));
        String bind = System.getProperty("standin.bind");
        InetAddress address = bind == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(bind);
        checkTables();
        try (ServerSocket listener = new ServerSocket(port, 50, address)) {
            log("game/lobby server stand-in on " + address.getHostAddress() + ":" + port + ", start " + START[0] + ","
                    + START[1] + "," + START[2] + " (region " + (START[0] >> 6) + "," + (START[1] >> 6) + ")");
            while (true) {
                Socket socket = listener.accept();
                Thread thread = new Thread(new Session(socket)::run, "session " + socket.getRemoteSocketAddress());
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    /**
     * Places the data files' "locs" lines as the client's loader does: a loc whose solid is not 0 (2
     * when unset) blocks its tile, a shape from 9 on its size, turned by an odd rotation.
     */
    static Set<Integer> blockedTiles() {
        Map<Integer, List<String[]>> locs = new HashMap<>();
        List<List<String>> placed = new ArrayList<>();
        try {
            for (Path file : Data.files(UpdateServer.dataFolder())) {
                String kind = "";
                for (String line : Files.readAllLines(file)) {
                    List<String> t = Data.tokens(line);
                    if (t.size() > 1 && t.get(0).equals("kind"))
                        kind = t.get(1);
                    else if (kind.equals("loc") && !t.isEmpty() && Character.isDigit(t.get(0).charAt(0)))
                        locs.put(Data.number(t.get(0)), Data.pairs(t, 1));
                    else if (!t.isEmpty() && t.get(0).equals("locs"))
                        placed.add(t);
                }
            }
        } catch (IOException unreadable) {
            log("no data files, so no solid locs: " + unreadable);
        }
        Set<Integer> blocked = new HashSet<>();
        for (List<String> t : placed)
            for (String loc : Data.split(Data.value(Data.pairs(t, 3), "list", ""), ',')) {
                int[] f = Data.split(loc, ':').stream().filter(v -> !v.isEmpty()).mapToInt(Data::number).toArray();
                List<String[]> def = locs.get(f.length == 6 ? f[0] : -1);
                if (def == null || Data.number(Data.value(def, "solid", "2")) == 0)
                    continue;
                int sizeX = Data.number(Data.value(def, "sizex", "1")), sizeY = Data.number(Data.value(def, "sizey", "1"));
                int width = f[4] < 9 ? 1 : (f[5] & 1) == 0 ? sizeX : sizeY, length = f[4] < 9 ? 1 : (f[5] & 1) == 0 ? sizeY : sizeX;
                for (int dx = 0; dx < width; dx++)
                    for (int dy = 0; dy < length; dy++)
                        blocked.add(f[1] << 28 | (Data.number(t.get(1)) << 6 | f[2]) + dx << 14 | (Data.number(t.get(2)) << 6 | f[3]) + dy);
            }
        return blocked;
    }

    static int[] ints(String list) {
        return list.isBlank() ? new int[0] : java.util.Arrays.stream(list.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
    }

    static void log(String line) {
        System.out.println("[game] " + line);
    }

    /** Warns where the client's packet tables, when on the class path, differ from this stand-in's. */
    static void checkTables() {
        try {
            Class<?> outgoing = Class.forName("OutgoingPacket");
            Field id = outgoing.getDeclaredField("id"), size = outgoing.getDeclaredField("size");
            id.setAccessible(true);
            size.setAccessible(true);
            for (Field f : outgoing.getDeclaredFields())
                if (f.getType() == outgoing && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    Object packet = f.get(null);
                    int i = id.getInt(packet);
                    if (i >= CLIENT_SIZES.length || CLIENT_SIZES[i] != size.getInt(packet))
                        log("warning: client packet " + f.getName() + " (" + i + ") differs from the stand-in's table");
                }
            Class<?> incoming = Class.forName("IncomingPacket");
            Method packetId = incoming.getDeclaredMethod("getPacketId"), packetSize = incoming.getDeclaredMethod("getSize");
            for (Sent sent : Sent.values()) {
                Field f = incoming.getDeclaredField(sent.name());
                f.setAccessible(true);
                Object packet = f.get(null);
                if ((int) packetId.invoke(packet) != sent.id || (int) packetSize.invoke(packet) != sent.size)
                    log("warning: " + sent + " differs from the client's IncomingPacket");
            }
        } catch (ClassNotFoundException | NoClassDefFoundError absent) {
        } catch (ReflectiveOperationException | RuntimeException failed) {
            log("packet tables not checked: " + failed);
        }
    }

    /** One connection: its login, then its packets both ways and, for a game login, the world ticks. */
    static final class Session {
        final Socket socket;
        DataInputStream in;
        OutputStream out;
        GameWire.Isaac inKeys, outKeys;
        ScheduledExecutorService ticker;
        boolean game, counted, sceneLoaded, appearanceSent, reconnected;
        String user = "";
        long lastSent;
        int ticks, x = START[0], y = START[1], level = START[2];
        /** The tiles (x << 14 | y) of the walk still ahead, the next first. */
        ArrayDeque<Integer> route = new ArrayDeque<>();
        /** The client's player lists as its decoder keeps them: in view, and out of view (all other slots). */
        List<Integer> inView = new ArrayList<>(), outOfView = new ArrayList<>();
        /** NPCs in the client's list order: index, definition, x, y. */
        List<int[]> npcs = new ArrayList<>();
        int npcsAdded;
        /** The chunk (x >> 3, y >> 3) the last map region was sent around; four chunks off it, the region is sent again. */
        int regionChunkX, regionChunkY;
        /** Console "anim ID": the sequence the next updates start on the local player and the first NPC (null: none). */
        Integer anim;
        /** Console "worldmap": the world map pane is open; typed again, the world's window pane goes back in its place. */
        boolean worldMap;

        Session(Socket socket) {
            this.socket = socket;
            for (int i = 1; i < 2048; i++)
                (i == LOCAL_INDEX ? inView : outOfView).add(i);
            for (int i = 0; i < NPCS.length; i++)
                npcs.add(new int[] {i + 1, NPCS[i], x + (i == 0 ? 2 : -3), y + (i == 0 ? 2 : 1)});
        }

        void run() {
            try (socket) {
                socket.setSoTimeout(60000);
                socket.setTcpNoDelay(true);
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                int type = in.readUnsignedByte();
                if (type != LOBBY && type != GAME && type != RECONNECT) {
                    log("unknown login type " + type + ", closed");
                    return;
                }
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                if (!login(type, body))
                    return;
                ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread thread = new Thread(r, "tick " + user);
                    thread.setDaemon(true);
                    return thread;
                });
                ticker.scheduleAtFixedRate(this::tick, 600, 600, TimeUnit.MILLISECONDS);
                while (true)
                    readPacket();
            } catch (EOFException closed) {
                log((game ? "game" : "lobby") + " connection of '" + user + "' closed by the client");
            } catch (IOException | RuntimeException failed) {
                log((game ? "game" : "lobby") + " connection of '" + user + "' ended: " + failed);
            } finally {
                if (ticker != null)
                    ticker.shutdownNow();
                if (counted)
                    online.decrementAndGet();
            }
        }

        /** Reads the login block: seeds (RSA), then the XTEA part keyed by them; replies and sets up the keystreams. */
        boolean login(int type, byte[] body) throws IOException {
            GameWire.In b = new GameWire.In(body);
            int build = b.u16();
            b.u16();
            byte[] seedBlock = new BigInteger(b.bytes(b.u16())).modPow(EXPONENT, MODULUS).toByteArray();
            GameWire.In s = new GameWire.In(seedBlock);
            if (s.u8() != 10 || seedBlock.length != 17)
                throw new IOException("seed block does not decipher with the login key");
            int[] seeds = {s.i32(), s.i32(), s.i32(), s.i32()};
            GameWire.xteaDecrypt(body, b.pos, body.length, seeds);
            String password;
            boolean session = false;
            game = type != LOBBY;
            reconnected = type == RECONNECT;
            if (!game) {
                user = b.str();
                b.pos += 10;
                b.str();
                b.pos += 7;
                password = b.u8() == 1 ? b.str() : null;
            } else {
                b.u8();
                session = b.u8() == 1;
                if (session) {
                    b.pos += 16;
                    user = "player";
                    password = null;
                } else {
                    user = b.str();
                    password = b.str();
                }
            }
            int code = build != BUILD ? GAME_UPDATED : session || valid(user, password) ? LOGGED_IN : INVALID_CREDENTIALS;
            log((game ? type == RECONNECT ? "reconnect" : "game" : "lobby") + " login '" + user + "' build " + build + ": code " + code);
            inKeys = new GameWire.Isaac(seeds, 0);
            outKeys = new GameWire.Isaac(seeds, 50);
            if (!game) {
                out.write(code);
                out.flush();
                if (code != LOGGED_IN)
                    return false;
                counted = online.incrementAndGet() > 0;
                sendFriends();
                sendWorldList();
                return true;
            }
            out.write(LOGGED_IN);
            GameWire.Out response = new GameWire.Out().u16(code).str(code == LOGGED_IN ? "" : code == GAME_UPDATED
                    ? "The server runs build " + BUILD + "." : "Invalid username or password.").u8(0);
            if (code != LOGGED_IN) {
                send(Sent.LOGIN_RESPONSE, response);
                return false;
            }
            send(Sent.LOGIN_RESPONSE, playerListStart(response.u8(RIGHTS).u16(LOCAL_INDEX)));
            counted = online.incrementAndGet() > 0;
            // The world the player is on (the client's SET_PLAYER_NAME: host and world number), which the friends list sorts by.
            send(Sent.SET_PLAYER_NAME, new GameWire.Out().str(System.getProperty("standin.host", "localhost")).u16(Integer.getInteger("server.world", 0)));
            sendFriends();
            sendMapRegion();
            send(Sent.SEND_WINDOW_PANE, new GameWire.Out().u8(PANE + 128).u8(PANE >> 8).i32(0).u8(0).i32(0).i32(0).i32(0));
            // The default camera: tracker 0 follows the local player (kind 0) from the offset x, y (up), z; handler 3 looks at a point above it.
            send(Sent.SET_CAMERA_DATA, new GameWire.Out().u8(0).u8(0).u16(LOCAL_INDEX).i32(Float.floatToIntBits(0)).i32(Float.floatToIntBits(1600)).i32(Float.floatToIntBits(-3600))
                    .u8(3).u8(0).u16(LOCAL_INDEX).i32(0).i32(Float.floatToIntBits(400)).i32(0).u8(0));
            // Player options 1 and 2 (location flag 1: not below the others; priority 65535: the default cursor).
            send(Sent.PLAYER_OPTION_PACKET, new GameWire.Out().str("Follow").u8(1).u8(127).u8(255).u8(127));
            send(Sent.PLAYER_OPTION_PACKET, new GameWire.Out().str("Trade with").u8(2).u8(127).u8(255).u8(127));
            message(0, "Welcome to the stand-in world. Console commands: logout, lobby, pos, cs2 ID (runs client script ID), reflect, worldmap, cutscene ID, sound ID, music ID, varp ID VALUE, anim ID, pm, clan, clanjoin, ignore; others are echoed.");
            return true;
        }

        static boolean valid(String user, String password) {
            return !user.isEmpty() && password != null && !password.isEmpty() && (PASSWORD == null || PASSWORD.equals(password));
        }

        void readPacket() throws IOException {
            int op = in.readUnsignedByte() - inKeys.next() & 0xff;
            if (op >= 128)
                op = (op - 128 << 8) + (in.readUnsignedByte() - inKeys.next() & 0xff);
            if (op >= CLIENT_SIZES.length)
                throw new IOException("unknown client packet " + op);
            int size = CLIENT_SIZES[op] == -1 ? in.readUnsignedByte() : CLIENT_SIZES[op] == -2 ? in.readUnsignedShort() : CLIENT_SIZES[op];
            byte[] data = new byte[size];
            in.readFully(data);
            synchronized (this) {
                handle(op, new GameWire.In(data));
            }
        }

        void handle(int op, GameWire.In p) throws IOException {
            if (!QUIET.contains(op))
                log("'" + user + "' sent packet " + op + " (" + p.b.length + " bytes)");
            switch (op) {
                case PING:
                    send(Sent.PING_PACKET, new GameWire.Out());
                    break;
                case SCENE_LOADED:
                    if (!sceneLoaded && !reconnected)
                        sendGroundItem();
                    sceneLoaded = true;
                    break;
                case ERROR_REPORT:
                    log("'" + user + "' error report: category " + p.u8() + ", '" + p.str() + "', code " + p.u16() + ", " + p.str()
                            + (p.u8() == 1 ? ", " + p.str() : ""));
                    break;
                case CONSOLE_COMMAND:
                    p.pos += 2;
                    command(p.str().trim());
                    break;
                case WALK:
                    p.u8();
                    int wy = p.u8() - 128 & 0xff | p.u8() << 8;
                    int wx = p.u8() | p.u8() << 8;
                    findRoute(wx, wy);
                    log("'" + user + "' walks to " + wx + "," + wy + " in " + route.size() + " steps");
                    break;
                case CHAT:
                    int chatType = p.u8(), chatMode = p.u8(), length = 0;
                    for (int b = 128; b >= 128; length = length << 7 | b & 127)
                        b = p.u8();
                    // The cache's text code gives every byte an 8-bit code of its own, so the coded line is its bytes.
                    String line = new String(p.bytes(Math.min(length, p.b.length - p.pos)), java.nio.charset.Charset.forName("windows-1252"));
                    log("'" + user + "' chat (type " + chatType + ", mode " + chatMode + "): " + line);
                    // the line over the player's head, as those around him see it: the public chat packet for the local player,
                    // its colour and effect (colour << 8 | effect) the type and mode the client sent, chat mode 0
                    send(Sent.PLAYER_OPTION_MESSAGE, text(new GameWire.Out().u16(LOCAL_INDEX).u16(chatType << 8 | chatMode).u8(0), line));
                    // and the player beside him answers (plain yellow), so that two texts show at once
                    send(Sent.PLAYER_OPTION_MESSAGE, text(new GameWire.Out().u16(OTHER_INDEX).u16(0).u8(0), "Hello, " + user + "!"));
                    message(0, "The stand-in got your chat line (type " + chatType + ", mode " + chatMode + ").");
                    break;
                case NAME_AND_NOTE:
                    String name = p.str();
                    send(Sent.UPDATE_FRIENDS_LIST, friend(new GameWire.Out(), name, 0, p.str()));
                    break;
                case REMOVE_FRIEND:
                case REMOVE_FRIEND_ENTRY:
                    log("'" + user + "' removed friend " + p.str());
                    break;
                case REFLECTION_RESPONSE:
                    reflectionReply(p);
                    break;
                case CUTSCENE_ENDED:
                    log("'" + user + "' cutscene ended (flag " + p.u8() + ")");
                    sceneLoaded = reconnected = false;
                    sendMapRegion();
                    break;
                case MENU_OPTION:
                    // The entry's opcode, id (an NPC's index, a loc's key, an item's id) and scene tile: NPC options 1-5 are 9-13,
                    // the 6th 1003; loc options 1-4 are 3-6, the 5th and 6th 1001 and 1002; ground item options 1-5 are 18-22, the 6th 1004.
                    int code = p.u16();
                    long id = p.i64();
                    int tileX = p.u16(), tileY = p.u16();
                    if (code >= 9 && code <= 13 || code == 1003)
                        log("'" + user + "' NPC option " + (code == 1003 ? 6 : code - 8) + " on NPC " + id);
                    else if (code >= 3 && code <= 6 || code == 1001 || code == 1002)
                        log("'" + user + "' loc option " + (code > 1000 ? code - 996 : code - 2) + " on the loc at scene tile " + tileX + "," + tileY);
                    else if (code >= 18 && code <= 22 || code == 1004)
                        log("'" + user + "' ground item option " + (code == 1004 ? 6 : code - 17) + " on item " + id + " at scene tile " + tileX + "," + tileY);
                    break;
                case CLAN_MEMBER_ACTION:
                    int channel = p.u8(), member = p.u16();
                    log("'" + user + "' clan member action on member " + member + " (" + p.str() + ") of channel flag " + channel);
                    break;
                case ZERO_BYTE_PACKET:
                    if (!game)
                        sendWorldList();
                    break;
                default:
                    if (op >= WIDGET_OP_1 && op < WIDGET_OP_1 + 10) {
                        int slot = p.u8() << 8 | p.u8() - 128 & 0xff, item = p.u16();
                        int widget = p.u8() << 8 | p.u8() | p.u8() << 24 | p.u8() << 16;
                        log("'" + user + "' widget option " + (op - WIDGET_OP_1 + 1) + " on " + (widget >>> 16) + ":" + (widget & 0xffff)
                                + " (slot " + (short) slot + ", item " + (short) item + ")");
                    }
            }
        }

        void command(String command) throws IOException {
            log("'" + user + "' console: " + command);
            if (command.equals("logout"))
                send(Sent.LOGOUT, new GameWire.Out());
            else if (command.equals("lobby") && game)
                send(Sent.LOGOUT_LOBBY, new GameWire.Out());
            else if (command.equals("restart"))
                send(Sent.RESET_SOMETHING, new GameWire.Out());
            else if (command.equals("pos"))
                message(99, "Position " + x + "," + y + "," + level + ", region " + (x >> 6 << 8 | y >> 6));
            else if (command.equals("reflect"))
                reflectionCheck();
            else if (command.equals("worldmap")) {
                int pane = (worldMap = !worldMap) ? WORLD_MAP_PANE : PANE;
                send(Sent.SEND_WINDOW_PANE, new GameWire.Out().u8(pane + 128).u8(pane >> 8).i32(0).u8(0).i32(0).i32(0).i32(0));
                if (worldMap)
                    send(Sent.SENDRUNSCRIPT, new GameWire.Out().str("").i32(WORLD_MAP_SCRIPT));
            } else if (command.matches("cutscene \\d+")) {
                log("'" + user + "' cutscene " + command.substring(9) + " started");
                send(Sent.SET_WIDGET_INFO, new GameWire.Out().u16(Integer.parseInt(command.substring(9))).u16(0).u8(0));
            } else if (command.matches("cs2 \\d+"))
                send(Sent.SENDRUNSCRIPT, new GameWire.Out().str("").i32(Integer.parseInt(command.substring(4))));
            else if (command.equals("pm")) {
                send(Sent.RECIEVE_PM, chatLine(new GameWire.Out().u8(0).str("Stand-in Guide"), "A private message from the stand-in."));
                send(Sent.SEND_PM, text(new GameWire.Out().str("Stand-in Guide"), "Your private message to the guide."));
            } else if (command.equals("clan")) {
                send(Sent.SEND_FRIENDS_CHAT, new GameWire.Out().str("Stand-in Guide").u8(0).str("Stand-in chat").u8(0).u8(2)
                        .str("Stand-in Guide").u8(0).u16(8).u8(7).str("World 8").str(user).u8(0).u16(8).u8(0).str("World 8"));
                send(Sent.SEND_FRIENDS_CHAT_MESSAGE, chatLine(new GameWire.Out().u8(0).str("Stand-in Guide").str("Stand-in chat"), "Welcome to the stand-in chat."));
                // The clan channel (the client's SET_WORLD_LIST) as the player's own (flag 1) and as the listened one (flag 0,
                // whose members the member action op reads): flag, name, members (name, rank, world; rank -1 takes the
                // member action). Then the clan settings (SET_ZONE_TABLE) under both flags: version 6, strings, hash,
                // revision, two rows, no list, name, an int, flag, four header bytes, per row name, rank, int, tag and
                // bool, no extras. Then a clan line: own clan flag, name, message key, mode, quick-chat phrase 0 (its values: none).
                for (int own = 1; own >= 0; own--) {
                    send(Sent.SET_WORLD_LIST, new GameWire.Out().u8(own).str("Stand-in clan").u16(3).str("Stand-in Guide").u8(100).u16(8)
                            .str(user).u8(0).u16(8).str("Stand-in Guest").u8(-1).u16(8));
                    send(Sent.SET_ZONE_TABLE, new GameWire.Out().u8(own).u8(6).u8(2).i32(0).i32(0).u16(2).u8(0).str("Stand-in clan").i32(0)
                            .u8(0).i32(0).str("Stand-in Guide").u8(100).i32(7).u16(0).u8(1).str(user).u8(0).i32(3).u16(0).u8(0).u16(0));
                }
                send(Sent.RECEIVE_CLAN_MESSAGE, new GameWire.Out().u8(1).str("Stand-in Guide").u16(ticks).u8(0).u16(ticks).u8(0).u16(0));
            } else if (command.equals("clanjoin")) {
                // A member joins the clan channel under both flags (the client's SET_FRIEND_LIST): flag, one change, kind 1
                // (a join: no long before the name, name, world, rank, a long).
                for (int own = 1; own >= 0; own--)
                    send(Sent.SET_FRIEND_LIST, new GameWire.Out().u8(own).u16(1).u8(1).u8(255).str("Stand-in Newcomer").u16(8).u8(0).i32(0).i32(0));
            } else if (command.equals("ignore"))
                send(Sent.UPDATE_IGNORE_LIST, new GameWire.Out().u8(0).str("Ignored Player").str("").str(""));
            else if (command.matches("anim -?\\d+"))
                anim = Integer.parseInt(command.substring(5));
            else if (command.matches("sound \\d+"))
                send(Sent.SEND_SOUND_PACKET, new GameWire.Out().u16(Integer.parseInt(command.substring(6))).u8(1).u16(0).u8(255).u16(256));
            else if (command.matches("varp \\d+ -?\\d+")) {
                // A player var: a byte value in the short packet, any other in the long one.
                int id = Integer.parseInt(command.split(" ")[1]), v = Integer.parseInt(command.split(" ")[2]);
                if (v == (byte) v)
                    send(Sent.GLOBAL_CONFIG_1, new GameWire.Out().u8(-v).u8(id + 128).u8(id >> 8));
                else
                    send(Sent.GLOBAL_CONFIG_2, new GameWire.Out().u8(v >> 16).u8(v >> 24).u8(v).u8(v >> 8).u8(id >> 8).u8(id + 128));
            } else if (command.matches("shake \\d+( \\d+){4}")) {
                // Camera shake (the client's SET_NPC_DATA): channel (0 x, 1 height, 2 depth, 3 yaw, 4 pitch),
                // range, start phase, speed, amplitude; zero range and amplitude still it.
                String[] a = command.split(" ");
                int channel = Integer.parseInt(a[1]), range = Integer.parseInt(a[2]), phase = Integer.parseInt(a[3]);
                int speed = Integer.parseInt(a[4]), amplitude = Integer.parseInt(a[5]);
                send(Sent.SET_NPC_DATA, new GameWire.Out().u8(channel + 128).u8(range).u8(phase + 128).u8(phase >> 8).u8(128 - speed).u8(amplitude + 128));
            } else if (command.matches("music \\d+"))
                send(Sent.SET_VARP_WIDGET, new GameWire.Out().u16(Integer.parseInt(command.substring(6))).u8(255));
            else
                message(99, "stand-in: " + command);
        }

        /** Items of the last reflection check (console "reflect"): kind, class, member. */
        String[][] reflectionItems;
        int reflectionId;

        /**
         * A reflection check: count, id, then per item its kind (0 field value, 2 field modifiers, 3
         * method call, 4 method modifiers), class and member name; methods add the parameter type
         * names and the return type, a call its serialized arguments.
         */
        void reflectionCheck() throws IOException {
            reflectionItems = new String[][] {{"0", "client", "gameState"}, {"2", "client", "gameState"},
                    {"3", "ClientTiming", "queryValue"}, {"4", "ClientTiming", "queryValue"}, {"0", "NoSuchClass", "field"}};
            GameWire.Out body = new GameWire.Out().u8(reflectionItems.length).i32(++reflectionId);
            for (String[] item : reflectionItems) {
                body.u8(Integer.parseInt(item[0])).str(item[1]).str(item[2]);
                if (item[0].compareTo("3") >= 0) {
                    body.u8(2).str("java.lang.String").str("B").str("I");
                    if (item[0].equals("3"))
                        for (Object argument : new Object[] {"Stand-in Guide", (byte) 0}) {
                            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                            try (java.io.ObjectOutputStream objects = new java.io.ObjectOutputStream(bytes)) {
                                objects.writeObject(argument);
                            }
                            body.i32(bytes.size()).bytes(bytes.toByteArray());
                        }
                }
            }
            log("'" + user + "' reflection check " + reflectionId + " sent: " + reflectionItems.length + " items");
            send(Sent.BOT_CHECK_PACKET_REFLECTION, body);
        }

        /** The client's answer: the check id, then per item a status byte (negative: an error) and its value. */
        void reflectionReply(GameWire.In p) throws IOException {
            StringBuilder line = new StringBuilder("'" + user + "' reflection reply to check " + p.i32() + ":");
            for (String[] item : reflectionItems == null ? new String[0][] : reflectionItems) {
                int status = (byte) p.u8();
                line.append(' ').append(item[1]).append('.').append(item[2]).append("(kind ").append(item[0]).append(")=");
                if (status < 0)
                    line.append("error ").append(status);
                else if (!item[0].equals("3"))
                    line.append(item[0].equals("0") ? "value " : "modifiers ").append(p.i32());
                else
                    line.append(status == 1 ? "number " + p.i64() : status == 2 ? "string " + p.str() : status == 0 ? "null" : "object");
            }
            log(line.toString());
        }

        synchronized void tick() {
            try {
                ticks++;
                if (game && (sceneLoaded || ticks > 16)) {
                    playerUpdate();
                    npcUpdate();
                    if (Math.abs((x >> 3) - regionChunkX) > 3 || Math.abs((y >> 3) - regionChunkY) > 3)
                        sendMapRegion();
                }
                if (System.currentTimeMillis() - lastSent > 10000)
                    send(Sent.NOOP, new GameWire.Out());
            } catch (IOException | RuntimeException failed) {
                log("tick failed for '" + user + "': " + failed);
                try {
                    socket.shutdownOutput();
                } catch (IOException ignored) {
                }
            }
        }

        /** The opcode through the keystream, the size as the packet table says, then the body. */
        void send(Sent packet, GameWire.Out body) throws IOException {
            byte[] data = body.toArray();
            GameWire.Out frame = new GameWire.Out();
            if (packet.id < 128)
                frame.u8(packet.id + outKeys.next());
            else
                frame.u8((packet.id >> 8) + 128 + outKeys.next()).u8(packet.id + outKeys.next());
            if (packet.size == -1 && data.length < 256)
                frame.u8(data.length);
            else if (packet.size == -2 && data.length < 65536)
                frame.u16(data.length);
            else if (packet.size != data.length)
                throw new IllegalStateException(packet + " body of " + data.length + " bytes");
            out.write(frame.bytes(data).toArray());
            out.flush();
            lastSent = System.currentTimeMillis();
        }

        /** A chat-box line: type 0 is a game message, 99 a console line. */
        void message(int type, String text) throws IOException {
            send(Sent.SEND_MESSAGE, new GameWire.Out().u8(type).i32(0).u8(0).str(text));
        }

        /** A chat line's tail after the names: a fresh 40-bit message key, mode 0 (no rank), then the text. */
        GameWire.Out chatLine(GameWire.Out body, String text) {
            long key = System.nanoTime() & 0xffffffffffL;
            return text(body.u16((int) (key >> 24)).u8((int) (key >> 16)).u16((int) key).u8(0), text);
        }

        /** A chat text: its length (one byte, under 128) and its coded bytes. */
        static GameWire.Out text(GameWire.Out body, String text) {
            byte[] coded = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            return body.u8(coded.length).bytes(coded);
        }

        void sendFriends() throws IOException {
            GameWire.Out body = new GameWire.Out();
            friend(body, "Stand-in Guide", 1, "always online");
            send(Sent.UPDATE_FRIENDS_LIST, friend(body, "Offline Friend", 0, ""));
        }

        /** One friends-list entry: name, previous name, world (0 offline), rank, flags, [world name, platform, flags], note. */
        static GameWire.Out friend(GameWire.Out body, String name, int world, String note) {
            body.u8(0).str(name).str("").u16(world).u8(0).u8(0);
            if (world > 0)
                body.str("World " + world).u8(0).i32(0);
            return body.str(note);
        }

        /**
         * The world list in one chunk (the last, flag 1), in the format of the client's decoder
         * (Constants.decodeLandscape): one location (id 0), worlds 1 to 2, each its id less 1, the
         * location, flags, no location override, host and activity; a version stamp; then each
         * world's player count.
         */
        void sendWorldList() throws IOException {
            String host = System.getProperty("standin.host", "localhost");
            send(Sent.SEND_WORLD_LIST, new GameWire.Out().u8(1).smart(1).smart(0).versioned("Stand-in land")
                    .smart(1).smart(2).smart(2)
                    .smart(0).u8(0).i32(0).smart(0).versioned(host).versioned("Stand-in world")
                    .smart(1).u8(0).i32(1).smart(0).versioned(host).versioned("Second stand-in world")
                    .i32(1).smart(0).u16(online.get()).smart(1).u16(0));
        }

        /** The static map around the player: size 0 (104 tiles), chunk x and y, and the count of regions in view. */
        void sendMapRegion() throws IOException {
            int chunkX = regionChunkX = x >> 3, chunkY = regionChunkY = y >> 3;
            int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
            send(Sent.SEND_MAP_REGION, new GameWire.Out().u8(128).u8(1).u8(chunkX + 128).u8(chunkX >> 8)
                    .u8(chunkY + 128).u8(chunkY >> 8).u8(-regions));
        }

        /** 100 coins (item 0) a tile south-east of the start tile, in the last region sent: the zone's scene tile (SET_SUB_LOGIN), then the item's tile in it. Not sent after a reconnect, as the client keeps its ground items then; sent again with the region after a cutscene, whose map drops them, also on a reconnected session. */
        void sendGroundItem() throws IOException {
            int sceneX = START[0] + 1 - (regionChunkX - 6 << 3), sceneY = START[1] - 1 - (regionChunkY - 6 << 3);
            send(Sent.SET_SUB_LOGIN, new GameWire.Out().u8(sceneX >> 3).u8(sceneY >> 3).u8(level));
            send(Sent.SEND_GROUND_ITEM, new GameWire.Out().u8((sceneX & 7) << 4 | sceneY & 7).u16(0).i32(100));
        }

        /** The local player's position (30 bits), then every other slot's region (18 bits: level, region y, region x). */
        GameWire.Out playerListStart(GameWire.Out body) {
            body.startBits().bits(30, level << 28 | x << 14 | y);
            for (int i = 1; i < 2048; i++)
                if (i != LOCAL_INDEX)
                    body.bits(18, level << 16 | (y >> 6) << 8 | x >> 6);
            return body.endBits();
        }

        /**
         * A breadth-first search, eight ways, over the tiles within 40 of the start; a diagonal step
         * only where the two tiles beside it are free too. An unreachable target gets the route to the
         * reached tile nearest it.
         */
        void findRoute(int toX, int toY) {
            Map<Integer, Integer> from = new HashMap<>();
            ArrayDeque<Integer> open = new ArrayDeque<>();
            int start = x << 14 | y, best = start;
            from.put(start, start);
            open.add(start);
            while (!open.isEmpty()) {
                int at = open.poll(), ax = at >> 14, ay = at & 0x3fff;
                if (distance(at, toX, toY) < distance(best, toX, toY))
                    best = at;
                if (best == (toX << 14 | toY))
                    break;
                for (int d = 0; d < 8; d++) {
                    int nx = ax + WALK_DX[d], ny = ay + WALK_DY[d], next = nx << 14 | ny;
                    if (Math.abs(nx - START[0]) <= 40 && Math.abs(ny - START[1]) <= 40 && !from.containsKey(next)
                            && !blocked(nx, ny) && !blocked(nx, ay) && !blocked(ax, ny)) {
                        from.put(next, at);
                        open.add(next);
                    }
                }
            }
            route.clear();
            for (int at = best; at != start; at = from.get(at))
                route.addFirst(at);
        }

        boolean blocked(int tileX, int tileY) {
            return BLOCKED.contains(level << 28 | tileX << 14 | tileY);
        }

        static int distance(int tile, int toX, int toY) {
            int dx = (tile >> 14) - toX, dy = (tile & 0x3fff) - toY;
            return dx * dx + dy * dy;
        }

        /**
         * Two bit passes (players in view, then the others; runs of unchanged players are skipped),
         * then the mask blocks. The local player, in view from the login on, gets its appearance in
         * the first update, then walks a tile a tick along the route of the last walk. The first update
         * also brings a second player (OTHER_INDEX, the first slot out of view) in beside it.
         */
        void playerUpdate() throws IOException {
            GameWire.Out body = new GameWire.Out();
            boolean appearance = !appearanceSent;
            int direction = -1;
            if (!route.isEmpty()) {
                int next = route.poll(), dx = (next >> 14) - x, dy = (next & 0x3fff) - y;
                for (int d = 0; d < 8; d++)
                    if (WALK_DX[d] == dx && WALK_DY[d] == dy)
                        direction = d;
                x += dx;
                y += dy;
            }
            body.startBits();
            int skip = 0;
            for (int index : inView) {
                if (index == LOCAL_INDEX && (direction >= 0 || appearance || anim != null)) {
                    skip = skip(body, skip);
                    body.bits(1, 1).bits(1, appearance || anim != null ? 1 : 0).bits(2, direction >= 0 ? 1 : 0);
                    if (direction >= 0)
                        body.bits(3, direction);
                } else
                    skip++;
            }
            skip(body, skip);
            body.endBits().startBits();
            if (appearance) {
                body.bits(1, 1).bits(2, 0).bits(30, level << 28 | x + 1 << 14 | y).bits(1, 1);
                outOfView.remove((Integer) OTHER_INDEX);
                inView.add(OTHER_INDEX);
            }
            skip(body, outOfView.size());
            body.endBits();
            if (appearance || anim != null)
                body.u16(0).u8((appearance ? 1 : 0) | (anim != null ? 8 : 0));
            if (appearance)
                appearance(body, user);
            // The animation mask (8): four sequence ids (big smarts, 32767 for none), then the delay (negated byte).
            if (anim != null)
                body.bigSmart(anim < 0 ? -1 : anim).u16(32767).u16(32767).u16(32767).u8(0);
            if (appearance)
                appearance(body.u16(0).u8(1), "Stand-in Player");
            send(Sent.PLAYER_UPDATE_PACKET, body);
            appearanceSent = true;
        }

        /** Writes a run of count skipped players (bit 0, then the run length less one in 0, 5, 8 or 11 bits); returns 0. */
        static int skip(GameWire.Out body, int count) {
            for (; count > 0; count -= 2048) {
                int more = Math.min(count, 2048) - 1;
                body.bits(1, 0);
                if (more == 0)
                    body.bits(2, 0);
                else if (more < 32)
                    body.bits(2, 1).bits(5, more);
                else if (more < 256)
                    body.bits(2, 2).bits(8, more);
                else
                    body.bits(2, 3).bits(11, more);
            }
            return 0;
        }

        /** The appearance mask's block, its size negated and its bytes reversed: gender, hidden flag, item 1 worn in the first of 12 equipment slots, colours, base animation set, name, level, speeds, no hitpoints bar. */
        static void appearance(GameWire.Out body, String name) {
            GameWire.Out look = new GameWire.Out().u8(0).u8(0).u16(16384 + 1);
            for (int slot = 1; slot < 12; slot++)
                look.u8(0);
            look.u16(0);
            for (int part = 0; part < 10; part++)
                look.u8(0);
            byte[] bytes = look.u16(BASE_ANIM).str(name).u8(3).u8(0).u8(255).u8(0).toArray();
            body.u8(-bytes.length);
            for (int i = bytes.length - 1; i >= 0; i--)
                body.u8(bytes[i]);
        }

        /**
         * The NPCs already listed (8-bit count, an update bit each, a 2-bit type and 3-bit direction
         * for a step), the NPCs entering view (15-bit index ... 32767 ends), then a mask block each.
         * The second NPC walks three tiles east and back.
         */
        void npcUpdate() throws IOException {
            GameWire.Out body = new GameWire.Out().startBits().bits(8, npcsAdded);
            for (int i = 0; i < npcsAdded; i++) {
                int[] npc = npcs.get(i);
                if (i == 1 && ticks % 2 == 0) {
                    int direction = ticks / 2 % 6 < 3 ? 4 : 3;
                    npc[2] += WALK_DX[direction];
                    body.bits(1, 1).bits(2, 1).bits(3, direction);
                } else
                    body.bits(1, 0);
            }
            for (; npcsAdded < npcs.size(); npcsAdded++) {
                int[] npc = npcs.get(npcsAdded);
                body.bits(15, npc[0]).bits(5, npc[2] - x).bits(5, npc[3] - y).bits(2, level).bits(3, 0).bits(15, npc[1]);
            }
            body.bits(15, 32767).endBits();
            // The first NPC's animation mask (16): four sequence ids as for players, then the delay (128 - delay).
            for (int i = 0; i < npcsAdded; i++)
                if (i == 0 && anim != null)
                    body.u16(0).u8(16).bigSmart(anim < 0 ? -1 : anim).u16(32767).u16(32767).u16(32767).u8(128);
                else
                    body.u16(0).u8(0);
            anim = null;
            send(Sent.NPC_UPDATE, body);
        }
    }
}
