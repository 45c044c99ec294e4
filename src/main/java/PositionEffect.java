/**
 * Reads x as an unsigned short and y as an unsigned byte; play, stop and reset each pass the same
 * pair to the shared controller manager's setPosition, so all three have one effect.
 */
public class PositionEffect extends ClientEffect {
    int x;
    int y;

    @Override
    public void play() {
        ControllerRegistry.controllerManager.setPosition(x * -1693299231, y * 752017233, (byte) 0);
    }

    PositionEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        x = runeBuffer.readUnsignedShort() * -1408846303;
        // y comes from a single byte, so it can only be 0 to 255.
        y = runeBuffer.readUnsignedByte((short) -21253) * -1915893327;
    }

    @Override
    public void stop() {
        ControllerRegistry.controllerManager.setPosition(x * -1693299231, y * 752017233, (byte) 0);
    }

    @Override
    public void reset(byte pass) {
        ControllerRegistry.controllerManager.setPosition(x * -1693299231, y * 752017233, (byte) 0);
    }

}
