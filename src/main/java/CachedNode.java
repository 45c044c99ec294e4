/** A cacheable node that is also kept in plain node lists (scripts, effects, GL objects). */
public class CachedNode extends CacheableNode {
}
