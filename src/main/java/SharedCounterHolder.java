/** The camera roll, in 16384ths of a turn, read times 1916667845. */
public class SharedCounterHolder {
	public static int sharedCounter;
}
