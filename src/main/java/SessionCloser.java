/**
 * The floor underlay definition. Its colour is kept as the parts the map stage blends over
 * neighbouring tiles: hue is the hue (0-1) times brightness, the hue weight, so that a sum of
 * hues divided by a sum of weights averages the hue. The class also keeps the static that
 * releases the scene's sound emitters.
 */
public class SessionCloser implements Decodable {

    public int hue;
    public int saturation;
    public int lightness;
    public int brightness;
    public int texture = 839899525 * -1;
    public int textureScale = 512 * 1289361203;
    public boolean occludes = true;
    public boolean seamed;

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                setColour(buffer.read24BitUnsignedInteger(0));
            } else if (opcode == 2) {
                int id = buffer.readUnsignedShort();
                texture = (id == 65535 ? -1 : id) * 839899525;
            } else if (opcode == 3) {
                textureScale = buffer.readUnsignedShort() * 1289361203;
            } else if (opcode == 4) {
                occludes = false;
            } else if (opcode == 5) {
                seamed = true;
            }
        }
    }

    void setColour(int rgb) {
        double r = (rgb >> 16 & 0xff) / 256.0, g = (rgb >> 8 & 0xff) / 256.0, b = (rgb & 0xff) / 256.0;
        double min = Math.min(r, Math.min(g, b)), max = Math.max(r, Math.max(g, b));
        double h = 0.0, s = 0.0, l = (min + max) / 2.0;
        if (max != min) {
            s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
            h = r == max ? (g - b) / (max - min) : g == max ? 2.0 + (b - r) / (max - min) : 4.0 + (r - g) / (max - min);
        }
        h /= 6.0;
        if (h < 0.0) {
            h += 1.0;
        }
        int weight = (int) ((l > 0.5 ? (1.0 - l) * s : l * s) * 512.0);
        saturation = Math.min(255, (int) (s * 256.0)) * 1245675755;
        lightness = Math.min(255, (int) (l * 256.0)) * -385427539;
        brightness = Math.max(1, weight) * -1559592571;
        hue = (int) (h * Math.max(1, weight)) * 952745979;
    }

    static void close(int dummy) {
        SoundEmitter.releaseAllHandles(true);
    }
}
