/*
 * Holds the static state for a lobby login and drives it as a polled state machine, along with a
 * few widget layout and drawing helpers. ReflectionCache.loginState is the shared switch.
 * resetLoginState or handleLoginFailure sets it to INITIAL. The next handshake call then opens a
 * socket, writes and flushes a login request and moves to AWAITING. Once one response byte
 * arrives, that byte is mapped to PollingRunnable.packetState, and the call either sets up the
 * stream ciphers and moves to stage 14 or disconnects; both outcomes clear loginState. seedValues,
 * loginTimeoutTicks and loginAttemptCount carry over between these calls. The widget helpers clamp
 * scroll positions, lay out the children of one group, forward a scaled render and draw a
 * frame-rate, memory, network and cache overlay.
 */
import java.io.IOException;

/**
 * Every member is static and the constructor throws, so the class is used only through its static
 * methods.
 */
public class LoginManager2 {
    static String[] scriptLines;
    static ClientMode2 clientMode;
    /**
     * Set by SeedGenerator.generateSeeds when the request is built, then read again on a later
     * call to seed both stream queues, so it must survive from the INITIAL step to the AWAITING
     * step.
     */
    static int[] seedValues;
    /**
     * Kept in scaled form: each handshake call adds a constant, and the counter is only ever
     * compared after multiplying by -1252014559; handleLoginFailure puts it back to 0 for a retry.
     */
    static int loginTimeoutTicks = 0;
    /**
     * Read through the 231215537 multiplier: a scaled value of 0 picks the short handshake limit,
     * and handleLoginFailure keeps retrying while the scaled value is below 2.
     */
    static int loginAttemptCount = 0;
    static CacheStatus cacheStatus;
    static final int loginMaxRetries = 3;
    static TierType tierType;
    /**
     * Cleared to null by both reset methods and by sendStage14Packet.
     */
    static String loginMessage;
    static String[] loginMessages;
    /**
     * Moves to stage 15 only when the scaled game state is 16 and both
     * ClientState.checkClientState and SocketWriter.hasPendingSession report false; otherwise the
     * call does nothing.
     */
    public static void advanceToStage15() {
        if(16 == -1805158297 * client.gameState && !ClientState.checkClientState(1590358011) && !SocketWriter.hasPendingSession(1194712718)) {
            CameraState.transitionTo(15, -1918780899);
        }
    }
    /**
     * Same checks and stage change as advanceToStage15.
     */
    public static void advanceToStage15Again() {
        if(16 == -1805158297 * client.gameState && !ClientState.checkClientState(1565562374) && !SocketWriter.hasPendingSession(2065633150)) {
            CameraState.transitionTo(15, 31632999);
        }
    }
    /**
     * Same checks and stage change as advanceToStage15.
     */
    public static void advanceToStage15Once() {
        if(16 == -1805158297 * client.gameState && !ClientState.checkClientState(1586915181) && !SocketWriter.hasPendingSession(1444636491)) {
            CameraState.transitionTo(15, -770865154);
        }
    }
    /**
     * Setting loginState to INITIAL is what makes the next handshake call open a new socket and
     * send a request; the other shared modes go back to their defaults at the same time.
     */
    static void resetLoginState() {
        ReflectionCache.loginState = ClientState2.INITIAL;
        PollingRunnable.packetState = PacketBuilder.IDLE;
        ActionState.current = ActionType4.DEFAULT;
        clientMode = ClientMode2.DEFAULT;
        tierType = TierType.DEFAULT;
        cacheStatus = CacheStatus.READY;
        loginMessage = null;
    }
    /**
     * Identical in effect to resetLoginState.
     */
    static void resetLoginStateAgain() {
        ReflectionCache.loginState = ClientState2.INITIAL;
        PollingRunnable.packetState = PacketBuilder.IDLE;
        ActionState.current = ActionType4.DEFAULT;
        clientMode = ClientMode2.DEFAULT;
        tierType = TierType.DEFAULT;
        cacheStatus = CacheStatus.READY;
        loginMessage = null;
    }
    /**
     * True from the moment a reset sets INITIAL until the handshake reads its response byte or
     * handleLoginFailure gives up, because both of those set loginState to null.
     */
    static boolean hasLoginState() {
        if (ReflectionCache.loginState != null) {
            return true;
        }
        return false;
    }
    /**
     * Runs only in stage 14, which the handshake enters after a LOGGED_IN reply. It builds a
     * LOGIN_TYPE packet with the cipher set up there and hands it to preparePacket. It then
     * switches tierType to ALTERNATE and clears loginMessage.
     */
    public static void sendStage14Packet() {
        if(14 == -1805158297 * client.gameState) {
            OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.LOGIN_TYPE, client.loginWriter.cipher, 1830122046);
            client.loginWriter.preparePacket(packet, -1797718470);
            tierType = TierType.ALTERNATE;
            loginMessage = null;
        }
    }
    /**
     * Same null test as hasLoginState.
     */
    static boolean isLoginActive() {
        if (ReflectionCache.loginState != null) {
            return true;
        }
        return false;
    }
    /**
     * Same null test as hasLoginState.
     */
    static boolean isLoginPending() {
        if (ReflectionCache.loginState != null) {
            return true;
        }
        return false;
    }
    LoginManager2() throws Throwable {
        throw new Error();
    }
    /**
     * Meant to be called repeatedly while loginState is non-null, and each call counts one tick.
     * The INITIAL branch sends the request, and the AWAITING branch polls for the reply. The
     * AWAITING check comes after the INITIAL branch, so a reply that is already waiting can be
     * handled in the same call that sent the request.
     */
    static void handleLoginHandshake() {
        if (ReflectionCache.loginState != null) {
            try {
                int timeout;
                // The first attempt (scaled count 0) is given a limit of 250. Retries are given
                // 2000, which matters because handleLoginFailure raises the count before it
                // retries.
                if (231215537 * loginAttemptCount == 0) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }
                loginTimeoutTicks += 922566113;
                // Once the scaled tick count passes the chosen limit, control goes to
                // handleLogoutTransition; for example, tick 251 on a first attempt.
                if (-1252014559 * loginTimeoutTicks > timeout) {
                    ClientStateManager.handleLogoutTransition(259490811);
                }
                if (ReflectionCache.loginState == ClientState2.INITIAL) {
                    // A fresh socket to the current connection host is installed on loginWriter,
                    // and its queue is cleared before the request is built.
                    client.loginWriter.setSocket(Region2.openSocket(ChatFrame.connectionInfo.getHostAddress(-1071256797), 15000, 2104244839), ChatFrame.connectionInfo.host, 765579643);
                    client.loginWriter.clearQueue(-699253898);
                    OutgoingPacketContext packet = NanoTimer.createOutgoingContext(-2108099569);
                    // The request starts with the LOBBY opcode byte and a zero short. sizeStart is
                    // taken after them, so the size header written later counts only the bytes
                    // that follow.
                    packet.stream.writeByte(-427236901 * LoginRequestType.LOBBY.opcode, -2061020848);
                    packet.stream.writeShort(0, (short)568);
                    // For example, if sizeStart is 3 and the index ends at 120, writeSizeHeader is
                    // given 117.
                    int sizeStart = 1035703165 * packet.stream.index;
                    packet.stream.writeShort(CacheOpener.BUILD, (short)7072);
                    packet.stream.writeShort(1, (short)8334);
                    // The packet is passed to generateSeeds, and the returned seeds are kept in
                    // seedValues for both the block step below and the cipher setup when the reply
                    // arrives.
                    seedValues = SeedGenerator.generateSeeds(packet, 1989912693);
                    // Everything from the username through PacketDetails lies between encryptStart
                    // and the final index, and that span is what putBytes later processes with
                    // seedValues.
                    int encryptStart = 1035703165 * packet.stream.index;
                    packet.stream.writeString(client.username, -552695993);
                    packet.stream.writeShort(-1766548097 * client.buildNumber, (short)-4796);
                    packet.stream.writeInt(2002588449 * client.clientKey, (byte)121);
                    packet.stream.writeInt(1660217765 * client.clientFlags, (byte)121);
                    packet.stream.writeString(AbstractDataStore.dataStoreKey, -513521647);
                    packet.stream.writeByte(ClientConstants.language.getId((byte)-38), -2001082657);
                    packet.stream.writeByte(712514973 * client.gameInfo.id, -1389123584);
                    HeaderWriter.writeHeaderFlags(packet.stream, (byte)7);
                    String token = client.password;
                    // A presence byte of 1 or 0 comes before the optional token string, so the
                    // reader knows whether a string follows; a null password writes only the 0.
                    packet.stream.writeByte(token == null ? 0 : 1, -1570005157);
                    if (token != null) {
                        packet.stream.writeString(token, -1017826501);
                    }
                    PacketDetails.details.writeDetails(packet.stream, 1755458837);
                    // The index is moved forward before putBytes is given the span from
                    // encryptStart to the current index.
                    packet.stream.index += 1041641683;
                    packet.stream.putBytes(seedValues, encryptStart, 1035703165 * packet.stream.index, 339395553);
                    // Written last, so the length covers every byte written after sizeStart,
                    // including the block handled by putBytes.
                    packet.stream.writeSizeHeader(1035703165 * packet.stream.index - sizeStart, (byte)34);
                    // The packet is queued and flushed before the state changes. The state change
                    // means later calls skip this branch and only poll for the reply.
                    client.loginWriter.preparePacket(packet, -1797718470);
                    client.loginWriter.flushPacketsBuffered(-1010119285);
                    ReflectionCache.loginState = ClientState2.AWAITING;
                }
                if (ClientState2.AWAITING == ReflectionCache.loginState) {
                    // A missing socket ends the attempt through handleLogoutTransition instead of
                    // waiting for a byte that cannot come.
                    if (client.loginWriter.getSocket(168454390) == null) {
                        ClientStateManager.handleLogoutTransition(259490811);
                    } else if (client.loginWriter.getSocket(1547020610).isAvailable(1, 1788220986)) {
                        // A single response byte decides the outcome of the handshake
                        client.loginWriter.getSocket(-600867405).readBytes(client.loginWriter.stream.buffer, 0, 1, 1801539435);
                        // Masking with 0xff turns the signed byte into 0..255 (a byte of -1
                        // becomes 255) before resolveEnum picks the matching entry from
                        // getAllModes.
                        PollingRunnable.packetState = (PacketBuilder) BitUtil.resolveEnum(TargetRemovalListener.getAllModes((byte)-1), client.loginWriter.stream.buffer[0] & 0xff, 969189629);
                        if (PacketBuilder.LOGGED_IN == PollingRunnable.packetState) {
                            // The outgoing cipher uses the same seedValues as the request, so both
                            // sides start from the same seed set.
                            client.loginWriter.cipher = new PacketQueue(seedValues);
                            // Second queue uses the same seeds, each offset by 50
                            int[] seeds2 = new int[4];
                            for (int i = 0; i < 4; i++) {
                                seeds2[i] = 50 + seedValues[i];
                            }
                            client.loginWriter.queue2 = new PacketQueue(seeds2);
                            new PacketQueue(seeds2);
                            // The stream is switched to queue2, which was built from the offset
                            // seeds, before any post-login data is read.
                            client.loginWriter.stream.setQueue(client.loginWriter.queue2, 1036530768);
                            // Stage 14 is the state sendStage14Packet waits for.
                            CameraState.transitionTo(14, -1282330662);
                            // The queue, stream index, pending slots, retry count and an opcode
                            // the last session left half read are all cleared after the stage
                            // change, so the session starts with no leftover state.
                            client.loginWriter.clearQueue(1192174361);
                            client.loginWriter.stream.index = 0;
                            client.loginWriter.pending1 = null;
                            client.loginWriter.pending2 = null;
                            client.loginWriter.pending3 = null;
                            client.loginWriter.retryCount = 0;
                            // Only this copy of the handshake sets pendingFlag;
                            // handleLoginHandshakeAlt and handleLoginHandshakeAlt2 stop after
                            // retryCount.
                            client.loginWriter.pendingFlag = true;
                            Codec.varpBitStore.refresh(1035703165);
                            ParticleEmitterDefinition.finishLogin(-321404313);
                        } else {
                            // Any status other than LOGGED_IN closes the login connection.
                            client.loginWriter.disconnect(-1768102933);
                        }
                        // On both outcomes the packet is dropped and loginState is set to null.
                        // After that, every handshake call returns at its first check until a
                        // reset or handleLoginFailure sets INITIAL again.
                        client.loginWriter.packet = null;
                        ReflectionCache.loginState = null;
                    }
                }
            } catch (IOException ioexception) {
                // An IOException from opening, writing or reading the socket ends the attempt
                // through the same handleLogoutTransition path as a timeout.
                ClientStateManager.handleLogoutTransition(259490811);
            }
        }
    }
    /**
     * The same steps as handleLoginHandshake, except pendingFlag is left unchanged after a
     * LOGGED_IN reply.
     */
    static void handleLoginHandshakeAlt() {
        if (ReflectionCache.loginState != null) {
            try {
                int timeout;
                if (231215537 * loginAttemptCount == 0) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }
                loginTimeoutTicks += 922566113;
                if (-1252014559 * loginTimeoutTicks > timeout) {
                    ClientStateManager.handleLogoutTransition(259490811);
                }
                if (ReflectionCache.loginState == ClientState2.INITIAL) {
                    client.loginWriter.setSocket(Region2.openSocket(ChatFrame.connectionInfo.getHostAddress(-1071256797), 15000, -1228244497), ChatFrame.connectionInfo.host, 1844836003);
                    client.loginWriter.clearQueue(-952464383);
                    OutgoingPacketContext packet = NanoTimer.createOutgoingContext(-1973631953);
                    packet.stream.writeByte(-427236901 * LoginRequestType.LOBBY.opcode, -1349771334);
                    packet.stream.writeShort(0, (short)-2967);
                    int sizeStart = 1035703165 * packet.stream.index;
                    packet.stream.writeShort(CacheOpener.BUILD, (short)-13161);
                    packet.stream.writeShort(1, (short)-4212);
                    seedValues = SeedGenerator.generateSeeds(packet, 1927342509);
                    int encryptStart = 1035703165 * packet.stream.index;
                    packet.stream.writeString(client.username, -925876185);
                    packet.stream.writeShort(-1766548097 * client.buildNumber, (short)25200);
                    packet.stream.writeInt(2002588449 * client.clientKey, (byte)121);
                    packet.stream.writeInt(1660217765 * client.clientFlags, (byte)121);
                    packet.stream.writeString(AbstractDataStore.dataStoreKey, -1314117684);
                    packet.stream.writeByte(ClientConstants.language.getId((byte)-114), -1807476799);
                    packet.stream.writeByte(712514973 * client.gameInfo.id, -1342688858);
                    HeaderWriter.writeHeaderFlags(packet.stream, (byte)7);
                    String token = client.password;
                    packet.stream.writeByte(token == null ? 0 : 1, -1611023652);
                    if (token != null) {
                        packet.stream.writeString(token, -1040007900);
                    }
                    PacketDetails.details.writeDetails(packet.stream, -144972541);
                    packet.stream.index += 1041641683;
                    packet.stream.putBytes(seedValues, encryptStart, 1035703165 * packet.stream.index, 339395553);
                    packet.stream.writeSizeHeader(1035703165 * packet.stream.index - sizeStart, (byte)-34);
                    client.loginWriter.preparePacket(packet, -1797718470);
                    client.loginWriter.flushPacketsBuffered(-792364125);
                    ReflectionCache.loginState = ClientState2.AWAITING;
                }
                if (ClientState2.AWAITING == ReflectionCache.loginState) {
                    if (client.loginWriter.getSocket(2031516700) == null) {
                        ClientStateManager.handleLogoutTransition(259490811);
                    } else if (client.loginWriter.getSocket(1854189398).isAvailable(1, 620138577)) {
                        // A single response byte decides the outcome of the handshake
                        client.loginWriter.getSocket(-442583394).readBytes(client.loginWriter.stream.buffer, 0, 1, 1736923412);
                        PollingRunnable.packetState = (PacketBuilder) BitUtil.resolveEnum(TargetRemovalListener.getAllModes((byte)-1), client.loginWriter.stream.buffer[0] & 0xff, -2000662570);
                        if (PacketBuilder.LOGGED_IN == PollingRunnable.packetState) {
                            client.loginWriter.cipher = new PacketQueue(seedValues);
                            // Second queue uses the same seeds, each offset by 50
                            int[] seeds2 = new int[4];
                            for (int i = 0; i < 4; i++) {
                                seeds2[i] = 50 + seedValues[i];
                            }
                            client.loginWriter.queue2 = new PacketQueue(seeds2);
                            new PacketQueue(seeds2);
                            client.loginWriter.stream.setQueue(client.loginWriter.queue2, -1575339971);
                            CameraState.transitionTo(14, -905888686);
                            client.loginWriter.clearQueue(-1615954068);
                            client.loginWriter.stream.index = 0;
                            client.loginWriter.pending1 = null;
                            client.loginWriter.pending2 = null;
                            client.loginWriter.pending3 = null;
                            client.loginWriter.retryCount = 0;
                            Codec.varpBitStore.refresh(1035703165);
                            ParticleEmitterDefinition.finishLogin(1830583097);
                        } else {
                            client.loginWriter.disconnect(-1126261745);
                        }
                        client.loginWriter.packet = null;
                        ReflectionCache.loginState = null;
                    }
                }
            } catch (IOException ioexception) {
                ClientStateManager.handleLogoutTransition(259490811);
            }
        }
    }
    /**
     * The same steps as handleLoginHandshakeAlt.
     */
    static void handleLoginHandshakeAlt2() {
        if (ReflectionCache.loginState != null) {
            try {
                int timeout;
                if (231215537 * loginAttemptCount == 0) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }
                loginTimeoutTicks += 922566113;
                if (-1252014559 * loginTimeoutTicks > timeout) {
                    ClientStateManager.handleLogoutTransition(259490811);
                }
                if (ReflectionCache.loginState == ClientState2.INITIAL) {
                    client.loginWriter.setSocket(Region2.openSocket(ChatFrame.connectionInfo.getHostAddress(-1071256797), 15000, 1169111135), ChatFrame.connectionInfo.host, 1222388836);
                    client.loginWriter.clearQueue(-46335309);
                    OutgoingPacketContext packet = NanoTimer.createOutgoingContext(-2139897758);
                    packet.stream.writeByte(-427236901 * LoginRequestType.LOBBY.opcode, -2077425803);
                    packet.stream.writeShort(0, (short)-188);
                    int sizeStart = 1035703165 * packet.stream.index;
                    packet.stream.writeShort(CacheOpener.BUILD, (short)19460);
                    packet.stream.writeShort(1, (short)-17694);
                    seedValues = SeedGenerator.generateSeeds(packet, 2000074149);
                    int encryptStart = 1035703165 * packet.stream.index;
                    packet.stream.writeString(client.username, -684604771);
                    packet.stream.writeShort(-1766548097 * client.buildNumber, (short)-13086);
                    packet.stream.writeInt(2002588449 * client.clientKey, (byte)121);
                    packet.stream.writeInt(1660217765 * client.clientFlags, (byte)121);
                    packet.stream.writeString(AbstractDataStore.dataStoreKey, -244533937);
                    packet.stream.writeByte(ClientConstants.language.getId((byte)-7), -2142579824);
                    packet.stream.writeByte(712514973 * client.gameInfo.id, -1463382155);
                    HeaderWriter.writeHeaderFlags(packet.stream, (byte)7);
                    String token = client.password;
                    packet.stream.writeByte(token == null ? 0 : 1, -1489412841);
                    if (token != null) {
                        packet.stream.writeString(token, -962842697);
                    }
                    PacketDetails.details.writeDetails(packet.stream, 1187741517);
                    packet.stream.index += 1041641683;
                    packet.stream.putBytes(seedValues, encryptStart, 1035703165 * packet.stream.index, 339395553);
                    packet.stream.writeSizeHeader(1035703165 * packet.stream.index - sizeStart, (byte)21);
                    client.loginWriter.preparePacket(packet, -1797718470);
                    client.loginWriter.flushPacketsBuffered(-1174085860);
                    ReflectionCache.loginState = ClientState2.AWAITING;
                }
                if (ClientState2.AWAITING == ReflectionCache.loginState) {
                    if (client.loginWriter.getSocket(-32446027) == null) {
                        ClientStateManager.handleLogoutTransition(259490811);
                    } else if (client.loginWriter.getSocket(1955099004).isAvailable(1, -1304687660)) {
                        // A single response byte decides the outcome of the handshake
                        client.loginWriter.getSocket(496501454).readBytes(client.loginWriter.stream.buffer, 0, 1, 1883234152);
                        PollingRunnable.packetState = (PacketBuilder) BitUtil.resolveEnum(TargetRemovalListener.getAllModes((byte)-1), client.loginWriter.stream.buffer[0] & 0xff, -869802882);
                        if (PacketBuilder.LOGGED_IN == PollingRunnable.packetState) {
                            client.loginWriter.cipher = new PacketQueue(seedValues);
                            // Second queue uses the same seeds, each offset by 50
                            int[] seeds2 = new int[4];
                            for (int i = 0; i < 4; i++) {
                                seeds2[i] = 50 + seedValues[i];
                            }
                            client.loginWriter.queue2 = new PacketQueue(seeds2);
                            new PacketQueue(seeds2);
                            client.loginWriter.stream.setQueue(client.loginWriter.queue2, -1850352647);
                            CameraState.transitionTo(14, -1136808955);
                            client.loginWriter.clearQueue(1704596499);
                            client.loginWriter.stream.index = 0;
                            client.loginWriter.pending1 = null;
                            client.loginWriter.pending2 = null;
                            client.loginWriter.pending3 = null;
                            client.loginWriter.retryCount = 0;
                            Codec.varpBitStore.refresh(1035703165);
                            ParticleEmitterDefinition.finishLogin(514545821);
                        } else {
                            client.loginWriter.disconnect(-683163716);
                        }
                        client.loginWriter.packet = null;
                        ReflectionCache.loginState = null;
                    }
                }
            } catch (IOException ioexception) {
                ClientStateManager.handleLogoutTransition(259490811);
            }
        }
    }
    /**
     * Always disconnects first. With a scaled attempt count of 0 or 1, it resets the connection
     * info, zeroes the tick counter, raises the count and sets INITIAL so the next handshake call
     * reconnects. With 2 or more, it clears loginState, records FAILED and moves to stage 16.
     */
    static void handleLoginFailure() {
        client.loginWriter.disconnect(-2060243531);
        if (231215537 * loginAttemptCount < 2) {
            ChatFrame.connectionInfo.reset(1250025704);
            // Zeroing the ticks gives the retry a full window, which is now the 2000 limit because
            // the count is no longer 0.
            loginTimeoutTicks = 0;
            loginAttemptCount -= 1959553199;
            ReflectionCache.loginState = ClientState2.INITIAL;
        } else {
            ReflectionCache.loginState = null;
            PollingRunnable.packetState = PacketBuilder.FAILED;
            CameraState.transitionTo(16, -1783586625);
        }
    }
    /**
     * Identical in effect to handleLoginFailure.
     */
    static void handleLoginFailureAlt() {
        client.loginWriter.disconnect(-1742515879);
        if (231215537 * loginAttemptCount < 2) {
            ChatFrame.connectionInfo.reset(350442158);
            loginTimeoutTicks = 0;
            loginAttemptCount -= 1959553199;
            ReflectionCache.loginState = ClientState2.INITIAL;
        } else {
            ReflectionCache.loginState = null;
            PollingRunnable.packetState = PacketBuilder.FAILED;
            CameraState.transitionTo(16, -540118241);
        }
    }
    /**
     * Pops two ints from the script's int stack: the pointer moves down by a scaled step, the slot
     * at the new pointer goes to colorShiftG, and the next slot goes to colorShiftC.
     * markWidgetVisible is then called on the widget; the byte argument is not read.
     */
    static final void setComponentPositionFromStack(ObjectDefinitions widget, ScriptContext context, ScriptState state, byte unused) {
        state.intStackPointer -= -1210124010;
        widget.colorShiftG = 1445887155 * state.intStack[-524809437 * state.intStackPointer];
        widget.colorShiftC = state.intStack[1 + -524809437 * state.intStackPointer] * 1665780303;
        WidgetActionSender.markWidgetVisible(widget, (byte)102);
    }
    /** Keeps the widget's scroll position inside 0..(scroll size - size) on both axes. */
    static void clampScrollPosition(ObjectDefinitions widget) {
        // The upper bound is applied before the lower one. For example, scrollWidth 300 and
        // layoutWidth 100 turn scrollX 250 into 200, and -5 into 0. Content narrower than the
        // widget gives a negative bound, which the second check then lifts to 0.
        if (742692365 * widget.scrollX > widget.scrollWidth * -1270313167 - 471256771 * widget.layoutWidth) {
            widget.scrollX = -1114744651 * widget.scrollWidth - widget.layoutWidth * 1954354191;
        }
        if (742692365 * widget.scrollX < 0) {
            widget.scrollX = 0;
        }
        // The same clamp applies on the other axis, to the range 0..(scrollHeight -
        // layoutHeight).
        if (-944058937 * widget.scrollY > widget.scrollHeight * 932398847 - widget.layoutHeight * -1015179909) {
            widget.scrollY = -1413898999 * widget.scrollHeight - 1393773229 * widget.layoutHeight;
        }
        if (-944058937 * widget.scrollY < 0) {
            widget.scrollY = 0;
        }
    }

    /**
     * Null entries are skipped, and only widgets whose parentId matches groupId are laid out.
     */
    public static void updateScrollableComponents(ObjectDefinitions[] widgets, int groupId, int parentWidth, int parentHeight, boolean flag, byte unused) {
        for (int index = 0; index < widgets.length; index++) {
            ObjectDefinitions widget = widgets[index];
            if (widget != null && groupId == -1299563319 * widget.parentId) {
                // Both layout passes run before clampScrollPosition, so the clamp uses the sizes
                // just computed for this parent size.
                AnimationKeyframe.layoutWidget(widget, parentWidth, parentHeight, flag, 1420716293);
                WidgetTextRenderer.layoutWidget(widget, parentWidth, parentHeight, (byte)48);
                clampScrollPosition(widget);
                // Only widgets whose scaled definitionType is 0 go on to drawWidget, which is also
                // given the whole array and the flag.
                if (0 == 1150035485 * widget.definitionType) {
                    ModeType2Sub1.drawWidget(widgets, widget, flag, -1145089968);
                }
            }
        }
    }
    /**
     * Forwards to ClientStatics.renderWidget with a fixed 100.0 and the default action state and
     * kind; the byte argument is not read.
     */
    static void renderComponentScaled(ObjectDefinitions widget, BorderRenderer borderRenderer, int x, int y, int width, int height, Sprite sprite, byte unused) {
        ClientStatics.renderWidget(widget, borderRenderer, x, y, width, height, sprite, 100.0, ActionState.defaultState, Kind.defaultKind, (short)-25918);
    }
    /**
     * Draws nothing unless client.displayFps is set. The text starts at the widget's right edge
     * and 15 below y, and each line moves down 15. The colour -256 (0xFFFFFF00) is used unless a
     * threshold is crossed, which switches to -65536 (0xFFFF0000).
     */
    static void drawDebugOverlay(int x, int y, ObjectDefinitions widget, int unused) {
        int textX = x + 471256771 * widget.layoutWidth;
        int textY = y + 15;
        if (client.displayFps) {
            int colour = -256;
            // Frame rates under 20 switch the line to the second colour; 20 itself keeps the
            // first.
            if (-1432210525 * client.averageFrameRate < 20) {
                colour = -65536;
            }
            EntityScriptOps.fontRenderer.drawText("Fps:" + -1432210525 * client.averageFrameRate + " (" + -1157664111 * client.frameLagTime + " ms)", textX, textY, colour, -1, -642957840);
            textY += 15;
            Runtime runtime = Runtime.getRuntime();
            long totalKb = runtime.totalMemory() / 1024L;
            // Both figures are in KiB. For example, 524288 total and 204800 free gives 319488
            // used, which is over 262144 (256 MiB), so the line uses the second colour.
            long usedKb = totalKb - runtime.freeMemory() / 1024L;
            int memColour = -256;
            if (usedKb > 262144L) {
                memColour = -65536;
            }
            EntityScriptOps.fontRenderer.drawText("Mem:" + usedKb + "/" + totalKb + "k", textX, textY, memColour, -1, 207460736);
            textY += 15;
            // A ping of -1 means no value is available and shows N/A. Above 500 ms the number is
            // wrapped in 0xFF0000 and then 0xFFFF00 colour tags, so only the ping turns red and
            // the rest stays the line's colour.
            long gamePing = client.connection.layout.getPing(-762216029);
            String gamePingText = "N/A";
            if (gamePing != -1L) {
                gamePingText = gamePing + "ms";
                if (gamePing > 500L) {
                    gamePingText = ChatEntry.colorTag(16711680, 810588606) + gamePingText + ChatEntry.colorTag(16776960, 113028927);
                }
            }
            EntityScriptOps.fontRenderer.drawText(new StringBuilder().append("Game: In:").append(-1271293779 * client.connection.lastBytesPerSecond).append("B/s ").append("Out:").append(-293009919 * client.connection.averageBytesWritten).append("B/s ").append("Ping:").append(gamePingText).toString(), textX, textY, -256, -1, 719158068);
            textY += 15;
            // The same ping handling as the game line, applied to the login writer.
            long loginPing = client.loginWriter.layout.getPing(-1616456111);
            String loginPingText = "N/A";
            if (-1L != loginPing) {
                loginPingText = loginPing + "ms";
                if (loginPing > 500L) {
                    loginPingText = ChatEntry.colorTag(16711680, 390364187) + loginPingText + ChatEntry.colorTag(16776960, 636520087);
                }
            }
            EntityScriptOps.fontRenderer.drawText(new StringBuilder().append("Lobby: In:").append(-1271293779 * client.loginWriter.lastBytesPerSecond).append("B/s ").append("Out:").append(-293009919 * client.loginWriter.averageBytesWritten).append("B/s ").append("Ping:").append(loginPingText).toString(), textX, textY, -256, -1, 1205464746);
            textY += 15;
            int offheapKb = RenderHolder.offheapBuffer.getSize() / 1024;
            // Offheap size is shown in KiB and uses the second colour above 65536 KiB (64 MiB).
            EntityScriptOps.fontRenderer.drawText("Offheap:" + offheapKb + "k", textX, textY, offheapKb > 65536 ? -65536 : -256, -1, 122684900);
            textY += 15;
            int totalSize = 0;
            int usedSize = 0;
            int usedCount = 0;
            // Null entries and entries that fail isValid are skipped, so they add nothing to any
            // of the three sums.
            for (int index = 0; index < StepReplaceOp.cacheEntries.length; index++) {
                if (StepReplaceOp.cacheEntries[index] != null && StepReplaceOp.cacheEntries[index].isValid(-830626678)) {
                    totalSize += StepReplaceOp.cacheEntries[index].getTotalSize(-1399690936);
                    usedSize += StepReplaceOp.cacheEntries[index].getUsedSize(-1203497533);
                    usedCount += StepReplaceOp.cacheEntries[index].getUsedCount(441167645);
                }
            }
            // Both percentages fall back to 0 when totalSize is 0, which avoids dividing by zero
            // when no entry is valid.
            int countPercent = totalSize == 0 ? 0 : usedCount * 100 / totalSize;
            // Kept in hundredths of a percent: usedSize 3 out of totalSize 8 gives 3750. This
            // value is passed to PercentFormatter.format together with 2.
            int sizePercent = totalSize == 0 ? 0 : usedSize * 10000 / totalSize;
            String cacheText = "Cache:" + PercentFormatter.format(sizePercent, 2, true, Language.DEFAULT, -1018341110) + "% (" + countPercent + "%)";
            EntityScriptOps.fontRenderer.drawText(cacheText, textX, textY, -256, -1, 1828547482);
            textY += 12;
        }
    }
}
