import java.io.IOException;
import java.io.OutputStream;

/** An output stream that refuses every byte. */
public class NullOutputStream extends OutputStream {
    @Override
    public void write(int value) throws IOException {
        throw new IOException();
    }
}
