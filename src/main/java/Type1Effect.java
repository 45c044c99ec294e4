/** Cutscene effect (wire type 1): applies camera settings and plays a sound. */
public class Type1Effect extends ClientEffect {
    int x;

    int y;

    int width;

    int soundId;

    int soundVolume;
    static long timestamp;

    Type1Effect(RSByteBuffer buffer) {
        super(buffer);
        // The wire order is x, width, then y, unlike the field order, followed by sound id and
        // volume, each an unsigned short; each field keeps the read value times a constant, and
        // the reads below multiply by a second constant.
        x = buffer.readUnsignedShort() * 760022345;
        width = buffer.readUnsignedShort() * -1224642221;
        y = buffer.readUnsignedShort() * 1995600761;
        soundId = buffer.readUnsignedShort() * 959440603;
        soundVolume = buffer.readUnsignedShort() * -1375409995;
    }

    @Override
    public void reset(byte i) {
        // reset, play and stop make the same three calls: the camera settings with fixed 100, 100
        // and false, the sound, then the cutscene camera flag.
        ResourceRequest.applyCameraSettings(-2116879111 * x, y * -566065463, width * 845413083, 100, 100, false, -1157939478);
        CalendarHolder.playSound(135767379 * soundId, soundVolume * -2071804515, 0, (byte) -90);
        client.cutsceneCameraActive = true;
    }

    @Override
    public void play() {
        ResourceRequest.applyCameraSettings(-2116879111 * x, y * -566065463, width * 845413083, 100, 100, false, -1315385934);
        CalendarHolder.playSound(135767379 * soundId, soundVolume * -2071804515, 0, (byte) -126);
        client.cutsceneCameraActive = true;
    }

    @Override
    public void stop() {
        ResourceRequest.applyCameraSettings(-2116879111 * x, y * -566065463, width * 845413083, 100, 100, false, -975191163);
        CalendarHolder.playSound(135767379 * soundId, soundVolume * -2071804515, 0, (byte) -126);
        client.cutsceneCameraActive = true;
    }

    /**
     * Compares the zoom scale exactly, so only 2, 3, 4, 6 and 8 give 12.5 times the scale rounded
     * down (3 gives 37); any other scale, such as 2.5, gives 200.
     */
    public static int getScaleLimit(short i) {
        if (MapRegionRenderer.zoomScale == 2.0F)
            return 25;
        if (MapRegionRenderer.zoomScale == 3.0F)
            return 37;
        if (MapRegionRenderer.zoomScale == 4.0F)
            return 50;
        if (MapRegionRenderer.zoomScale == 6.0F)
            return 75;
        if (MapRegionRenderer.zoomScale == 8.0F)
            return 100;
        return 200;
    }
}
