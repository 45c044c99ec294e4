/**
 * Holds the file count of the loader task archive.
 */
public class LoadStats {

    static int taskFileCount;
}
