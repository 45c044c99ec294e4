/** The type of the static ConfigDefinition2.sharedState, which the client declares and never reads or sets. */
final class SharedState {
}
