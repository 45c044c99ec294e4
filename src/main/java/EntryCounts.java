/**
 * Holds the number of config variables the table holds.
 */
public class EntryCounts {

    public static int extraCount;
}
