/** The scripts' random source. */
public class EntryData {
	static final java.util.Random random = new java.util.Random();

	static int nextRandomValue(int dummy) {
		return random.nextInt();
	}
}
