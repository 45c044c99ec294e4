/**
 * Reads a position, text, colour and style from a buffer; play, stop and reset each queue one
 * event through ObjectFactory.queueEvent with those values, the current LoadingScreen counter, and
 * a key computed from x, y and that counter.
 */
public class QueuedTextEffect extends ClientEffect {
    int colour;
    int x;
    int y;
    String text;
    int style;

    @Override
    public void reset(byte pass) {
        // The counter is read when the call runs, not at construction, and the key is built from
        // the same x, y and counter passed beside it, so the event and its key always agree.
        ObjectFactory.queueEvent(436150667 * LoadingScreen.counter,
                x * 831466977, (y * -1855191237),
                (KeyHelper.computeKey(x * 831466977, -1855191237 * y,
                        436150667 * LoadingScreen.counter, 1709190272)),
                -1190978507 * style, colour * 283638753, text, (byte) 25);
    }

    @Override
    public void stop() {
        ObjectFactory.queueEvent(LoadingScreen.counter * 436150667, x * 831466977, (y * -1855191237),
                (KeyHelper.computeKey(x * 831466977, -1855191237 * y,
                        LoadingScreen.counter * 436150667, 2015482674)),
                style * -1190978507, 283638753 * colour, text, (byte) -103);
    }

    @Override
    public void play() {
        ObjectFactory.queueEvent(LoadingScreen.counter * 436150667, x * 831466977, (y * -1855191237),
                (KeyHelper.computeKey(x * 831466977, y * -1855191237,
                        LoadingScreen.counter * 436150667, 1226782591)),
                -1190978507 * style, 283638753 * colour, text, (byte) 24);
    }

    /**
     * The buffer order is x, y, text, colour as a full int, then style; the reads are sequential,
     * so reordering them would shift every later field.
     */
    QueuedTextEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        x = runeBuffer.readUnsignedShort() * 1750193697;
        y = runeBuffer.readUnsignedShort() * 1459304947;
        text = runeBuffer.readString((byte) 47);
        colour = runeBuffer.readInt(1788582040) * -446068703;
        style = runeBuffer.readUnsignedShort() * -1342417379;
    }
}
