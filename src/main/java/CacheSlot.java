/**
 * One slot of the entry cache.
 */
public interface CacheSlot {
}
