package jaclib.ping;

import java.io.IOException;
import java.net.InetAddress;

/** Stand-in for jaclib's ICMP ping: times InetAddress.isReachable and returns the milliseconds. */
public final class Ping {
	public static int method519(byte a, byte b, byte c, byte d, long timeoutMillis) throws IOException {
		InetAddress address = InetAddress.getByAddress(new byte[] { a, b, c, d });
		long start = System.nanoTime();
		if (!address.isReachable((int) timeoutMillis)) {
			throw new IOException("unreachable");
		}
		return (int) ((System.nanoTime() - start) / 1000000L);
	}
}
