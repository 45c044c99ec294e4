import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A connected socket: its input buffered by a reader thread (so a closed peer shows as an error
 * at once), blocking reads of exact lengths, a readiness probe, and plain writes.
 */
public class ClientHolder {
    static final int TIMEOUT = 30000;
    Socket socket;
    BufferedStreamReader input;
    OutputStream output;
    boolean closed;
    static int holderLevel;

    public ClientHolder(Socket socket) throws IOException {
        this.socket = socket;
        socket.setTcpNoDelay(true);
        input = new BufferedStreamReader(socket.getInputStream(), 65536);
        output = socket.getOutputStream();
    }

    /** Bytes that can be read without blocking; an error once the peer has closed. */
    public int available(byte dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        return input.getAvailable((byte) 0);
    }

    public boolean isAvailable(int count, int dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        return input.hasBytes(count);
    }

    /** Reads exactly length bytes, waiting at most TIMEOUT ms for them. */
    public void read(byte[] data, int offset, int length, int dummy) throws IOException {
        if (closed)
            throw new IOException("closed");
        long deadline = System.currentTimeMillis() + TIMEOUT;
        while (length > 0) {
            int read = input.readBytes(data, offset, length, 0);
            if (read == 0) {
                if (System.currentTimeMillis() > deadline)
                    throw new SocketTimeoutException();
                ObjectFactory.sleep(1L);
            }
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
        input.stopReader(0);
    }

    public void close(int dummy) {
        close((byte) 0);
    }

    public void closeHolder(byte dummy) {
        close(dummy);
    }
}
