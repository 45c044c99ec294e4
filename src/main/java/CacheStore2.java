/** Shared state of the web file fetches: when the last one failed. */
public class CacheStore2 {
    long lastFailureTime;
}
