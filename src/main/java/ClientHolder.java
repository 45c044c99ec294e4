import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A connected socket: blocking reads of exact lengths, a readiness probe, and plain writes. */
public class ClientHolder {
    Socket socket;
    InputStream input;
    OutputStream output;
    boolean closed;
    static int holderLevel;

    public ClientHolder(Socket socket) throws IOException {
        this.socket = socket;
        socket.setSoTimeout(30000);
        socket.setTcpNoDelay(true);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }

    /** Bytes that can be read without blocking. */
    public int available(byte dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        return input.available();
    }

    public boolean isAvailable(int count, int dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        return input.available() >= count;
    }

    /** Reads exactly length bytes. */
    public void read(byte[] data, int offset, int length, int dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        while (length > 0) {
            int read = input.read(data, offset, length);
            if (read <= 0)
                throw new IOException("EOF");
            offset += read;
            length -= read;
        }
    }

    public void fillBuffer(byte[] data, int offset, int length, int dummy) throws IOException {
        read(data, offset, length, dummy);
    }

    public void readBytes(byte[] data, int offset, int length, int dummy) throws IOException {
        read(data, offset, length, dummy);
    }

    public void write(byte[] data, int offset, int length, int dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        output.write(data, offset, length);
    }

    public void writeHolder(byte[] data, int offset, int length, int dummy) throws IOException {
        write(data, offset, length, dummy);
    }

    public void flush(int dummy) {
        try {
            if (!closed)
                output.flush();
        } catch (IOException ignored) {
        }
    }

    public void close(byte dummy) {
        if (closed)
            return;
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public void close(int dummy) {
        close((byte) 0);
    }

    public void closeHolder(byte dummy) {
        close(dummy);
    }
}
