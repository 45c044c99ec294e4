/** A member of an entry list: name, status (-1 when absent) and type (-1 when none); also the scripts' random source. */
public class EntryData {
	static final java.util.Random random = new java.util.Random();
	String name;
	int status;
	int type;

	static int nextRandomValue(int dummy) {
		return random.nextInt();
	}
}
