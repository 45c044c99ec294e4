/**
 * Shows text as speech. The constructor reads a charset index, the string, x as a full int and y
 * as an unsigned short. Play, stop and reset each set that speech on the entity of the indexed
 * ViewportState charset, with 0 passed between x and y. A static check reports whether a script
 * entry's status is 1007.
 */
public class TextDrawEffect extends ClientEffect {
    int x;
    String text;
    int y;
    int fontIndex;

    @Override
    public void reset(byte pass) {
        ViewportState.charsets[fontIndex * -1570808929].getEntity(-2059916689).setSpeech(text, x * -88235887, 0, y * -840409463, 1522719587);
    }

    @Override
    public void stop() {
        ViewportState.charsets[fontIndex * -1570808929].getEntity(-2143341933).setSpeech(text, x * -88235887, 0, y * -840409463, 110223393);
    }

    TextDrawEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        fontIndex = runeBuffer.readUnsignedShort() * -1136459681;
        text = runeBuffer.readString((byte) 6);
        x = runeBuffer.readInt(717418613) * 395976817;
        y = runeBuffer.readUnsignedShort() * -577603655;
    }

    @Override
    public void play() {
        ViewportState.charsets[fontIndex * -1570808929].getEntity(-2119045702).setSpeech(text, x * -88235887, 0, y * -840409463, -378081974);
    }

    // Status codes of 2000 and above are brought down by 2000 before the check
    static boolean isCountdownFinished(int i) {
        if (null == ScriptUtils2.secondEntry) {
            return false;
        }
        // This lowers the stored opcode on the entry itself, so later readers see the reduced
        // value. For example, 3007 becomes 1007 and then returns true.
        if (-341418693 * ScriptUtils2.secondEntry.opcode >= 2000) {
            ScriptUtils2.secondEntry.opcode -= -1840653712;
        }
        if (-341418693 * ScriptUtils2.secondEntry.opcode == 1007) {
            return true;
        }
        return false;
    }

}
