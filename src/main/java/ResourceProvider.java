/** The type of the static AbstractDataStore.sharedStore, which the client declares and never reads or sets. */
final class ResourceProvider {
}
