import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import javax.net.ssl.SSLSocketFactory;

/** Opens sockets to a server given by host name and port. */
public class NamedSocketOpener extends SocketOpener {
	String name;

	/** Connects within timeout milliseconds. */
	public Socket openSocket(int timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(name, port * -1819577425), timeout);
		} catch (IOException exception) {
			socket.close();
			throw exception;
		}
		return socket;
	}

	public Socket openFallbackSocket() throws IOException {
		return new Socket(name, port * -1819577425);
	}

	public Socket openSecureSocket() throws IOException {
		return SSLSocketFactory.getDefault().createSocket(name, port * -1819577425);
	}
}
