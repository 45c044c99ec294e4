/**
 * Shows a message read from the buffer, for a duration also read from the buffer, on the current
 * message target. reset, play and stop behave the same, and each does nothing while the target is
 * -1. The statics push the script flag as 1 or 0, and point a widget at a model id popped from the
 * script stack.
 */
public class MessageEffect extends ClientEffect {
    String message;
    int duration;

    MessageEffect(RSByteBuffer buffer) {
        super(buffer);
        message = buffer.readString((byte) -22);
        duration = buffer.readUnsignedShort() * 215429967;
    }

    @Override
    public void play() {
        if (client.messageTarget * 1332056797 != -1)
            AxisCodec.showMessage(client.messageTarget * 1332056797, message, duration * 1838547887, 688447635);
    }

    @Override
    public void stop() {
        if (client.messageTarget * 1332056797 != -1)
            AxisCodec.showMessage(client.messageTarget * 1332056797, message, duration * 1838547887, 1150612352);
    }

    @Override
    public void reset(byte i) {
        if (client.messageTarget * 1332056797 != -1)
            AxisCodec.showMessage(client.messageTarget * 1332056797, message, duration * 1838547887, -1496506993);
    }

    static final void pushFlag(ScriptState script, int i) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = client.scriptFlag ? 1 : 0;
    }

    /**
     * Pops the model id and marks the widget visible. It sends a state command with the base seed
     * only when the second seed reads -1 and the context is not detached.
     */
    static final void setWidgetTarget(ObjectDefinitions widget, ScriptContext context, ScriptState script, int i) {
        widget.objectType = 734946395;
        widget.modelId = -533052249 * script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        WidgetActionSender.markWidgetVisible(widget, (byte) 15);
        if ((widget.baseHashSeed2 * 1416782733 == -1) && !context.detached)
            AcceleratingCameraMovement.sendStateCommand(widget.baseHashSeed * 1191272663, -1973350949);
    }
}
