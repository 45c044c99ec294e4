/**
 * The param-type loader handed to the item store, which reads item param types through it.
 */
public interface CacheCallback extends DefinitionSource {
}
