/** The type of the static LabeledDimensions.sharedCache, which the client declares and never reads or sets. */
final class SharedCacheNode {
}
