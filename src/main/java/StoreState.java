/** The type of the static CacheStore.storeState, which the client declares and never reads or sets. */
final class StoreState {
}
