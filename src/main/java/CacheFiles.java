import java.io.File;

/** The cache directory in use. */
public class CacheFiles {
    static File cacheDirectory;
}
