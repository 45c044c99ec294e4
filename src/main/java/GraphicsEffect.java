/**
 * Base for effects that show a spot-type graphic. The constructor reads a def index, an X offset
 * and a height after the ClientEffect fields, and subclass constructors read on from there. The
 * three readiness checks run the same test: the spot def's model must be loaded, and so must the
 * frames of the animation named by its alternateModelId. Static helpers send a chat command
 * packet, push mouse button states onto a script stack and extract bits from a model key.
 */
public abstract class GraphicsEffect extends ClientEffect {
    int defIndex;
    int offsetX;
    int height;

    @Override
    boolean isReady() {
        SceneObjectDef def = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.get(
                534715339 * defIndex, -1946266138);
        boolean bReady = def.isModelLoaded((byte) 72);
        AnimationDefinitions definitions = (AnimationDefinitions) Caches.animationLoader.get(
                (67067601 * def.alternateModelId), -166180871);
        // Because &= does not short-circuit, the animation lookup and frame check run even when
        // the model is not loaded.
        bReady &= definitions.framesLoadedD(1918977129);
        return bReady;
    }

    @Override
    boolean canProceed(int i) {
        SceneObjectDef def = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.get(
                534715339 * defIndex, -875199931);
        boolean bReady = def.isModelLoaded((byte) 77);
        AnimationDefinitions definitions = (AnimationDefinitions) Caches.animationLoader.get(
                (67067601 * def.alternateModelId), -962023523);
        bReady &= definitions.framesLoadedD(808722464);
        return bReady;
    }

    @Override
    boolean isComplete() {
        SceneObjectDef def = (SceneObjectDef) SpotTypeHolder.spotTypeLoader.get(
                534715339 * defIndex, -2135035401);
        boolean bReady = def.isModelLoaded((byte) 43);
        AnimationDefinitions definitions = (AnimationDefinitions) Caches.animationLoader.get(
                (67067601 * def.alternateModelId), -1271817602);
        bReady &= definitions.framesLoadedD(1370873199);
        return bReady;
    }

    GraphicsEffect(RSByteBuffer stream) {
        super(stream);
        defIndex = stream.readUnsignedShort() * 142193123;
        offsetX = stream.readUnsignedShort() * 318125909;
        height = stream.readUnsignedByte((short) -21487) * -101805905;
    }

    public static void sendChatCommand(String target, String rawCommand, int msgType,
                                       boolean isValidType, String from, int moderatorLevel) {
        // Sends only when the game state equals 14; otherwise nothing is written and the command
        // state is left unchanged.
        if (14 == client.gameState * -1805158297) {
            OutgoingPacketContext packet = PacketBuilder.createPacket
                    (OutgoingPacket.chatCommand, client.loginWriter.cipher,
                            1901514137);
            packet.stream.writeShort(0, (short) -23618);
            // payloadStart is taken right after the zero short is written; the encryption and the
            // length both span from here to the final index.
            int payloadStart = 1035703165 * packet.stream.index;
            packet.stream.writeString(target, -650414737);
            packet.stream.writeString(rawCommand, -1074092867);
            packet.stream.writeByte(msgType, -1596876913);
            packet.stream.writeByte(isValidType ? 1 : 0, -1142916241);
            packet.stream.writeString(from, -777578562);
            packet.stream.index += 1041641683;
            // Encryption runs before the length is written, over the bytes from payloadStart to
            // the current index, with LoginManager2.seedValues as the XTEA key.
            packet.stream.encryptXtea(LoginManager2.seedValues, payloadStart,
                    1035703165 * packet.stream.index, 339395553);
            packet.stream.writeLengthShort
                    (1035703165 * packet.stream.index - payloadStart, (byte) 5);
            client.loginWriter.preparePacket(packet, -1797718470);
            // commandSent and the cookie call happen only for message types below 13, but the
            // command state becomes sent for any type.
            if (msgType < 13) {
                client.commandSent = true;
                VarpBitFactory.setDobCookie(1133769190);
            }
            ChatCommandTracker.state = CommandState.sent;
        }
    }

    static final void pushInputStates(ScriptState scriptState, int i) {
        // Each push advances the pointer first and writes the slot below it. This leaves left,
        // middle and right in that order, with right on top, each as 1 or 0.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = (InputManager.current.isLeftPressed((short) 28510) ? 1 : 0);
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = (InputManager.current.isMiddleDown(-2045172835) ? 1 : 0);
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
                - 1] = (InputManager.current.isRightPressed((short) 28845) ? 1 : 0);
    }

    static final int extractModelType(int modelKey, byte b) {
        // Keeps bits 11 to 17 as a value in 0..127; for example, 10240 >> 11 gives 5.
        return modelKey >> 11 & 0x7f;
    }
}
