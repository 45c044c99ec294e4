/** An event queued while a map loads, looked at each tick. */
public class LoadingEvent extends CacheableNode {
}
