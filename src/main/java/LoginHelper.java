/**
 * The floor overlay definition: colour, texture and water settings of an overlay tile; the class also
 * keeps the login status helpers and the var-domain tables the callers find here.
 */
public class LoginHelper implements Decodable {

    /**
     * Archive that MarkerIcon.setMarker passes to VarpBitAccessor when it first creates the
     * accessor.
     */
    public static ArchiveNodeCache xCodec;
    /**
     * These defaults stand until decode reads the matching opcode; each int field is kept
     * multiplied by a constant rather than as its plain value.
     */
    public int color = 1427455097;
    public int secondaryColor = -150972039;
    public int texture = 627519563;
    public int textureScale = 512 * -432532197;
    public int priority = 8 * -815189635;
    public boolean occludes = true;
    public boolean blendEdges = true;
    public boolean seamed = true;
    public boolean flag;
    /**
     * The water defaults are colour 0x1e4670, scale 64, depth 16, brightness 255, transparency 128
     * and fog 64, each stored times its own constant.
     */
    public int waterColor = 0x1e4670 * -813112293;
    public int waterScale = 64 * -1123092953;
    public int waterDepth = 16 * -1246685483;
    public int waterBrightness = 255 * -103663069;
    public int waterTransparency = 128 * -2057323107;
    public int waterFog = 64 * -1093569499;

    @Override
    public void decode(RSByteBuffer buffer) {
        // Opcode 0 ends the definition; an opcode with no branch here reads no payload.
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                // The 24-bit value read here goes through HashedNode.toColor before it is stored,
                // as opcode 7 does too.
                color = HashedNode.toColor(buffer.read24BitUnsignedInteger(0), 0) * -1427455097;
            } else if (opcode == 2) {
                int id = buffer.readUnsignedShort();
                // A texture id of 65535 means no texture and is kept as -1.
                texture = (id == 65535 ? -1 : id) * -627519563;
            } else if (opcode == 3) {
                textureScale = buffer.readUnsignedShort() * -432532197;
            } else if (opcode == 5) {
                // Opcodes 5, 8 and 10 carry no payload; each only switches off a default that
                // starts true.
                occludes = false;
            } else if (opcode == 7) {
                secondaryColor = HashedNode.toColor(buffer.read24BitUnsignedInteger(0), 0) * 150972039;
            } else if (opcode == 8) {
                blendEdges = false;
            } else if (opcode == 9) {
                priority = buffer.readUnsignedByte((short) 0) * -815189635;
            } else if (opcode == 10) {
                seamed = false;
            } else if (opcode == 11) {
                // Opcode 11 has no payload and sets flag, which starts false.
                flag = true;
            } else if (opcode == 12) {
                // Unlike opcodes 1 and 7, the water colour is stored as the raw 24-bit value,
                // without toColor.
                waterColor = buffer.read24BitUnsignedInteger(0) * -813112293;
            } else if (opcode == 13) {
                waterScale = buffer.readUnsignedShort() * -1123092953;
            } else if (opcode == 14) {
                waterDepth = buffer.readUnsignedShort() * -1246685483;
            } else if (opcode == 15) {
                waterBrightness = buffer.readUnsignedByte((short) 0) * -103663069;
            } else if (opcode == 16) {
                waterTransparency = buffer.readUnsignedByte((short) 0) * -2057323107;
            } else if (opcode == 17) {
                waterFog = buffer.readUnsignedByte((short) 0) * -1093569499;
            }
        }
    }

    /**
     * Writes the status into LoginState.loginCode; the dummy argument is not used.
     */
    static void updateLoginState(int status, int dummy) {
        LoginState.loginCode = status;
    }

    static void resetLoginState(int dummy) {
        // Code 0 is the value LoginState describes as no login in progress.
        updateLoginState(0, dummy);
    }
}
