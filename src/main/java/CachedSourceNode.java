/** The type of the static GraphicsResourceProvider.cachedSource, which the client declares and never reads or sets. */
final class CachedSourceNode {
}
