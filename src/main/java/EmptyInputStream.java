import java.io.InputStream;

/** An input stream with nothing in it, standing in for a closed one. */
public class EmptyInputStream extends InputStream {
    @Override
    public int read() {
        return -1;
    }
}
