/** Compression of a container: the type byte that leads every packed group. */
public enum CompressionType {
    NONE(0), BZIP2(1), GZIP(2);

    final int code;
    static long frameInterval;

    CompressionType(int code) {
        this.code = code;
    }

    public int getCode(byte dummy) {
        return code;
    }

    /** True while the scripted camera system runs (GameTimer.update then moves it each tick). */
    static boolean isEnabled(byte dummy) {
        return CameraController2.active;
    }
}
