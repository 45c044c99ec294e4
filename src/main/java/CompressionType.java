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
}
