/** The 24-bit value the server sends with its map region, stored times 796358545. */
public class Class28 {
	static int sharedCounter;
}
