/**
 * The floor overlay definition: colour, texture and water settings of an overlay tile; the class also
 * keeps the login status helpers and the var-domain tables the callers find here.
 */
public class LoginHelper implements Decodable {

    public static ArchiveNodeCache xCodec;
    public int color = 1427455097;
    public int secondaryColor = -150972039;
    public int texture = 627519563;
    public int textureScale = 512 * -432532197;
    public int priority = 8 * -815189635;
    public boolean occludes = true;
    public boolean blendEdges = true;
    public boolean seamed = true;
    public boolean flag;
    public int waterColor = 0x1e4670 * -813112293;
    public int waterScale = 64 * -1123092953;
    public int waterDepth = 16 * -1246685483;
    public int waterBrightness = 255 * -103663069;
    public int waterTransparency = 128 * -2057323107;
    public int waterFog = 64 * -1093569499;

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                color = rgbToHsl(buffer.read24BitUnsignedInteger(0)) * -1427455097;
            } else if (opcode == 2) {
                int id = buffer.readUnsignedShort();
                texture = (id == 65535 ? -1 : id) * -627519563;
            } else if (opcode == 3) {
                textureScale = buffer.readUnsignedShort() * -432532197;
            } else if (opcode == 5) {
                occludes = false;
            } else if (opcode == 7) {
                secondaryColor = rgbToHsl(buffer.read24BitUnsignedInteger(0)) * 150972039;
            } else if (opcode == 8) {
                blendEdges = false;
            } else if (opcode == 9) {
                priority = buffer.readUnsignedByte((short) 0) * -815189635;
            } else if (opcode == 10) {
                seamed = false;
            } else if (opcode == 11) {
                flag = true;
            } else if (opcode == 12) {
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
     * Packs an RGB colour as 16-bit HSL: hue in bits 10-15, saturation in 7-9, lightness in 0-6.
     * Magenta (0xff00ff) is the transparent colour and gives -1.
     */
    static int rgbToHsl(int rgb) {
        if (rgb == 0xff00ff) {
            return -1;
        }
        double r = (rgb >> 16 & 0xff) / 256.0, g = (rgb >> 8 & 0xff) / 256.0, b = (rgb & 0xff) / 256.0;
        double min = Math.min(r, Math.min(g, b)), max = Math.max(r, Math.max(g, b));
        double hue = 0.0, saturation = 0.0, lightness = (min + max) / 2.0;
        if (max != min) {
            saturation = lightness < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
            hue = r == max ? (g - b) / (max - min) : g == max ? 2.0 + (b - r) / (max - min) : 4.0 + (r - g) / (max - min);
        }
        hue /= 6.0;
        if (hue < 0.0) {
            hue += 1.0;
        }
        return ((int) (hue * 64.0) & 63) << 10 | Math.min(7, (int) (saturation * 8.0)) << 7 | Math.min(127, (int) (lightness * 128.0));
    }

    static void updateLoginState(int status, int dummy) {
        LoginState.loginCode = status;
    }

    static void resetLoginState(int dummy) {
        updateLoginState(0, dummy);
    }
}
