/** The type of the static CacheStore.slots, which the client declares and never reads or sets. */
final class StoreSlot {
}
