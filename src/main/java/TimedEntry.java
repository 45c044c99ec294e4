import java.io.File;

/** An entry ordered by a long sort key; also records the cache directory in use. */
public class TimedEntry {
    long sortKey;
    static File cacheDirectory;

    static void setCacheDirectory(File directory, int dummy) {
        cacheDirectory = directory;
        CachePaths.root = directory;
    }
}
