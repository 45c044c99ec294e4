/**
 * Graphics effect aimed at the entity in a ViewportState.charsets slot: after the GraphicsEffect
 * fields it reads the slot, alpha and duration, and reset, play and stop each hand these, with the
 * inherited def index, height and X offset, to that entity's applyGraphics. A static helper hashes
 * a grid point.
 */
public class ActorGraphicsEffect extends GraphicsEffect {
    int alpha;
    int graphicsSlot;
    int duration;

    ActorGraphicsEffect(RSByteBuffer stream) {
        super(stream);
        // Read order after the base fields is slot short, alpha byte, duration short, and it must
        // match the stream.
        graphicsSlot = stream.readUnsignedShort() * 647877007;
        alpha = stream.readUnsignedByte((short) -25876) * -100631575;
        duration = stream.readUnsignedShort() * -787391803;
    }

    /**
     * Multiplication binds before the shift, so a height of 2 is passed as 2 << 16 = 131072.
     */
    @Override
    public void reset(byte b) {
        // The height is shifted left 16 bits before being passed. The reset, play and stop
        // methods make the same call.
        ViewportState.charsets[713305455 * graphicsSlot].getEntity(-2106147680).applyGraphics
                (534715339 * defIndex, -1767455153 * height << 16, -1033105923 * offsetX,
                        -413461491 * duration, false, -636089255 * alpha, -16154722);
    }

    @Override
    public void play() {
        ViewportState.charsets[713305455 * graphicsSlot].getEntity(-2030665597).applyGraphics
                (534715339 * defIndex, -1767455153 * height << 16, -1033105923 * offsetX,
                        -413461491 * duration, false, -636089255 * alpha, -678423027);
    }

    @Override
    public void stop() {
        ViewportState.charsets[713305455 * graphicsSlot].getEntity(-2090797750).applyGraphics
                (534715339 * defIndex, -1767455153 * height << 16, -1033105923 * offsetX,
                        -413461491 * duration, false, -636089255 * alpha, -852064904);
    }

    // Integer hash noise for a grid point, in the range 0..255
    static final int noise(int i, int j, int dummy) {
        int n = i + j * 57;
        // Products wrap on int overflow; masking the sign bit keeps the value non-negative before
        // the shift, and the low 8 bits are then kept.
        n = n << 13 ^ n;
        int hash = ((n * n * 15731 + 789221) * n + 1376312589) & 0x7fffffff;
        return hash >> 19 & 0xff;
    }
}
