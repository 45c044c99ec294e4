import java.io.File;

/** Names of the files inside the cache directory. */
public class CachePaths {
    static File root;

    static File getCacheFile(String name, int dummy) {
        if (root == null)
            throw new IllegalStateException("cache directory not set");
        return new File(root, name);
    }
}
