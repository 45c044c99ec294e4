import java.io.OutputStream;

/** The open console output file, if any. */
public class CacheFileOutput {
    static OutputStream outputStream;
}
