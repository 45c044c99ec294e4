/** A count the client reports in its login block (read * 227459689). */
public class CachedCounter {
	static int count;
}
