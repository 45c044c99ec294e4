/** The struct definition loader that composite (resource) definitions read their structs from. */
public interface ResourceSource extends DefinitionSource {
}
