/** The type of the static AbstractResourceLoader.sharedCache, which the client declares and never reads or sets. */
final class ClientCache {
}
