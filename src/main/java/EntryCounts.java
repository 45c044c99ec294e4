/**
 * Holds the number of worlds in the world list.
 */
public class EntryCounts {

    public static int extraCount;
}
